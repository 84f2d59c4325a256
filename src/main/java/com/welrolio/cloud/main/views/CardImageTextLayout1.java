/*
 * Builds an image-text card from one inflated layout holding a text view, a large rounded image
 * and an image gallery. setData takes one of two paths. For CardDatumBlockEntity it dispatches on
 * style type, through fillData, to parseText and parseImage. For other entities it handles only
 * the single-image style, using the first title layout's picture. parseImage shows a gallery when
 * there are three or more entries and otherwise a single large image. The large image is sized
 * once in init to the screen width less 15dp margins, at a 345:140 ratio. MapBean is a separate
 * plain holder for map fields.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardDatumBlockEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.main.nowentitys.ContentBean;
import com.welrolio.cloud.main.nowentitys.forjs.MainPic;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文
 */
@Deprecated
public class CardImageTextLayout1 implements CardOption {

    /**
     * Style keys compared with the entity's style type; only the single-image key is public.
     */
    public static final String style_it_singleImage = "it-singleImage";                 // 单图
    private static final String style_it_singleImageText = "it-singleImageText";        // 单图（图左字右）
    private static final String style_it_text = "it-text";                              // 文字
    private static final String style_it_imageGallery = "it-imageGallery";              // 单图多图
    private static final String style_it_imageGalleryText = "it-imageGalleryText";      // 单图（图左字右）和多图（图左字右）

    private Context context;
    private TextView tvContent;
    private RoundedImageView ivBig;
    private LinearLayout rootview;
    private ImageGalleyLayout imageGalley;

    public CardImageTextLayout1(Context context) {
        this.context = context;
        init(null);
    }


    private void init(AttributeSet attrs) {
        // Inflated with no parent; the caller must add the view returned by getViewSelf to a
        // container.
        View inflate = View.inflate(context, R.layout.view_card_image_text, null);

        rootview = (LinearLayout) inflate.findViewById(R.id.ll_root);
        tvContent = (TextView) inflate.findViewById(R.id.tv_content);
        ivBig = (RoundedImageView) inflate.findViewById(R.id.iv_big);
        imageGalley = (ImageGalleyLayout) inflate.findViewById(R.id.igl);

        // Sizing happens at construction, so the big image has its final size before any picture
        // loads.
        resizeImageView();
    }

    /**
     * A null or empty string hides the text view instead of showing blank space.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(text);
            tvContent.setVisibility(View.VISIBLE);
        }
    }

    public void setImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            ivBig.setVisibility(View.GONE);
        } else {
            PictureUtils.showImageView(context, imgUrl, ivBig);
            ivBig.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list must not be null. With more than three URLs the overflow count is shown; for
     * example, 5 URLs gives "2+".
     */
    public void setImageGallery(List<String> imgUrlList) {
        if (imgUrlList.size() > 3) {
            imageGalley.setMoreText(imgUrlList.size() - 3 + "+");
        }

        imageGalley.setGallery(imgUrlList);
        imageGalley.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(CardDatumEntity data) {
        if (data == null) {
            return;
        }

        // Block entities carry typed text and image content; plain entities only carry title
        // layouts.
        if (data instanceof CardDatumBlockEntity) {
            CardDatumBlockEntity blockEntity = (CardDatumBlockEntity) data;
            fillData(blockEntity);
        } else {
            List<CardDatumEntity.TitleLayoutsBean> titleLayouts = data.getTitleLayouts();
            if (titleLayouts == null || titleLayouts.size() == 0) {
                return;
            }

            // On the title-layout path only the single-image style produces output; the picture
            // must be of type "picture".
            if (style_it_singleImage.equals(data.getStyleType())) {
                CardDatumEntity.TitleLayoutsBean layoutsBean = titleLayouts.get(0);
                if (layoutsBean != null) {
                    MainPic mainPictureLayout = layoutsBean.getMainPictureLayout();
                    if (mainPictureLayout != null && "picture".equals(mainPictureLayout.getType())) {
                        setImage(mainPictureLayout.getPicUrl());
                    }
                }
            }
        }

    }

    private void fillData(CardDatumBlockEntity blockEntity) {
        if (blockEntity == null) {
            return;
        }

        String styleType = blockEntity.getStyleType();
        if (TextUtils.isEmpty(styleType)) {
            return;
        }

        // Both gallery styles route to parseImage, which decides between gallery and single image
        // by entry count.
        switch (styleType) {
            case style_it_singleImage:
                parseImage(blockEntity.getImageContent());
                break;
            case style_it_singleImageText:
                parseText(blockEntity.getTextContent());
                parseImage(blockEntity.getImageContent());
                break;
            case style_it_text:
                parseText(blockEntity.getTextContent());
                break;
            case style_it_imageGallery:
                parseImage(blockEntity.getImageContent());
                break;
            case style_it_imageGalleryText:
                parseText(blockEntity.getTextContent());
                parseImage(blockEntity.getImageContent());
                break;
            default:
                break;

        }

    }

    private void parseText(List<ContentBean> contentBeanList) {
        if (contentBeanList == null || contentBeanList.size() == 0) {
            return;
        }

        if (contentBeanList.size() < 1) {
            return;
        }

        ContentBean textContentBean = contentBeanList.get(0);
        if (textContentBean == null || !"text".equals(textContentBean.getType())) {
            return;
        }

        // Trailing newlines are stripped only when the text is longer than one character; for
        // example, "ab\n\n" becomes "ab", but a lone "\n" is kept. A null matter reaches setText
        // and hides the view.
        String content = textContentBean.getMatter();
        if (!TextUtils.isEmpty(content) && content.length() > 1) {
            while (!content.isEmpty() && "\n".equals(content.substring(content.length() - 1))) {
                content = content.substring(0, content.length() - 1);
            }
        }
        setText(content);

    }

    private void parseImage(List<ContentBean> imageContent) {
        if (imageContent == null || imageContent.size() == 0) {
            return;
        }

        int size = imageContent.size();

        // The threshold counts every entry, not just images; for example, three entries with two
        // images produce a gallery of two URLs.
        if (size >= 3) {
            List<String> imgList = new ArrayList<>();
            for (ContentBean contentBean : imageContent) {
                if (contentBean != null && "image".equals(contentBean.getType())) {
                    imgList.add(contentBean.getMatter());
                }
            }
            setImageGallery(imgList);
        } else if (size >= 1) {
            // With one or two entries only the first is used, and nothing shows if it is not of
            // type "image".
            ContentBean imageContentBean = imageContent.get(0);
            if (imageContentBean != null && "image".equals(imageContentBean.getType())) {
                setImage(imageContentBean.getMatter());
            }

        }

    }

    @Override
    public View getViewSelf() {
        return rootview;
    }

    /**
     * 求计算出来的图片长宽
     *
     * @return
     */
    public CardImageTextLayout1 resizeImageView() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float margeLeftRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics);

        // The image spans the screen less 15dp on each side; on a 1080px screen at density 3 that
        // is 990px wide and 140 * 990 / 345 ≈ 401px high.
        float widthImg = (displayMetrics.widthPixels - margeLeftRight * 2);
        float heightImg = 140 * widthImg / 345;

        // The cast requires ivBig's params to be LinearLayout.LayoutParams; new ones are made only
        // when none exist.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBig.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = (int) widthImg;
        layoutParams.height = (int) heightImg;
        ivBig.setLayoutParams(layoutParams);


        return this;
    }

    /**
     * Plain data holder for a map location with an address, coordinates and an image URL, exposed
     * through getters and setters.
     */
    public static class MapBean {
        /**
         * isMap : true
         * address : 深圳世界之窗
         * latitude : 22.537416
         * longitude : 113.970935
         * url : http://api.map.baidu.com/staticimage?center=113.970935,22.537416&width=703&height=280&zoom=14&markers=113.970935,22.537416&markerStyles=l,C
         */

        private boolean isMap;
        private String address;
        private double latitude;
        private double longitude;
        private String url;

        public boolean isIsMap() {
            return isMap;
        }

        public void setIsMap(boolean isMap) {
            this.isMap = isMap;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
