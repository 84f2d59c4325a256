/*
 * RecyclerView adapter for the home page service section that shows the servants in a row,
 * followed by one trailing 全部 item. mDatas is the shared state: getItemCount, onBindViewHolder and
 * the click handler all read it, and a position equal to its size means the trailing item. A click
 * goes to an OnServiceClickListener set from outside, which receives the Servant, or null for the
 * trailing item.
 */
package com.welrolio.cloud.main.nowentitys.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.LogUtils;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.Servant;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的服务模块使用
 */

public class CateServiceAdapter extends RecyclerView
        .Adapter<CateServiceAdapter.ViewHolder> {
    public OnServiceClickListener onServiceClickListener;
    /**
     * Backing list for all positions; it may be the caller's own list object, because the
     * constructor keeps the reference it is given.
     */
    private List<Servant> mDatas = new ArrayList<>();
    /**
     * Background circles are cycled by position modulo 5, so position 7 uses the third entry.
     */
    private int ovalRes[] = {
            R.drawable.index_oval_gray_bg_pink,
            R.drawable.index_oval_gray_bg_green,
            R.drawable.index_oval_gray_bg_yellow,
            R.drawable.index_oval_gray_bg_red,
            R.drawable.index_oval_gray_bg_purple
    };
    private LayoutInflater mInflater;
    private Context context;

    public CateServiceAdapter(Context context, List<Servant> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so later size checks never meet null; a non-null list
        // is kept, not copied.
        mDatas = datas == null ? new ArrayList<Servant>() : datas;
    }

    public void setmDatas(List<Servant> mDatas) {
        // The argument is copied first because it may be the same object as this.mDatas; clearing
        // before copying would empty both and leave nothing to show.
        List<Servant> list = mDatas == null ? new ArrayList<Servant>() : new ArrayList<Servant>(mDatas);
        this.mDatas.clear();
        this.mDatas.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * 自定义ViewHolder
     */

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTxt;
        ImageView mScaleView;
        ImageView mCateImgBg;
        LinearLayout item_parent;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_index_category, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTxt = (TextView) view
                .findViewById(R.id.tv_cate_name);
        viewHolder.mScaleView = (ImageView) view
                .findViewById(R.id.mScaleView);
        viewHolder.mCateImgBg = (ImageView) view
                .findViewById(R.id.mScaleViewBg);
        viewHolder.item_parent = (LinearLayout) view.findViewById(R.id.item_parent);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The trailing item sits at position mDatas.size(), which is index 3 when there are 3
        // servants, and it uses a fixed label and icon.
        if (position == mDatas.size()) {
            holder.mTxt.setText("全部");
            holder.mScaleView.setImageDrawable(context.getResources().getDrawable(R.mipmap.all_service));
        } else {
            holder.mTxt.setText("" + mDatas.get(position).getTitle());
            LogUtils.e("____________________" + mDatas.get(position).getIcon());
            PictureUtils.showImageViewGone(context, holder.mScaleView, mDatas.get(position).getIcon());
        }
        holder.mCateImgBg.setImageDrawable(context.getResources().getDrawable(ovalRes[position % 5]));
        holder.mScaleView.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.color_filter_service), PorterDuff.Mode.SRC_ATOP));

        //调整item的宽度
        ViewGroup.LayoutParams layoutParams = holder.item_parent.getLayoutParams();
        // Sets each item to one fifth of the screen width, which is 216 px on a screen 1080 px
        // wide.
        layoutParams.width = (context.getResources().getDisplayMetrics().widthPixels / 5);

        //设置item的事件
        holder.item_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onServiceClickListener != null) {
                    //更多的情况下返回空
                    Servant servant = null;
                    // Uses the position captured at bind time; for the trailing item it equals the
                    // list size, so null is passed.
                    if (position < mDatas.size()) {
                        servant = mDatas.get(position);
                    }
                    onServiceClickListener.onServiceClick(v, servant);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no items at all, not even the trailing one; otherwise one extra slot
        // is added, so 4 servants give 5 items.
        return mDatas.isEmpty() ? 0 : (mDatas.size() + 1);
    }

    public void setOnServiceClickListener(OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

    public interface OnServiceClickListener {
        void onServiceClick(View view, Servant servant);
    }
}
