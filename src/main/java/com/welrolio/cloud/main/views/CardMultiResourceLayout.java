/*
 * Vertical or horizontal container that turns a card's title layouts into one child view each. The
 * entity's style type picks the child class, the orientation and the divider. The vm styles stack
 * items vertically with 1px dividers. The hm styles line items up horizontally with transparent
 * gaps and pre-sized items. It is itself the view returned by getViewSelf.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;

import java.util.List;

/**
 * 图文
 */

public class CardMultiResourceLayout extends LinearLayout implements CardOption {

    private static final String style_vm_content = "vm-content";            // 文章
    private static final String style_vm_commodity = "vm-commodity";        // 商品
    private static final String style_hm_commodity = "hm-commodity";        // 商品
    private static final String style_hm_ticket = "hm-ticket";              // 影票

    public CardMultiResourceLayout(Context context) {
        super(context);
        init(null);
    }

    public CardMultiResourceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CardMultiResourceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }


    /**
     * Defaults to full width and wrapping height with a white background; dividers appear only
     * between children, once setData sets a drawable.
     */
    private void init(AttributeSet attrs) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        setBackgroundResource(R.color.white);
        setLayoutParams(layoutParams);

        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }



    @Override
    public void setData(CardDatumEntity data) {
        if (data == null) {
            return;
        }
        List<CardDatumEntity.TitleLayoutsBean> titleLayouts = data.getTitleLayouts();
        if (titleLayouts == null || titleLayouts.size() == 0) {
            return;
        }

        // Children are cleared only after the title layouts prove non-empty, so empty data keeps
        // the old children.
        removeAllViews();

        for (CardDatumEntity.TitleLayoutsBean layoutsBean : titleLayouts) {
            CardMultiResourceView needView = null;
            // The style is read for each item but is the same for all of them, so divider and
            // orientation end up set to the same values; an unknown style leaves the layout empty.
            switch (data.getStyleType()) {
                case style_vm_content:
                    setDividerDrawable(getResources().getDrawable(R.drawable.divider_ebebeb_1px));
                    setOrientation(LinearLayout.VERTICAL);
                    needView = new CardVMContentView(getContext());
                    break;
                case style_vm_commodity:
                    setDividerDrawable(getResources().getDrawable(R.drawable.divider_ebebeb_1px));
                    setOrientation(LinearLayout.VERTICAL);
                    needView = new CardVMCommodityView(getContext());
                    break;
                case style_hm_commodity:
                    setDividerDrawable(getResources().getDrawable(R.drawable.divider_transparent_15dp));
                    setOrientation(LinearLayout.HORIZONTAL);
                    // Horizontal items are resized at construction so that three fit across the
                    // screen.
                    needView = new CardHMCommodityView(getContext()).resizeImage();
                    break;
                case style_hm_ticket:
                    setDividerDrawable(getResources().getDrawable(R.drawable.divider_transparent_10dp));
                    setOrientation(LinearLayout.HORIZONTAL);
                    needView = new CardHMTicketView(getContext()).resizeImage();
                    break;
                default:

                    break;
            }
            if (needView == null) {
                continue;
            }
            // Data is bound before the child is added to this layout.
            needView.setData(layoutsBean);
            addView(needView);
        }

    }

    @Override
    public View getViewSelf() {
        return this;
    }
}
