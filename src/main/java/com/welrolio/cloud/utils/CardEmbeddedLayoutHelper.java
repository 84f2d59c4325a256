/*
 * Builds the area embedded at the bottom of a card: either a row of up to four service shortcuts
 * or a bordered product list that a toggle icon expands and collapses. getEmbeddedLayout looks
 * only at the first extend content and picks the builder from its type. Service taps and product
 * taps each send a TalkingData event whose id depends on the card source type ("now" or
 * "sceneAccount"). Service taps then go through CommonUtil.clickServant, and product taps route to
 * "LSMall" with the product URL. Product toggling rebuilds the item views in place from a
 * CommodityInfo whose open flag is shared by the toggle listener and renderCommodity.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.DrawableRes;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CommodityBean;
import com.welrolio.cloud.main.nowentitys.CommodityInfo;
import com.welrolio.cloud.main.nowentitys.ContentForExtendBean;
import com.welrolio.cloud.main.nowentitys.Servant;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.tendcloud.tenddata.TCAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardEmbeddedLayoutHelper {
    public static final String CARD_SOURCE_TYPE_NOW = "now";
    public static final String CARD_SOURCE_TYPE_SCENEACCOUNT = "sceneAccount";

    /**
     * Circle backgrounds for service icons, chosen by position; the four entries match the
     * four-service cap in getServiceLayout.
     */
    private static final int[] ovalBgRes = {
            R.drawable.shape_bg_service_blue,
            R.drawable.shape_bg_service_yellow,
            R.drawable.shape_bg_service_red,
            R.drawable.shape_bg_service_purple,
    };

    /**
     * Returns null for an empty list, a null first entry, or a first entry whose type is neither
     * "product" nor "servant". Only index 0 is read.
     */
    public static View getEmbeddedLayout(Context context, List<ContentForExtendBean> extendContents, String sourceType, GoodsMaiDian goodsMaiDian) {
        View view = null;
        if (extendContents == null || extendContents.size() == 0) {
            return view;
        }

        ContentForExtendBean contentBean = extendContents.get(0);
        if (contentBean == null) {
            return view;
        }

        switch (contentBean.getType()) {
            case "product":
                List<CommodityBean> commodityBeanList = contentBean.getCommodityBeans();
                // A new CommodityInfo is created on every call, and the product list's toggle
                // state lives in it.
                CommodityInfo commodityInfo = new CommodityInfo(false, commodityBeanList);
                view = getCommodityLayout(context, commodityInfo, sourceType, goodsMaiDian);
                break;
            case "servant":
                view = getServiceLayout(context, contentBean.getServant(), sourceType);
                break;
        }
        return view;
    }


    /**
     * Always returns the row view, which is empty when the list is null or empty.
     */
    public static View getServiceLayout(Context context, List<Servant> list, String sourceType) {
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        /*主体---服务*/
        LinearLayout servierView = new LinearLayout(context);
        servierView.setLayoutParams(parentParams);
        servierView.setBackgroundResource(R.drawable.shape_bg_card_service_corner9);
        servierView.setOrientation(LinearLayout.HORIZONTAL);
        servierView.setGravity(Gravity.CENTER);
        int size = list == null ? 0 : list.size();
        // At most four services are shown; for example, six servants show the first four.
        if (size > 4) {
            size = 4;
        }
        if (list != null && size > 0) {
            // Three or four services use vertical items (icon above text), while one or two use
            // horizontal items (icon beside text). Each item has layout weight 1, so they share
            // the row width equally.
            if (size > 2) {
                for (int k1 = 0; k1 < size; k1++) {
                    Servant bean = list.get(k1);
                    View vService = getVService(context, bean, ovalBgRes[k1], sourceType);
                    servierView.addView(vService);
                }
            } else {
                for (int k1 = 0; k1 < size; k1++) {
                    Servant bean = list.get(k1);
                    View vService = getHService(context, bean, ovalBgRes[k1], sourceType);
                    servierView.addView(vService);
                }

                if (size == 1) {
                    // The placeholder has a null servant and background 0, so it shows no icon or
                    // text and ignores taps. It takes the second half of the row, keeping a lone
                    // service at half width.
                    View vService = getHService(context, null, 0, sourceType);
                    servierView.addView(vService);//每行有2个服务，只有1个，添加个占位
                }
            }
        }
        return servierView;
    }

    private static View getHService(Context context, Servant bean, @DrawableRes int ovalBgRes, String sourceType) {
        return getServiceView(context, LinearLayout.HORIZONTAL, bean, ovalBgRes, sourceType);
    }

    private static View getVService(Context context, Servant bean, @DrawableRes int ovalBgRes, String sourceType) {
        return getServiceView(context, LinearLayout.VERTICAL, bean, ovalBgRes, sourceType);
    }

    private static View getServiceView(final Context context, int orientation,
                                       final Servant servant, @DrawableRes int ovalBgRes, final String sourceType) {
        // Fields are copied into a new Servant, which clickServant receives. A null servant leaves
        // every field unset, which is how the placeholder ends up blank.
        final Servant s = new Servant();
        if (servant != null) {
            s.setTitle(servant.getTitle());
            s.setIcon(servant.getIcon());
            s.setId(servant.getId());
            s.setLink(servant.getLink());
            s.setNeedLogin(servant.isNeedLogin());
            s.setName(servant.getName());
        }
        final CharSequence text = s.getTitle();
        String url = s.getIcon();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int pading = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
        // A width of 0 with weight 1 splits the parent's width equally among all items.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        final LinearLayout ll = new LinearLayout(context);
        ll.setPadding(0, pading, 0, pading);
        ll.setLayoutParams(layoutParams);
        ll.setOrientation(orientation);
        ll.setGravity(Gravity.CENTER);
        ImageView iv = new ImageView(context);
        int ivSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());
        int ivPaddingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(ivSize, ivSize);
        iv.setLayoutParams(ivLayoutParams);
        iv.setPadding(ivPaddingSize, ivPaddingSize, ivPaddingSize, ivPaddingSize);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The oval background and image are applied only when an icon URL exists. The SRC_ATOP
        // white filter tints the loaded icon's visible pixels white over the colored circle.
        if (url != null) {
            iv.setBackgroundResource(ovalBgRes);
            PictureUtils.showImageView(context, R.drawable.default_rounded_img, url, iv);
            iv.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP));
        }
        ll.addView(iv);

        TextView tv = new TextView(context);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // In horizontal items the text sits 12dp to the right of the icon. In vertical items it
        // fills the width, 8dp below the icon.
        switch (orientation) {
            case LinearLayout.HORIZONTAL:
                tvLayoutParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()), 0, 0, 0);
                break;
            case LinearLayout.VERTICAL:
                tvLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                tvLayoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()), 0, 0);
                break;
        }
        tv.setLayoutParams(tvLayoutParams);
        // The length filter is applied by setText, so titles longer than six characters are cut to
        // six.
        tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        tv.setMaxLines(1);
        tv.setTextColor(Color.parseColor("#787878"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        ll.addView(tv);

        if (ll.getChildCount() <= 0) {
            return ll;
        }

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when the title is empty, which covers the placeholder. Tracking
                // receives the original servant, whose null case is ignored in servantMaidian,
                // while navigation receives the copy.
                if (!TextUtils.isEmpty(text)) {
                    servantMaidian(context, servant, sourceType);
                    CommonUtil.clickServant(context, s);
                }
            }
        });
        return ll;
    }

    /**
     * Returns null when the context or info is null or the product list is empty. Otherwise it
     * returns a rounded RelativeLayout holding the list plus a 25dp toggle icon aligned to the
     * right.
     */
    public static View getCommodityLayout(final Context context, final CommodityInfo info, final String sourceType,
                                          final GoodsMaiDian goodsMaiDian) {


        RelativeLayout rl = null;
        if (context == null || info == null) {
            return rl;
        }

        final List<CommodityBean> list = info.getList();
        if (list == null || list.size() == 0) {
            return rl;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        final LinearLayout llCommodity = new LinearLayout(context);
        llCommodity.setLayoutParams(layoutParams);
        llCommodity.setOrientation(LinearLayout.VERTICAL);
        llCommodity.setGravity(Gravity.CENTER);
        llCommodity.setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_ebebeb_1px));
        llCommodity.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        final ImageView ivOption = new ImageView(context);
        int ivSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(ivSize, ivSize);
        ivLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivOption.setLayoutParams(ivLayoutParams);
        ivOption.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivOption.setImageResource(R.drawable.icon_commodity_close);

        rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.setLayoutParams(rlLayoutParams);
        rl.setBackgroundResource(R.drawable.shape_bg_card_service_corner9);
        rl.addView(llCommodity);
        // The toggle is added after the list, so it is drawn on top of the first item.
        rl.addView(ivOption);

        // With a single product there is nothing to expand, so the toggle is hidden and gets no
        // listener.
        if (list.size() == 1) {
            ivOption.setVisibility(View.GONE);
        } else {
            ivOption.setVisibility(View.VISIBLE);
            ivOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the shared open flag and then rebuilds the list, so the icon and item
                    // count always follow info.isOpen().
                    info.setOpen(!info.isOpen());
                    renderCommodity(context, llCommodity, ivOption, info.isOpen(), list, sourceType, goodsMaiDian);
                }
            });
        }
        renderCommodity(context, llCommodity, ivOption, info.isOpen(), list, sourceType, goodsMaiDian);
        return rl;
    }

    /**
     * Clears the container first, so repeated toggles replace the items instead of appending them.
     * When open, every product is shown with the open icon. When closed, only the first product is
     * shown with the close icon; for example, three products show one item closed and three open.
     */
    private static void renderCommodity(Context context, LinearLayout container, ImageView ivOption, boolean isOpen,
                                        List<CommodityBean> list, String sourceType, GoodsMaiDian goodsMaiDian) {
       if (container == null || ivOption == null) {
            return;
        }
        container.removeAllViews();
        if (isOpen) {
            ivOption.setImageResource(R.drawable.icon_commodity_open);
            for (CommodityBean bean : list) {
                addCommodityItemView(context, bean, container, sourceType,goodsMaiDian);
            }
        } else {
            ivOption.setImageResource(R.drawable.icon_commodity_close);
            addCommodityItemView(context, list.get(0), container, sourceType,goodsMaiDian);
        }
    }

    private static void addCommodityItemView(Context context, CommodityBean bean, LinearLayout containar,
                                             String sourceType, GoodsMaiDian goodsMaiDian) {
        // Null products produce no view and are skipped, so an open list can show fewer rows than
        // list entries.
        if (context != null) {
            View commodityView = getCommodityItemView(context, bean, sourceType, goodsMaiDian);
            if (commodityView != null) {
                containar.addView(commodityView);
            }
        }
    }

    private static View getCommodityItemView(final Context context, final CommodityBean bean, final String sourceType,
                                             final GoodsMaiDian goodsMaiDian) {
        View view = null;
        if (context == null || bean == null) {
            return view;
        }

        // The view is inflated without a parent and added by the caller.
        view = View.inflate(context, R.layout.view_card_block_commodity, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvShopname = (TextView) view.findViewById(R.id.tv_shopname);

        PictureUtils.showImageView(context, R.drawable.default_rounded_img, bean.getPicture(), iv);
        tvTitle.setText(bean.getName());
        // The price string is formatted by PriceUtil.formatPriceSigned before display.
        tvPrice.setText(PriceUtil.formatPriceSigned(bean.getPrice()));
        tvShopname.setText(bean.getStoreName());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context == null) return;
                // Tracking runs before navigation; the mall route receives the product URL under
                // "urlString".
                goodsMaidian(context, bean, sourceType, goodsMaiDian);
                HashMap<String, String> params = new HashMap<>();
                params.put("urlString", bean.getUrl());
                RoutingUtil.push(context, "LSMall", params);
            }
        });
        return view;
    }

    /**
     * Only the "now" and "sceneAccount" sources map to an event id; other non-empty source types
     * log nothing. The servant title is sent as the event label.
     */
    private static void servantMaidian(Context context, Servant servant, String sourceType) {
        if (servant == null || TextUtils.isEmpty(sourceType)) {
            return;
        }
        String eventId = null;
        switch (sourceType) {
            case CARD_SOURCE_TYPE_NOW:
                eventId = "点击此刻卡片服务";
                break;
            case CARD_SOURCE_TYPE_SCENEACCOUNT:
                eventId = "点击场景号主页卡片服务";
                break;
        }

        if (!TextUtils.isEmpty(eventId)) {
            TCAgent.onEvent(context, eventId, servant.getTitle());
        }
    }

    /**
     * Uses the same source-to-event mapping as servantMaidian. The name, store and price are
     * always sent, and the scene-account name and card title are added only when goodsMaiDian is
     * non-null.
     */
    private static void goodsMaidian(Context context, CommodityBean bean, String sourceType, GoodsMaiDian goodsMaiDian) {
        if (bean == null || TextUtils.isEmpty(sourceType)) {
            return;
        }
        String eventId = null;
        switch (sourceType) {
            case CARD_SOURCE_TYPE_NOW:
                eventId = "点击此刻卡片商品";
                break;
            case CARD_SOURCE_TYPE_SCENEACCOUNT:
                eventId = "点击场景号主页卡片商品";
                break;
        }

        if (!TextUtils.isEmpty(eventId)) {
            Map<String, String> map = new HashMap<>();
            map.put("商品名称", bean.getName());
            map.put("商品店铺", bean.getStoreName());
            map.put("商品价格", bean.getPrice());
            if (goodsMaiDian != null) {
                map.put("场景号名称", goodsMaiDian.getSceneAccountName());
                map.put("卡片名称", goodsMaiDian.getCardTitle());
            }
            TCAgent.onEvent(context, eventId, "商品详情", map);
        }
    }

    /**
     * Has no members, and SOURCE retention means it is discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CardSourceType {
    }

    /**
     * Carries the scene-account name and card title that goodsMaidian adds to product-click
     * events. The constructor takes the scene-account name first and the card title second.
     */
    public static class GoodsMaiDian {
        public GoodsMaiDian(String sA, String cT) {
            sceneAccountName = sA;
            cardTitle = cT;
        }

        private String cardTitle;

        public String getSceneAccountName() {
            return sceneAccountName;
        }

        public void setSceneAccountName(String sceneAccountName) {
            this.sceneAccountName = sceneAccountName;
        }

        private String sceneAccountName;

        public String getCardTitle() {
            return cardTitle;
        }

        public void setCardTitle(String cardTitle) {
            this.cardTitle = cardTitle;
        }
    }
}
