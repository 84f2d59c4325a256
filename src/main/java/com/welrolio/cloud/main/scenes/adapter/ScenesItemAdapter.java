/*
 * Fills one row of a sliding scene list from a TypeItem: a picture, title, distance, category tags
 * and address. The layout id goes to the SlideRecycleViewAdapter base, and convert fills a row
 * through the holder's getView lookups. The scene type id picks the placeholder image handed to
 * PictureUtils together with the item's own image; the text fields handle empty values case by
 * case.
 */
package com.welrolio.cloud.main.scenes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scenes.entity.TypeItem;

import java.util.List;

/**
 *  自定义的 ScenesItemAdapter
 */
public class ScenesItemAdapter extends SlideRecycleViewAdapter<TypeItem> {
    public ScenesItemAdapter(Context context, List<TypeItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(SlideViewHolder holder, TypeItem typeItem) {
        ImageView itemImage=holder.getView(R.id.iv_change_scenes);
        TextView itemName=holder.getView(R.id.name_change_scenes);
        TextView itemDistance=holder.getView(R.id.distance_change_scenes);
        TextView categoryTags = (TextView) holder.getView(R.id.categoryTags);
        TextView itemAddress=holder.getView(R.id.location_change_scenes);
        // On a null item nothing is set, so the views keep whatever they already show.
        if(typeItem != null){
            // Only the exact ids "home", "company" and "school" get their own default picture; any
            // other id, null included, falls to default_img. equals is called on the literal, so a
            // null id does not throw.
            if ("home".equals(typeItem.getSceneTypeId())){
                PictureUtils.showImageView(mContext, R.mipmap.icon_default_home, typeItem.getSceneImg(), itemImage);
            }else if ("company".equals(typeItem.getSceneTypeId())){
                PictureUtils.showImageView(mContext, R.mipmap.icon_default_company, typeItem.getSceneImg(), itemImage);
            }else if ("school".equals(typeItem.getSceneTypeId())){
                PictureUtils.showImageView(mContext, R.mipmap.icon_default_school, typeItem.getSceneImg(), itemImage);
            }else{
                PictureUtils.showImageView(mContext, R.mipmap.default_img, typeItem.getSceneImg(), itemImage);
            }
            // Appending "" turns a null title into the text "null" instead of passing null to
            // setText.
            itemName.setText(typeItem.getTitle()+"");
            // Distance is shown only when it is non-empty and not the literal string "null": "" or
            // "null" clears the field, while "1.2km" is shown as is.
            if(!TextUtils.isEmpty(typeItem.getDistance())&&!typeItem.getDistance().equals("null")) {
                itemDistance.setText(typeItem.getDistance() + "");
            }else {
                itemDistance.setText("");
            }
            // With no tags the view is GONE and takes no space; VISIBLE is set again whenever tags
            // exist, because the same view may have been hidden for an earlier item.
            if (!TextUtils.isEmpty(typeItem.getCategoryTags())){
                categoryTags.setVisibility(View.VISIBLE);
                categoryTags.setText(typeItem.getCategoryTags()+"");
            }else {
                categoryTags.setVisibility(View.GONE);
            }
            itemAddress.setText(typeItem.getAddress()+"");
        }
    }
}
