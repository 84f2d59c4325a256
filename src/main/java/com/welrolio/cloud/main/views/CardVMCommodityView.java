/*
 * Renders one vertically stacked commodity item in a multi-resource card. It inflates its layout
 * into itself, then setData maps up to four title strings to the title, content, current price and
 * original price. It also loads a rounded picture and routes taps to the bean's link. Unlike the
 * horizontal items it does no sizing, so its width comes from the layout file and the parent.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.main.nowentitys.forjs.MainPic;
import com.welrolio.cloud.main.routing.RoutingUtil;

import java.util.List;

/**
 * 图和文字:纵向
 */
public class CardVMCommodityView extends CardMultiResourceView {

    private ImageView ivImg;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCurrentPrice;
    private TextView tvOriginalPrice;

    public CardVMCommodityView(Context context) {
        super(context);
        init(null);
    }

    public CardVMCommodityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CardVMCommodityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }


    /**
     * attachToRoot is true, so the child lookups below search this view's own subtree; every
     * constructor runs this before setData can be called.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_view_card_vm_commodity, this, true);

        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvCurrentPrice = (TextView) findViewById(R.id.tv_current_price);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
    }


    @Override
    public void setData(final CardDatumEntity.TitleLayoutsBean data) {
        if (data == null) {
            return;
        }
        List<String> titles = data.getTitles();
        if (titles == null) {
            return;
        }
        int size = titles.size();
        if (size == 0) {
            return;
        }

        // Titles are positional; a missing position leaves that view's existing text unchanged.
        if (size >= 1) {
            tvTitle.setText(titles.get(0));
        }

        if (size >= 2) {
            tvContent.setText(titles.get(1));
        }

        if (size >= 3) {
            tvCurrentPrice.setText(titles.get(2));
        }

        if (size >= 4) {
            tvOriginalPrice.setText(titles.get(3));
        }

        // The picture loads only when the bean has a main picture layout; otherwise the image view
        // keeps its current content.
        MainPic mainPictureLayout = data.getMainPictureLayout();
        if (mainPictureLayout != null) {
            setImage(ivImg, mainPictureLayout.getPicUrl());
        }

        // The listener captures data, so a tap routes to the link of the bean bound most recently.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutingUtil.push(v.getContext(), data.getLink());
            }
        });

    }

}
