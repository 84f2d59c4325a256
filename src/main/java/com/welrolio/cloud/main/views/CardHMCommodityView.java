/*
 * Displays one commodity tile as a CardMultiResourceView. init inflates the item layout into the
 * view and caches its image and three text views; setData fills them from a TitleLayoutsBean and
 * routes clicks to its link. resizeImage fits the tile into a three-column row and returns the
 * view itself, so it can be chained after construction.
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

public class CardHMCommodityView extends CardMultiResourceView{
    private ImageView ivImg;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvTag;

    public CardHMCommodityView(Context context) {
        super(context);
        init(null);
    }

    public CardHMCommodityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CardHMCommodityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }
    private void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated layout as a child of this view, so the findViewById
        // calls below search it.
        inflater.inflate(R.layout.item_view_card_hm_commodity, this, true);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvTag=(TextView)findViewById(R.id.tv_tag);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        tvPrice=(TextView)findViewById(R.id.tv_price);


    }

    @Override
    public void setData(final  CardDatumEntity.TitleLayoutsBean data) {
        if (data==null){
            return;
        }
        // Titles are positional: index 0 is the title, 1 the price and 2 the tag.
        List<String>titles=data.getTitles();
        if (titles==null||titles.size()==0){
            return;
        }
        int len=titles.size();
        if(len>=1){
            tvTitle.setText(titles.get(0));
        }
        // With fewer than two titles the price keeps whatever text it had before.
        if(len>=2) {
            tvPrice.setText(titles.get(1));
        }
        // The tag is hidden unless a third title exists, e.g. a two-item list shows the title and
        // price only.
        if(len>=3) {
            tvTag.setText(titles.get(2));
            tvTag.setVisibility(VISIBLE);
        }else{
            tvTag.setVisibility(GONE);
        }
        MainPic pictureLayout = data.getMainPictureLayout();
        // With no main picture the image view is left as it was.
        if (pictureLayout != null) {
            setImage(ivImg,pictureLayout.getPicUrl());
        }
        // Each call replaces the previous listener, so clicks use the link from the latest data.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutingUtil.push(v.getContext(),data.getLink());
            }
        });

    }
    public CardHMCommodityView resizeImage() {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        float width=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,displayMetrics);
        // Three columns with four 15dp gaps: on a 1080-pixel screen at density 3 the gaps total
        // 180 pixels, giving (1080 - 180) / 3 = 300.
        float imageWidth = (displayMetrics.widthPixels - width * 4) / 3f;
        ViewGroup.LayoutParams viewlayoutParams = getLayoutParams();
        // Before the view is attached it may have no params, so wrap-content ones are created.
        if (viewlayoutParams == null) {
            viewlayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        viewlayoutParams.width = (int) imageWidth;
        viewlayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(viewlayoutParams);
        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = (int) imageWidth;
        // Height equals width, keeping the picture square.
        layoutParams.height = (int) imageWidth;
        ivImg.setLayoutParams(layoutParams);

        return this;
    }
}
