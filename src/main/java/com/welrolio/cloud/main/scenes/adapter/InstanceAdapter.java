/*
 * Shows InstanceItem titles in a RecyclerView, one text view per row, and reports a tap on a row's
 * text to a caller-supplied callback with that row's position. The list passed to the constructor
 * is kept as the same object, and setmDatas refills that list in place before asking for a full
 * redraw. setCallBack has to run before any row is tapped, because the click handler calls the
 * callback directly.
 */
package com.welrolio.cloud.main.scenes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.NowSceneAndServants;
import com.welrolio.cloud.main.scenes.entity.InstanceItem;

import java.util.ArrayList;
import java.util.List;

public class InstanceAdapter extends RecyclerView.Adapter<InstanceAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<InstanceItem> mDatas = new ArrayList<>();
    NowSceneAndServants servants;
    MyCallBack callBack;

    public InstanceAdapter(Context context, List<InstanceItem> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;

    }

    /**
     * Clears and refills the list held since construction, which is the caller's list too. Datas
     * must not be that same list, since clear() would empty it before addAll copies from it.
     */
    public void setmDatas(List<InstanceItem> Datas) {
        mDatas.clear();
        mDatas.addAll(Datas);
        notifyDataSetChanged();
    }

    public void setCallBack(MyCallBack callBack) {
        this.callBack = callBack;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxt;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 实现子View中的点击事件
     *
     */

    public interface MyCallBack {
        void click(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.style_scenes_instance, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The text view is found once here and kept in the holder, so binding a reused row does
        // not search the tree again.
        viewHolder.mTxt = (TextView) view.findViewById(R.id.instance_tv1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.mTxt.setText(mDatas.get(position).getTitle() + "");
        // Alpha runs from 0 to 255, so 100 leaves the background about 39% opaque.
        viewHolder.mTxt.getBackground().setAlpha(100);

        viewHolder.mTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound, and it goes to the
                // callback unchanged.
                callBack.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
