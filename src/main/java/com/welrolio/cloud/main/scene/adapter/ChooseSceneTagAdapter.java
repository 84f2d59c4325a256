/*
 * Binds each tag to a row by putting its title in a TextView and copying the tag's selected flag
 * into the view's selected state.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scene.entity.TagBean;

import java.util.List;

public class ChooseSceneTagAdapter extends SlideRecycleViewAdapter<TagBean> {

    public ChooseSceneTagAdapter(Context context, List<TagBean> mDatas) {
        super(context, mDatas, R.layout.item_my_scene_choose_tag);
    }

    @Override
    public void convert(SlideViewHolder holder, TagBean item) {
        TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
        tv_tag.setText(item.getTitle());
        // The adapter changes no colours itself; any visual difference between chosen and unchosen
        // tags comes from how the layout reacts to the view's selected state.
        tv_tag.setSelected(item.isSelected());
    }
}
