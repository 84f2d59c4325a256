/*
 * Builds the view for one card's content block: a vertical container with fixed top and bottom
 * padding and a divider drawable between children. Block entities are filled by style type with a
 * trimmed text line, a single image or an image gallery, and get a click that logs a TalkingData
 * event and routes through the entity's link. An embedded service or product view from
 * CardEmbeddedLayoutHelper is then appended at the end. Other card data shows only a single image
 * taken from its first title layout, and only for the single-image style.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardDatumBlockEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.main.nowentitys.ContentBean;
import com.welrolio.cloud.main.nowentitys.ContentForMediaBean;
import com.welrolio.cloud.main.nowentitys.Servant;
import com.welrolio.cloud.main.nowentitys.forjs.MainPic;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.servicecates.servant.Link;
import com.welrolio.cloud.main.views.ImageGalleyLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardContentBlockLayoutHelper {

    /**
     * Style keys matched against the data's styleType; block data dispatches on them in fillData,
     * while other data checks only the single-image key.
     */
    private static final String style_m_default = "m-default";//正常模板
    private static final String style_it_text = "it-text";//文字模板
    public static final String style_it_singleImage = "it-singleImage";//单图模板
    private static final String style_it_singleImageText = "it-singleImageText";//单图文字排版
    private static final String style_it_imageGallery = "it-imageGallery";//图集模板
    private static final String style_it_imageGalleryText = "it-imageGalleryText";//文字图集排版

    /**
     * Returns null when context or data is null, or when non-block data has no title layouts; in
     * every other case it returns the container, which may have no children if no style case
     * matches.
     */
    public static View getContentBlockLayout(final Context context, final CardDatumEntity data,
                                             final String contentType, final String sourceType, CardEmbeddedLayoutHelper.GoodsMaiDian goodsMaiDian) {

        if (context == null || data == null) {
            return null;
        }

        LinearLayout.LayoutParams activityLayoutMarScreenP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        /*整个布局内容的容器*/
        LinearLayout containerView = new LinearLayout(context);
        containerView.setLayoutParams(activityLayoutMarScreenP);
        containerView.setOrientation(LinearLayout.VERTICAL);
        // Each child is centered horizontally within the full-width container.
        containerView.setGravity(Gravity.CENTER_HORIZONTAL);//设置自身子类居中

        Drawable drawable = context.getResources().getDrawable(R.drawable.divider_transparent_14dp);
        containerView.setDividerDrawable(drawable);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int topPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, metrics);
        int bottomPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
        containerView.setPadding(0, topPX, 0, bottomPX);

        // SHOW_DIVIDER_MIDDLE draws the divider only between children, so a block with a single
        // child has no gap except the padding.
        containerView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        if (data instanceof CardDatumBlockEntity) {
            final CardDatumBlockEntity blockData = (CardDatumBlockEntity) data;
            // Content views are added before the embedded layout, so text and images always sit
            // above the service or product area.
            fillData(context, containerView, blockData);

            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking runs before the link check, so the click is logged even when the
                    // block has no link.
                    maiDian(v, contentType, sourceType);
                    Link link = data.getLink();
                    if (link != null) {
                        HashMap<String, String> map = link.getOptionsMap();
                        // The content type is added to the link's options so the target route
                        // knows which block kind was opened.
                        map.put("contentBlockType", contentType);//内容模块类型
                        RoutingUtil.push(v.getContext(), link.getRoute(), map);
                    }
                }
            });

            View embeddedLayout = CardEmbeddedLayoutHelper.getEmbeddedLayout(context, blockData.getExtendContents(), sourceType, goodsMaiDian);
            if (embeddedLayout != null) {
                containerView.addView(embeddedLayout);
            }

        } else {
            // Non-block data uses only the first title layout, and only the single-image style
            // produces content; any other style returns the padded empty container.
            final List<CardDatumEntity.TitleLayoutsBean> titleLayouts = data.getTitleLayouts();
            if (titleLayouts == null || titleLayouts.size() == 0) {
                return null;
            }
            if (style_it_singleImage.equals(data.getStyleType())) {
                CardDatumEntity.TitleLayoutsBean titleLayoutsBean = titleLayouts.get(0);
                if (titleLayoutsBean != null) {
                    MainPic mainPictureLayout = titleLayoutsBean.getMainPictureLayout();
                    // The image is added only when the main picture is of type "picture", but the
                    // click listener below is attached either way.
                    if (mainPictureLayout != null && "picture".equals(mainPictureLayout.getType())) {
                        setImage(context, containerView, mainPictureLayout.getPicUrl());
                    }
                    containerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断是否需要登录
                            if (data.isNeedLogin()) {
                                Servant servant = new Servant();
                                servant.setId(data.getServantId());
                                servant.setNeedLogin(true);
                                CommonUtil.clickServant(v.getContext(), servant);
                            } else {
                                RoutingUtil.push(v.getContext(), titleLayoutsBean.getLink());
                            }
                        }
                    });
                }
            }
        }

        return containerView;
    }

    /**
     * Records a home-card click only for the "now" source, and only for the "article" or "gallery"
     * content types; every other combination leaves the map empty and no event is sent.
     */
    private static void maiDian(View v, String contentShowType, String sourceType) {
        if (CardEmbeddedLayoutHelper.CARD_SOURCE_TYPE_NOW.equals(sourceType)) {
            Map<String, String> map = new HashMap<>();
            if ("article".equals(contentShowType)) {
                map.put("edit_type", "文章");
            } else if ("gallery".equals(contentShowType)) {
                map.put("edit_type", "图集");
            }

            if (map.size() > 0) {
                TCAgent.onEvent(v.getContext(), "首页点击卡片", "卡片类型", map);
            }
        }
    }

    /**
     * 填充数据
     */
    private static void fillData(Context context, LinearLayout rootview, CardDatumBlockEntity blockEntity) {
        // Styles without a case here, including m-default, add no views. For the mixed styles,
        // text is added before the image, so the text line appears above it.
        if (blockEntity != null) {
            String styleType = blockEntity.getStyleType();
            if (!TextUtils.isEmpty(styleType)) {
                switch (styleType) {
                    case style_it_text:
                        parseText(context, rootview, blockEntity.getTextContent());
                        break;
                    case style_it_singleImage:
                        parseImage(context, rootview, blockEntity.getMediaContent());
                        break;
                    case style_it_singleImageText:
                        parseText(context, rootview, blockEntity.getTextContent());
                        parseImage(context, rootview, blockEntity.getMediaContent());
                        break;
                    case style_it_imageGallery:
                        parseImage(context, rootview, blockEntity.getMediaContent());
                        break;
                    case style_it_imageGalleryText:
                        parseText(context, rootview, blockEntity.getTextContent());
                        parseImage(context, rootview, blockEntity.getMediaContent());
                        break;
                }
            }

        }
    }

    /**
     * Reads only the first text item, and only when its type is "text".
     */
    public static void parseText(Context context, LinearLayout rootview, List<ContentBean> textContent) {
        if (textContent != null && textContent.size() != 0 && textContent.size() >= 1) {
            ContentBean textContentBean = textContent.get(0);
            if (textContentBean != null && "text".equals(textContentBean.getType())) {
                String matter = textContentBean.getMatter();
                // Trimming runs only for strings longer than one character, so a lone "\n" reaches
                // setText unchanged. For example, "\nabc\n\n" loses both trailing breaks in the
                // first loop and the leading one in the second, giving "abc".
                if (!TextUtils.isEmpty(matter) && matter.length() > 1) {
                    // strip trailing and leading line breaks
                    String half = matter.substring(matter.length() - 1);
                    while (half.equals("\n")) {
                        matter = matter.substring(0, matter.length() - 1);
                        // The isEmpty guards end both loops when the string becomes empty, for
                        // example when it was made entirely of line breaks.
                        half = matter.isEmpty() ? "" : matter.substring(matter.length() - 1);
                    }
                    String half1 = matter.isEmpty() ? "" : matter.substring(0, 1);
                    while (half1.equals("\n")) {
                        matter = matter.substring(1, matter.length());
                        half1 = matter.isEmpty() ? "" : matter.substring(0, 1);
                    }
                }
                // An empty or null result is dropped by setText, so no TextView is added.
                setText(context, matter, rootview);
            }
        }
    }

    /**
     * Adds a full-width grey 14sp TextView limited to two lines and ellipsized at the end, with
     * 1.5x line spacing.
     */
    private static void setText(Context context, String text, LinearLayout rootview) {
        if (TextUtils.isEmpty(text) || context == null || rootview == null) {
            return;
        }
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(tvLayoutParams);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#ff666666"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setLineSpacing(0, 1.5f);
        rootview.addView(tv);
    }

    private static void parseImage(Context context, LinearLayout rootview, List<ContentForMediaBean> imageContent) {
        if (imageContent != null && imageContent.size() != 0) {
            int size = imageContent.size();
            // The threshold uses the raw list size, but only items of type "image" go into the
            // gallery. A three-item list with one non-image item therefore passes two URLs to
            // setImageGallery.
            if (size >= 3) {
                List<String> gallerys = new ArrayList<>();
                for (ContentBean bean : imageContent) {
                    if (bean != null && "image".equals(bean.getType())) {
                        gallerys.add(bean.getMatter());
                    }
                }
                setImageGallery(context, rootview, gallerys);
            } else if (size >= 1) {
                ContentBean imageContentBean = imageContent.get(0);
                if (imageContentBean != null && "image".equals(imageContentBean.getType())) {
                    setImage(context, rootview, imageContentBean.getMatter());
                }
            }
        }
    }

    /**
     * The height assumes the image spans the screen width minus 15dp on each side and keeps a
     * 345:140 ratio. For example, a 1080px-wide screen at density 3 gives a margin of 45px, a
     * width of 990px and a height of about 401.7, truncated to 401px.
     */
    private static void setImage(Context context, LinearLayout rootview, String url) {
        RoundedImageView iv = new RoundedImageView(context);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float ivMarginP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
        float ivRound = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        float ivWidthP = metrics.widthPixels - ivMarginP * 2;
        float ivHeightP = 140.0f * ivWidthP / 345.0f;
        // Width is MATCH_PARENT while the height comes from the screen width, so the ratio holds
        // only when the parent's width matches that assumed width.
        LinearLayout.LayoutParams layoutParamsP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ivHeightP);
        iv.setLayoutParams(layoutParamsP);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setCornerRadius(ivRound);
        // PictureUtils loads the URL into the view and uses default_rounded_img as the
        // placeholder.
        PictureUtils.showImageView(context, R.drawable.default_rounded_img, url, iv);
        rootview.addView(iv);
    }

    private static void setImageGallery(Context context, LinearLayout rootview, List<String> gallerys) {
        ImageGalleyLayout imageGalleyLayout = new ImageGalleyLayout(context);
        imageGalleyLayout.setGallery(gallerys);
        // The "more" label counts URLs beyond the first three; for example, five URLs give "2+".
        if (gallerys.size() > 3) {
            imageGalleyLayout.setMoreText((gallerys.size() - 3) + "+");
        }
        rootview.addView(imageGalleyLayout);
    }
}
