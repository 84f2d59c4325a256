/*
 * Builds, in code rather than XML, a vertical card for a video block: optional text rows, a
 * fixed-aspect video tile with cover, duration and play count, and an optional embedded layout
 * below. setData renders only when the entity's style type is "v-default" and it is a
 * CardDatumBlockEntity. The built layout is kept in rootLayout and handed out through getViewSelf,
 * so getViewSelf returns null until a render succeeds. A tap on the card routes to the block's
 * link with an extra content block type option.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardDatumBlockEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.main.nowentitys.ContentForMediaBean;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.servicecates.servant.Link;
import com.welrolio.cloud.utils.CardContentBlockLayoutHelper;
import com.welrolio.cloud.utils.CardEmbeddedLayoutHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only the context and the last built root; each render replaces rootLayout with a new
 * LinearLayout.
 */
public class CardVideoLayout extends CardArticleConstant implements CardOption {
    private static final String style_v_default = "v-default";

    private Context context;
    private LinearLayout rootLayout;


    public CardVideoLayout(Context context) {
        this.context = context;
    }

    @Override
    public void setData(CardDatumEntity cardDatumEntity) {
        // Both checks must pass; a null entity, another style type or a non-block entity leaves
        // rootLayout untouched, either null or the previous render.
        if (cardDatumEntity != null && style_v_default.equals(cardDatumEntity.getStyleType())) {
            if (cardDatumEntity instanceof CardDatumBlockEntity) {
                final CardDatumBlockEntity data = (CardDatumBlockEntity) cardDatumEntity;
                renderDefaultStyle(data, sourceType, goodsMaiDian);
            }
        }
    }

    /**
     * Stops silently unless the first media item exists and has type "video"; only get(0) is
     * examined. Children are added in order text rows, video tile, embedded layout, with the 14dp
     * transparent divider between them.
     */
    private void renderDefaultStyle(final CardDatumBlockEntity data, String sourceType, CardEmbeddedLayoutHelper.GoodsMaiDian goodsMaiDian) {
        if (data == null) {
            return;
        }
        List<ContentForMediaBean> mediaContent = data.getMediaContent();
        if (mediaContent == null || mediaContent.size() == 0) {
            return;
        }
        ContentForMediaBean contentForMediaBean = mediaContent.get(0);
        if (contentForMediaBean == null || !"video".equals(contentForMediaBean.getType())) {
            return;
        }

        LinearLayout.LayoutParams rootLayoutLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(rootLayoutLayoutParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_transparent_14dp));
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // dp values are converted to pixels and truncated; at density 3, 13dp becomes 39px top
        // padding and 16dp becomes 48px bottom padding.
        int dp13 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, displayMetrics);
        int dp16 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, displayMetrics);

        rootLayout.setPadding(0, dp13, 0, dp16);
        rootLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        CardContentBlockLayoutHelper.parseText(context, rootLayout, data.getTextContent());

        View showStyle = View.inflate(context, R.layout.view_card_video, null);
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, displayMetrics);
        float dp8 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, displayMetrics);
        // The tile spans the screen width minus 15dp on each side, at a 345:140 ratio; on a
        // 1080px-wide screen at density 3, width is 1080 - 2*45 = 990px and height 990*140/345 ≈
        // 401.7, cast to 401px.
        float width = displayMetrics.widthPixels - padding * 2;
        float height = width * 140 / 345;
        RelativeLayout.LayoutParams ivlayoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
        showStyle.setLayoutParams(ivlayoutParams);
        rootLayout.addView(showStyle);

        RoundedImageView ivVideo = (RoundedImageView) showStyle.findViewById(R.id.iv_video);
        TextView tvPlayTimes = (TextView) showStyle.findViewById(R.id.tv_play_times);
        TextView tvTime = (TextView) showStyle.findViewById(R.id.tv_time);
        // Values are used only when they are Strings; a missing or non-String "cover" leaves cover
        // null and the loader gets null with default_rounded_img. A non-String "browseCount" hides
        // the play count, a missing "duration" leaves the time text as inflated, and a null map
        // leaves both untouched.
        final Map<String, Object> additionProps = contentForMediaBean.getAdditionProps();
        String cover = null;
        if (additionProps != null) {
            Object cover1 = additionProps.get("cover");
            if (cover1 != null) {
                if (cover1 instanceof String) {
                    cover = (String) cover1;
                }
            }

            Object time = additionProps.get("duration");
            if (time != null && time instanceof String) {
                tvTime.setText((String) time);
            }

            Object playNum = additionProps.get("browseCount");
            if (playNum != null && playNum instanceof String) {
                tvPlayTimes.setVisibility(View.VISIBLE);
                tvPlayTimes.setText((String) playNum);
            }else {
                tvPlayTimes.setVisibility(View.GONE);
            }
        }

        PictureUtils.showImageView(context, R.drawable.default_rounded_img, cover, ivVideo);

        // Puts contentBlockType=article into the map returned by getOptionsMap before routing; a
        // null link makes the tap do nothing.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Link link = data.getLink();
                if (link != null) {
                    HashMap<String, String> optionsMap = link.getOptionsMap();
                    optionsMap.put("contentBlockType", "article");
                    RoutingUtil.push(context, link.getRoute(), optionsMap);
                }
            }
        });

        if (data instanceof CardDatumBlockEntity) {
            CardDatumBlockEntity datumEntity = (CardDatumBlockEntity) data;
            //带有内嵌布局
            View embeddedLayoutTest = CardEmbeddedLayoutHelper.getEmbeddedLayout(context, datumEntity.getExtendContents(), sourceType, goodsMaiDian);
            // Only a non-null view from the helper is appended below the video tile.
            if (embeddedLayoutTest != null) {
                rootLayout.addView(embeddedLayoutTest);
            }
        }
    }

    /**
     * Returns the root from the last render that passed every check, or null if none has.
     */
    @Override
    public View getViewSelf() {
        return rootLayout;
    }
}
