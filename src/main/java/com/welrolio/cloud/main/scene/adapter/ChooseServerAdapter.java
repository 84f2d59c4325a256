/*
 * Lists service entries with an icon, a title and tag text, and marks the selected entry with a
 * check image. Each bind also rebuilds the row's child container so that it holds a 0.5dp grey
 * divider. The selection flag lives on the data items. An unselected row's image is made INVISIBLE
 * rather than GONE, so it keeps its space and the row layout does not shift.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scene.entity.ServerBean;
import com.welrolio.cloud.main.scene.utils.SceneHereUtil;

import java.util.List;

public class ChooseServerAdapter extends SlideRecycleViewAdapter<ServerBean.ServantsBean> {

    public ChooseServerAdapter(Context context, List<ServerBean.ServantsBean> mDatas) {
        super(context, mDatas, R.layout.item_my_scene_choose_server);
    }

    @Override
    public void convert(SlideViewHolder holder, ServerBean.ServantsBean item) {
        ImageView imageView = (ImageView) holder.getView(R.id.image_logo);
        ImageView select_image = (ImageView) holder.getView(R.id.show_more);

        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_tags = (TextView) holder.getView(R.id.tv_tags);

        PictureUtils.showImageView(getmContext(),item.getIcon(),imageView);
        tv_title.setText(item.getTitle());

        String tagIdFromString = SceneHereUtil.getTagFromString(item.getTags());
        tv_tags.setText(tagIdFromString);

        LinearLayout child_container = (LinearLayout) holder.getView(R.id.child_container);
        // The divider is cleared and added again on every bind, so recycled rows never pile up
        // extra lines.
        addLine(child_container);
          select_image.setVisibility(item.isSelect() ? View.VISIBLE :View.INVISIBLE);
    }

    /**
     * The container is emptied before the line is added, so repeated calls leave exactly one
     * divider. The divider spans the full width and is 0.5dp high after conversion to pixels.
     */
    public void addLine(LinearLayout child_container){
        child_container.removeAllViews();
        //增加一条线
        View view = new View(getmContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getmContext(), 0.5f));
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#EBEBEB"));
        child_container.addView(view);
    }

    /**
     * Inflates another copy of the row layout and places it at index 0, above a fresh divider.
     * Because addLine clears the container first, any earlier children are removed, including an
     * extra row added by a previous call.
     */
    public void addOneChild(LinearLayout child_container){
        View oneChild = LayoutInflater.from(getmContext()).inflate(R.layout.item_my_scene_choose_server, null);
        addLine(child_container);
        child_container.addView(oneChild, 0);
    }

}
