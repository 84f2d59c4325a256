/*
 * Backs an image grid that always ends with one extra "add" tile. getItemCount reports the list
 * size plus one, and onBindViewHolder draws the position equal to the size as the add icon without
 * a delete button; every other position loads its item's image with rounded corners and gets a
 * delete button. The tile size is computed once in the constructor from the screen width, and each
 * view holder applies it to make square cells. Item clicks (including on the add tile) and
 * deletions go to an OnItemClickLitener, and the list methods change the shared list and then call
 * notifyDataSetChanged.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.lashou.glide.PictureUtils;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.ContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView实现的展示gridView
 */
public class ImageRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewAdapter.MyViewHolder> {

    private Context context;
    private List<ContentBean> list;
    private int currentPosition = 0;//当前选中的position
    private int roundedCorner;//圆角半径
    private int width;//设置图片的宽，高 方形
    private OnItemClickLitener<ContentBean> mOnItemClickLitener;//条目点击回调

    public ImageRecyclerViewAdapter(@NonNull Context context, List<ContentBean> list) {
        this.context = context;
        // A null list is replaced with an empty one, so later add, remove and size calls never see
        // null. A non-null list is kept as the same instance, so the caller's changes to it show
        // up here.
        this.list = list == null ? new ArrayList<ContentBean>() : list;

        // The corner radius is 9dp in pixels. The tile width is the screen width minus 15dp of
        // padding on each side and three 6dp gaps, divided by 4 so that four tiles fit across. For
        // example, at 1080px wide and density 3, (1080 - 90 - 54) / 4 = 234px.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        //设置圆角半径 dp To px
        roundedCorner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, displayMetrics);
        //设置图片的宽，高 方形
        width = (int) ((displayMetrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics) * 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics) * 3) / 4F);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_editimage_gridview, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The image is cleared and hidden first so that a recycled holder never shows the previous
        // position's picture while the new one loads. It is made visible again once the branch
        // below has set its content.
        holder.ivImg.setImageBitmap(null);
        holder.ivImg.setVisibility(View.INVISIBLE);
        //------赋值
        if (position == list.size()){
            holder.ivImg.setImageResource(R.drawable.icon_image_add);
            holder.ivDel.setVisibility(View.GONE);
        }else {
            holder.ivDel.setVisibility(View.VISIBLE);
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. removeData calls
                    // notifyDataSetChanged, which rebinds every row and so refreshes the captured
                    // positions.
                    removeData(position);
                }
            });
            final ContentBean info = list.get(position);
            // A null entry leaves the tile blank but still visible, with its delete button shown.
            if (info != null) {
                //加载图片
                PictureUtils.showImageViewToRoundedCorners(context, info.getMatter(), holder.ivImg, roundedCorner);
            }
        }
        holder.ivImg.setVisibility(View.VISIBLE);

        //条目点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The data argument is always null, so the listener must look the item up from
                    // the position. For the add tile the position equals the list size, which is
                    // not a valid index into the list.
                    mOnItemClickLitener.onItemClick(v, null, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra one is the add tile at the end, so an empty list still shows a single tile.
        return list.size() + 1;
    }

    //添加数据
    public void addData(ContentBean bean) {
        if (bean != null) {
            list.add(bean);
            notifyDataSetChanged();
        }
    }

    //添加多条数据
    public void addData(List<ContentBean> beans) {
        if (beans != null && beans.size() > 0) {
            list.addAll(beans);
            notifyDataSetChanged();
        }
    }

    //刷新数据
    public void setList(List<ContentBean> beans) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // A null argument empties the list. Otherwise its contents are copied into the same list
        // instance, unless it already is that instance.
        if (beans == null) {
            list.clear();
        } else if (beans != list) {
            list.clear();
            list.addAll(beans);
        }
        notifyDataSetChanged();
    }

    public List<ContentBean> getList(){
        return list;
    }
    //删除某个数据
    public void removeData(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside the list. The
        // listener is told only after the grid has been refreshed, and it receives the old
        // position and the removed bean.
        ContentBean remove = list.remove(position);
        notifyDataSetChanged();
        //delete条目点击
        if (mOnItemClickLitener != null) {
            mOnItemClickLitener.onItemDelete(position, remove);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setOnItemClickLitener(OnItemClickLitener<ContentBean> mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * 自定义 ViewHolder extends RecyclerView.ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View rl;
        ImageView ivImg;
        ImageView ivDel;

        public MyViewHolder(View itemView) {
            super(itemView);
            //查找控件
            ivImg = itemView.findViewById(R.id.iv_img);
            ivDel = itemView.findViewById(R.id.iv_del);
            rl = itemView.findViewById(R.id.rl);

            //设置图片的宽，高 方形
            ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
            // Existing layout params on rl are kept so their settings survive, and only the height
            // is forced to the tile width; the width then comes from the layout. When rl has no
            // params, new ones set both sides to the tile width.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(width, width);
            }
            layoutParams.height = width;
            rl.setLayoutParams(layoutParams);
        }
    }

    /**
     * RecyclerView_item条目点击监听接口
     */
    public interface OnItemClickLitener<T> {
        void onItemClick(View view, T data, int position);

        void onItemLongClick(View view, T data);

        /**
         * Called after the item has been removed and the grid refreshed.
         */
        void onItemDelete(int position, T data);
    }


}
