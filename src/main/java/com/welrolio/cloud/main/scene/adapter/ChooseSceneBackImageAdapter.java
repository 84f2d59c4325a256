/*
 * Binds each photo entry to a row of a slide-capable recycler adapter. The photo URL is loaded
 * into the main image view, and a marker image is shown or hidden from the item's select flag. The
 * selection state lives on the data items, so whoever toggles it must refresh the adapter for the
 * marker to change.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scene.entity.CatList;

import java.util.List;

public class ChooseSceneBackImageAdapter extends SlideRecycleViewAdapter<CatList.CatListBean.CoversBean.PhotosBean> {

    public ChooseSceneBackImageAdapter(Context context, List<CatList.CatListBean.CoversBean.PhotosBean> mDatas) {
        super(context, mDatas, R.layout.item_my_scene_choose_image);
    }

    @Override
    public void convert(SlideViewHolder holder, CatList.CatListBean.CoversBean.PhotosBean item) {
        PictureUtils.showImageView(getmContext(),item.getUrl(),(ImageView) holder.getView(R.id.image_view));
        ImageView image_select_back = (ImageView) holder.getView(R.id.image_select_back);
        // Both branches set the visibility so that a recycled holder never keeps the marker state
        // of the photo it showed before.
        if (item.isSelect()){
            image_select_back.setVisibility(View.VISIBLE);
        }else {
            image_select_back.setVisibility(View.GONE);
        }
    }
}
