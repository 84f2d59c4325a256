/*
 * Keeps the scene list binding and then, on each bind, replaces the layout params of
 * recommend_root by position. Row 0 gets a 15dp top margin and no side margins. Every other row
 * gets 15dp left and right margins and no top margin. Each call builds new MATCH_PARENT by
 * WRAP_CONTENT params.
 */
package com.welrolio.cloud.main;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scene.adapter.ScenceListAdapter;
import com.welrolio.cloud.main.scene.entity.SceneAccountItem;

import java.util.List;

/**
 * Reuses the scene list binding; the first row gets a 15dp top margin and no side margins, the
 * others the layout's own margins.
 */
public class FindRecommendAdapter extends ScenceListAdapter {
    public FindRecommendAdapter(Context context, List<SceneAccountItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }


    @Override
    public void convert(SlideViewHolder holder, SceneAccountItem item) {
        super.convert(holder, item);
    }

    @Override
    public void convertWithPosition(SlideViewHolder holder, SceneAccountItem item, int position) {
        // The parent binding runs first, so the margins set below override any params it applied
        // to recommend_root.
        super.convertWithPosition(holder, item, position);
        // Both branches set params on every bind, because a recycled holder from row 0 would
        // otherwise keep its top margin at another position.
        if(position == 0){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtil.dip2px(getmContext(),15),0,0);
            holder.getView(R.id.recommend_root).setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtil.dip2px(getmContext(),15),0,DensityUtil.dip2px(getmContext(),15),0);
            holder.getView(R.id.recommend_root).setLayoutParams(layoutParams);
        }
    }
}
