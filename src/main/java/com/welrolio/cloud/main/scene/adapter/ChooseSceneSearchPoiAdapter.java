/*
 * Shows the PoiItem wrapped by each DistinctPoiItem as a two-line row. The first line holds the
 * POI title; the second holds its city name, getAdName value and snippet.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scene.entity.DistinctPoiItem;

import java.util.List;

/**
 * 高德搜索返回adapter
 */
public class ChooseSceneSearchPoiAdapter extends SlideRecycleViewAdapter<DistinctPoiItem> {
    public ChooseSceneSearchPoiAdapter(Context context, List<DistinctPoiItem> mDatas) {
        super(context, mDatas, R.layout.item_my_scene_search_poi);
    }

    @Override
    public void convert(SlideViewHolder holder, DistinctPoiItem item) {
        TextView tv_address_title = (TextView) holder.getView(R.id.tv_address_title);
        TextView tv_address_detail = (TextView) holder.getView(R.id.tv_address_detail);

        PoiItem poiItem = item.getPoiItem();
        tv_address_title.setText(poiItem.getTitle());
        // The three parts are joined with no separator, so the second line reads as one continuous
        // string.
        tv_address_detail.setText(poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());


    }
}
