/*
 * Binds a title-layout data bean into an inflated row of an image, a title and a second text line,
 * and makes the whole row open the bean's link when tapped. Each constructor inflates the layout
 * and looks up the three child views, so setData relies on those fields being set first.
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

public class CardVMContentView extends CardMultiResourceView {
    private ImageView ivImg;
    private TextView tvTitle;
    private TextView tvSourceTime;

    public CardVMContentView(Context context) {
        super(context);
        init(null);
    }

    public CardVMContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CardVMContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * attrs is accepted but not read; the layout is attached to this view itself, so findViewById
     * finds its children directly.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_view_card_vm_content, this, true);

        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSourceTime = (TextView) findViewById(R.id.tv_source_time);
    }

    @Override
    public void setData(final CardDatumEntity.TitleLayoutsBean data) {
        // A null bean or an empty titles list returns before anything is bound, so the image and
        // click handler stay as they were.
        if (data == null) {
            return;
        }
        final List<String> titles = data.getTitles();
        if (titles == null || titles.size() == 0) {
            return;
        }
        // The first title fills the title line and the second the source/time line; with one
        // title, e.g. ["Headline"], the second line keeps its previous text.
        int titleSize = titles.size();
        if (titleSize >= 1) {
            tvTitle.setText(titles.get(0));
        }
        if (titleSize >= 2) {
            tvSourceTime.setText(titles.get(1));
        }

        MainPic mainPictureLayout = data.getMainPictureLayout();
        if (mainPictureLayout != null) {
            String imgUrl = mainPictureLayout.getPicUrl();
            setImage(ivImg, imgUrl);
        }

        // The listener captures data, so the link read at tap time is the one from this setData
        // call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutingUtil.push(v.getContext(), data.getLink());
            }
        });
    }
}
