/*
 * Builds a map card for block entities whose style is "m-default" and whose first media entry is
 * of type "geo". renderView creates a vertical LinearLayout and fills it in order: text through
 * CardContentBlockLayoutHelper, then the map image, then any embedded layout from the extend
 * contents. Transparent dividers separate the children. A tap routes through RoutingUtil with an
 * extra option added. The inherited sourceType and goodsMaiDian fields pass to the embedded layout
 * helper. getViewSelf returns null until a render succeeds.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cloud.lashou.glide.PictureUtils;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardDatumBlockEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.main.nowentitys.ContentBean;
import com.welrolio.cloud.main.nowentitys.ContentForMediaBean;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.servicecates.servant.Link;
import com.welrolio.cloud.utils.CardContentBlockLayoutHelper;
import com.welrolio.cloud.utils.CardEmbeddedLayoutHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 地图
 */
public class CardMapLayout extends CardArticleConstant implements CardOption {
    
    /**
     * The only style this card renders; any other style leaves the view untouched.
     */
    private static final String style_m_default = "m-default";
    private View view;


    /**
     * Used to create views and read resources; the constructor only stores it.
     */
    private Context context;


    public CardMapLayout(Context context) {
        this.context = context;
    }


    @Override
    public void setData(CardDatumEntity data) {

        if (data == null) {
            return;
        }

        String styleType = data.getStyleType();
        if (!style_m_default.equals(styleType)) {
            return;
        }
        // Non-block entities have no media content, so they are skipped.
        if (data instanceof CardDatumBlockEntity) {
            renderView((CardDatumBlockEntity) data, sourceType, goodsMaiDian);
        }

    }



    @Override
    public View getViewSelf() {
        return view;
    }



    private void renderView(final CardDatumBlockEntity data, String sourceType, CardEmbeddedLayoutHelper.GoodsMaiDian goodsMaiDian) {
        if (data == null) {
            return;
        }

        List<ContentForMediaBean> mediaContent = data.getMediaContent();
        if (mediaContent == null || mediaContent.size() == 0) {
            return;
        }

        // Only the first media entry is checked; a missing or non-"geo" entry leaves the previous
        // view in place.
        ContentForMediaBean contentBean = mediaContent.get(0);
        if (contentBean == null || !"geo".equals(contentBean.getType())) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(layoutParams);

        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The divider drawable together with SHOW_DIVIDER_MIDDLE spaces the text, map and embedded
        // views apart without extra margins.
        rootLayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_transparent_14dp));

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Casting truncates; for example, at density 2.75, 13dp is 35.75px and becomes 35px.
        int padding13 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, displayMetrics);
        int padding16 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
        rootLayout.setPadding(0, padding13, 0, padding16);
        rootLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        addMapAndText(context, rootLayout, data);




        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Link link = data.getLink();
                if (link != null) {
                    HashMap<String, String> optionsMap = link.getOptionsMap();
                    // The block type is added to the link options before routing; a null link
                    // makes the tap do nothing.
                    optionsMap.put("contentBlockType", "article");
                    RoutingUtil.push(context, link.getRoute(), optionsMap);
                }
            }
        });


        if (data instanceof CardDatumBlockEntity) {
            // Added last, so any embedded content appears below the map.
            View embeddedLayoutTest = CardEmbeddedLayoutHelper.getEmbeddedLayout(context, ((CardDatumBlockEntity) data).getExtendContents(), sourceType, goodsMaiDian);
            if (embeddedLayoutTest != null) {
                rootLayout.addView(embeddedLayoutTest);
            }
        }

        // Published only after the layout is complete, so getViewSelf never returns a half-built
        // layout.
        view = rootLayout;

    }


    private void addMapAndText(Context context, LinearLayout rootview, CardDatumBlockEntity blockEntity) {

        String styleType = blockEntity.getStyleType();
        if (TextUtils.isEmpty(styleType)) {
            return;
        }

        // Text is added before the image, which fixes their vertical order.
        switch (styleType) {
            case style_m_default:
                CardContentBlockLayoutHelper.parseText(context, rootview, blockEntity.getTextContent());
                parseImage(context, rootview, blockEntity.getMediaContent());
                break;
            default:
                break;
        }
    }

    private void parseImage(Context context, LinearLayout rootview, List<ContentForMediaBean> imageContent) {
        if (imageContent == null || imageContent.size() == 0) {
            return;
        }

        // The media entry's matter serves as the image URL when its type is "geo".
        ContentBean imageContentBean = imageContent.get(0);
        if (imageContentBean != null && "geo".equals(imageContentBean.getType())) {
            setImage(context, rootview, imageContentBean.getMatter());
        }

    }


    private void setImage(Context context, LinearLayout rootview, String imgUrl) {
        RoundedImageView iv = new RoundedImageView(context);

        // image靠近边界处数值
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float margeLeftRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics);
        float texImgGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, displayMetrics);

        // 根据比例算起来的 345:140
        float widthImg = (displayMetrics.widthPixels - margeLeftRight * 2);
        // Only the height follows the 345:140 ratio, because the width is MATCH_PARENT; on a
        // 1080px screen at density 3 the height is 140 * 990 / 345 ≈ 401px.
        float heightImg = 140 * widthImg / 345;


        LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) heightImg);
        iv.setLayoutParams(ivLayoutParams);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The 8dp value also serves as the corner radius.
        iv.setCornerRadius(texImgGap);
        PictureUtils.showImageView(context, R.drawable.default_rounded_img, imgUrl, iv);
        rootview.addView(iv);
    }

}
