/*
 * Feeds a photo-picking grid whose first cell is a camera button and whose other cells show the
 * listed images, each with a toggle that adds or removes its path in a static selection list.
 * Clicks report through the TakePhoto callback, so setTakePhoto must be called before any cell is
 * clicked. Built views are cached per position instead of being recycled, and the cache is trimmed
 * once it holds more than twenty. Because the selection list is static, every instance shares it
 * and each new adapter empties it.
 */
package com.welrolio.cloud.main.selectphoto;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImageData> mDatas = new ArrayList<>(); // 数据
    /**
     * Holds image paths in the order they were chosen; other code reads it through
     * getmSelectedImage.
     */
    public static List<String> mSelectedImage = new LinkedList<>(); // 存放已选择的图片
    /**
     * Maps a grid position to the view built for it; getView reuses these views and ignores the
     * view the grid passes in.
     */
    private HashMap<Integer,View> viewMap;
    private TakePhoto takePhoto;
    private int maxSelectedSize = Integer.MAX_VALUE;
    /**
     * Callback for the camera cell and, in multi-select mode only, for the new selection count
     * after each toggle.
     */
    interface TakePhoto{
        void takePhoto();
        void selectedCounts(int count);
    }
    /**
     * When true, choosing an image replaces any earlier choice and the count callback is not
     * invoked.
     */
    private boolean isSingle = false;

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public static List<String> getmSelectedImage() {
        return mSelectedImage;
    }

    public SelectPhotoAdapter(Context context, List<ImageData> list){
        mContext = context;
        mDatas.clear();
        mDatas.addAll(list);
        mSelectedImage.clear();
        viewMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        // One extra slot holds the camera cell: ten images give eleven cells, with image k at
        // position k+1.
        return mDatas.size() + 1;
    }
    @Override
    public Object getItem(int position) {
        return position == 0 ? "" : mDatas.get(position - 1).getDir();
    }
    public void setTakePhoto(TakePhoto takePhoto){
        this.takePhoto = takePhoto;
    }

    public int getMaxSelectedSize() {
        return maxSelectedSize;
    }

    public void setMaxSelectedSize(int maxSelectedSize) {
        this.maxSelectedSize = maxSelectedSize;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A view is built only when none is cached for this position; otherwise the cached view
        // and its holder are reused as they are.
        if (!viewMap.containsKey(position) || viewMap.get(position) == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.select_photo_grid_item, null);
            viewHolder.id_item_image = convertView.findViewById(R.id.id_item_image);
            viewHolder.iv_camera = convertView.findViewById(R.id.iv_camera);
            viewHolder.id_item_select =  convertView.findViewById(R.id.id_item_select);
            convertView.setTag(viewHolder);
            viewMap.put(position,convertView);
        } else {
            convertView = viewMap.get(position);
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if(position ==0){
            viewHolder.id_item_image.setVisibility(View.GONE);
            viewHolder.id_item_select.setVisibility(View.GONE);
            viewHolder.iv_camera.setVisibility(View.VISIBLE);
            viewHolder.iv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto.takePhoto();
                }
            });
        } else {
            // Every bind resets the cell to the placeholder, the unselected icon and no tint, and
            // the selection state is restored further down, so a cell deselected elsewhere, as in
            // single mode, repaints correctly.
            viewHolder.id_item_image.setImageResource(R.mipmap.pictures_no);
            viewHolder.id_item_select.setImageResource(R.mipmap.picture_unselected);
            // 利用第三方图片加载框架(Glide)加载图片
            Glide.with(mContext)
                    .load(mDatas.get(position - 1).getDir())
                    .into(viewHolder.id_item_image);

            viewHolder.id_item_image.setColorFilter(null);

            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.id_item_select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!isSingle){
                        // Multi-select toggle: a chosen path is removed and its tint cleared; an
                        // unchosen one is added only while fewer than maxSelectedSize paths are
                        // chosen, so with a limit of 9 and 9 chosen, a tenth tap only shows a
                        // toast.
                        if (mSelectedImage.contains(getItem(position))) {
                            mSelectedImage.remove(getItem(position));
                            finalViewHolder.id_item_select.setImageResource(R.mipmap.picture_unselected);
                            finalViewHolder.id_item_image.setColorFilter(null);
                        } else {
                            if(mSelectedImage.size() >= maxSelectedSize){
                                ShowMessage.showToast(v.getContext(),v.getContext().getString(R.string.picture_max_select_size,""+maxSelectedSize));
                                return;
                            }
                            mSelectedImage.add((String) getItem(position));
                            finalViewHolder.id_item_select.setImageResource(R.mipmap.pictures_selected);
                            finalViewHolder.id_item_image.setColorFilter(Color.parseColor("#77000000"));
                        }
                        takePhoto.selectedCounts(mSelectedImage.size());
                    }else{
                        // Single mode: tapping the chosen image deselects it; tapping another
                        // clears the list, adds this path and refreshes the grid so the previous
                        // cell loses its mark.
                        if (mSelectedImage.contains(getItem(position))) {
                            mSelectedImage.remove(getItem(position));
                            finalViewHolder.id_item_select.setImageResource(R.mipmap.picture_unselected);
                            finalViewHolder.id_item_image.setColorFilter(null);
                        } else {
                            mSelectedImage.clear();
                            mSelectedImage.add((String) getItem(position));
                            finalViewHolder.id_item_select.setImageResource(R.mipmap.pictures_selected);
                            finalViewHolder.id_item_image.setColorFilter(Color.parseColor("#77000000"));
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            // 设置图片的选择状态
            if (mSelectedImage.contains(getItem(position))) {
                finalViewHolder.id_item_select.setImageResource(R.mipmap.pictures_selected);
                finalViewHolder.id_item_image.setColorFilter(Color.parseColor("#77000000")); // 透过率
            }
        }

        // Once more than 20 views are cached, entries far outside the visible range are dropped:
        // with positions 30 to 45 visible, positions 1 to 26 and 48 onward are removed, while
        // position 0, the camera cell, is kept.
        if(viewMap.size()>20){
            synchronized(convertView){
                for (int i = 1;i<((GridView)parent).getFirstVisiblePosition()-3;i++){
                    viewMap.remove(i);
                }
                for (int i = ((GridView)parent).getLastVisiblePosition()+3;i<getCount();i++){
                    viewMap.remove(i);
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView id_item_image;
        ImageView iv_camera;
        ImageButton id_item_select;
        RelativeLayout rl_parent;
    }

}
