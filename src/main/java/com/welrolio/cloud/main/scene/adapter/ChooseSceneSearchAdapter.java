/*
 * Fills a search result row from a scene entry. SceneHereUtil turns the tags into display text,
 * the title and address are copied as they are, the icon URL is loaded into the image view and the
 * distance is shown in kilometres.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scene.entity.SceneInnerBean;
import com.welrolio.cloud.main.scene.utils.SceneHereUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 *  搜索结果适配器
 */

public class ChooseSceneSearchAdapter extends SlideRecycleViewAdapter<SceneInnerBean> {
    public ChooseSceneSearchAdapter(Context context, List<SceneInnerBean> mDatas) {
        super(context, mDatas, R.layout.item_my_scene_search);
    }

    @Override
    public void convert(SlideViewHolder holder, SceneInnerBean item) {
        ImageView imageView2 = (ImageView) holder.getView(R.id.imageView2);
        TextView tv_distance = (TextView) holder.getView(R.id.tv_distance);
        TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_address_detail = (TextView) holder.getView(R.id.tv_address_detail);

        tv_tag.setText(SceneHereUtil.getTagFromString(item.getTags()));

        tv_title.setText(item.getTitle());
        //米转为千米
        DecimalFormat df = new DecimalFormat("########0.0");
        // The distance is taken as metres and divided by 1000, then formatted with exactly one
        // decimal place and a leading zero before "km". For example, 1534 becomes 1.5km and 80
        // becomes 0.1km. A new DecimalFormat is built for each bound row.
        tv_distance.setText(df.format(item.getDistance()/1000.00)+"km");

        tv_address_detail.setText(item.getAddress());

        PictureUtils.showImageView(getmContext(),item.getIcon(),imageView2);
    }

}
