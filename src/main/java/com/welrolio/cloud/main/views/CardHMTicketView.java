/*
 * Renders one horizontally laid-out ticket item inside a multi-resource card. It inflates its
 * layout into itself, and setData fills up to three title strings, a picture and a click route
 * from a TitleLayoutsBean. resizeImage fixes the item width to one third of the screen width,
 * minus margins and gaps, and gives the image a 108:151 width-to-height ratio. The parent layout
 * calls resizeImage right after construction, and setData calls it again before binding.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.main.nowentitys.forjs.MainPic;
import com.welrolio.cloud.main.routing.RoutingUtil;

import java.util.List;

/**
 *
 * ticket
 */

public class CardHMTicketView extends CardMultiResourceView {


    /**
     * Child views found once in init; setData and resizeImage rely on init having run first, which
     * every constructor ensures.
     */
    private ImageView ivImg;
    private TextView tvTag;
    private TextView tvTitle;
    private TextView tvCinemaScore;

    public CardHMTicketView(Context context) {
        super(context);
        init(null);
    }

    public CardHMTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CardHMTicketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this view and
        // findViewById on this view can reach them.
        inflater.inflate(R.layout.item_view_card_hm_ticket, this, true);

        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCinemaScore = (TextView) findViewById(R.id.tv_cinema_score);
    }


    @Override
    public void setData(final CardDatumEntity.TitleLayoutsBean data) {
        if (data == null) {
            return;
        }
        // Sizing runs before the titles checks, so a bean with no titles still gets a correctly
        // sized, empty item.
        resizeImage();

        List<String> titles = data.getTitles();
        if (titles == null) {
            return;
        }
        int size = titles.size();
        if (size == 0) {
            return;
        }

        // Titles are positional: index 0 is the title, 1 the score, 2 the tag.
        if (size >= 1) {
            tvTitle.setText(titles.get(0));
        }

        if (size >= 2) {
            tvCinemaScore.setText(titles.get(1));
        }

        // The tag is visible only when a third title exists; otherwise it is set GONE so no stale
        // tag shows.
        if (size >= 3) {
            tvTag.setText(titles.get(2));
            tvTag.setVisibility(VISIBLE);
        } else {
            tvTag.setVisibility(GONE);
        }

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

    /**
     * 求计算出来的图片长宽
     * @return
     */
    public CardHMTicketView resizeImage() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float margeLeftRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics);
        float betweenGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);// 图片间距

        // Three images and two gaps share the width; on a 1080px screen at density 3: (1080 - 90 -
        // 60) / 3 = 310px wide, and 151 * 310 / 108 ≈ 433px high.
        float widthImg = (displayMetrics.widthPixels - margeLeftRight * 2 - betweenGap * 2) / 3;
        float heightImg = 151 * widthImg / 108;

        // Before the view is attached it has no layout params, so fresh ones are created; the item
        // width matches the image width and its height wraps.
        ViewGroup.LayoutParams viewlayoutParams = getLayoutParams();
        if (viewlayoutParams == null) {
            viewlayoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        viewlayoutParams.width = (int) widthImg;
        viewlayoutParams.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(viewlayoutParams);

        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = (int) widthImg;
        layoutParams.height = (int) heightImg;
        ivImg.setLayoutParams(layoutParams);


        return this;
    }
}
