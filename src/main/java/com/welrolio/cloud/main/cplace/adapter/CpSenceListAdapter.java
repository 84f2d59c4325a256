/*
 * Binds CpSence scenes to slide-capable RecyclerView rows; convert fills one row's views from one
 * scene, taking each view from the holder by id.
 */
package com.welrolio.cloud.main.cplace.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.cplace.entity.CpSence;
import com.welrolio.cloud.main.scene.utils.SceneHereUtil;

import java.util.List;

/**
 * One scene per row: picture, title, description and tags; scenes whose status is not "1" are
 * marked as closed.
 */
public class CpSenceListAdapter extends SlideRecycleViewAdapter<CpSence> {
    public CpSenceListAdapter(Context context, List<CpSence> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(SlideViewHolder holder, CpSence item) {
        ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        TextView tv_flag = (TextView) holder.getView(R.id.tv_flag);
        TextView tv_status = (TextView) holder.getView(R.id.tv_status);

        // Passes the default rounded drawable and a corner value of 10 along with the scene's
        // picture.
        PictureUtils.showImageViewToRoundedCorners(mContext, R.drawable.default_rounded_img, item.getPicture(), img_bg, 10);
        tv_title.setText(item.getTitle());
        tv_desc.setText(item.getDescription());
        // Tags arrive as one string, and SceneHereUtil turns that string into the label text.
        tv_flag.setText(SceneHereUtil.getTagFromString(item.getTags()));
        // Only the exact status "1" hides the closed mark; null or any other value shows it,
        // because the comparison is called on the literal.
        tv_status.setVisibility("1".equals(item.getSceneStatus()) ? View.GONE : View.VISIBLE);
    }
}
