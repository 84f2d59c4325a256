/*
 * Backs a ListView of service categories. Each row shows the category name, a footer that is
 * visible only when the category has more than eight servants, and a MyGridView whose new
 * ServantGridViewAdapter gets the category's full servant list. Row views are reused through a
 * ServantViewHolder kept in the view's tag. mList and mAdapter are single fields shared by all
 * rows, so each getView overwrites them with the last bound row's category; the expand, collapse
 * and footer helpers switch mList2 between the first eight items and all of mList and notify that
 * last grid adapter.
 */
package com.welrolio.cloud.main.servicecates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scenes.widget.MyGridView;
import com.welrolio.cloud.main.servicecates.servant.newservant.Servant2;
import com.welrolio.cloud.main.servicecates.servant.newservant.Servant3;

import java.util.ArrayList;
import java.util.List;

public class ServicesListAdapter extends BaseAdapter{
    /**
     * Four columns times SHOWED_LINES' two lines gives eight, the same count used as the footer
     * threshold and the collapse size below.
     */
    private static final int NUM_COLUMNS = 4;
    private static final int SHOWED_LINES = 2;

    private List<Servant3> mlist;

    class ServantViewHolder {
        TextView item_service_title;
        MyGridView gridView_service;
        TextView service_gridview_foot;
    }

    private Context mContext;
    private List<Servant2> mData;
    private LayoutInflater inflater;
    private ServantGridViewAdapter mAdapter;

    /**
     * Shared across rows: after any getView, mList holds the servants of the row bound most
     * recently, not of a particular category.
     */
    private List<Servant3> mList  = new ArrayList<>();
    private List<Servant3> mList2 = new ArrayList<>();

    /**
     * 有展开箭头的向上箭头状态
     */
    private boolean mIsShrink = true;

    /**
     * Keeps the given list itself rather than a copy, so setmData later clears and refills that
     * same list.
     */
    public ServicesListAdapter(List<Servant2> mData, Context mContext){
        this.mData=mData;
        this.mContext=mContext;
        inflater = LayoutInflater.from(mContext);
    }
    /**
     * The argument must not be null; the held list is emptied first and then filled with its
     * items, and the ListView is refreshed.
     */
    public void setmData(List<Servant2> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ServantViewHolder viewHolder;
        // A null view means no row can be reused, so a new row is inflated and its child views are
        // looked up once and stored in the tag.
        if (view == null) {
            viewHolder = new ServantViewHolder();
            view = inflater.inflate(R.layout.item_service_list1, null);
            viewHolder.item_service_title = (TextView) view.findViewById(R.id.item_service_title);
            viewHolder.gridView_service= (MyGridView) view.findViewById(R.id.gridView_service);
            viewHolder.service_gridview_foot= (TextView) view.findViewById(R.id.service_gridview_foot);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ServantViewHolder) view.getTag();
        }

        viewHolder.item_service_title.setText(mData.get(i).getCategoryName());

        // With 9 servants the footer is shown, and with exactly 8 it is hidden.
        if (mData.get(i).getServantInfo().size()>8) {
            viewHolder.service_gridview_foot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.service_gridview_foot.setVisibility(View.GONE);
        }
        //取当前分类的数据
        mList = mData.get(i).getServantInfo();

        // A new grid adapter is created on every bind and always gets the full list; mAdapter
        // keeps a reference only to the one created last.
        mAdapter = new ServantGridViewAdapter(mList, mContext);
        viewHolder.gridView_service.setAdapter(mAdapter);
        return view;
    }

    /**
     * 展开GridView全部数据
     * @param mToggle
     */
    private void expand(TextView mToggle) {
        // mList2 now refers to the same list as mList rather than a copy.
        mList2=mList;
        mAdapter.notifyDataSetChanged();
        mToggle.setText("收起");
        mIsShrink = false;
    }

    /**
     * 收起GridView全部数据
     * @param mToggle
     */
    private void collapse(TextView mToggle) {
        // subList(0, 8) requires at least eight entries in mList and throws
        // IndexOutOfBoundsException otherwise.
        mList2 = mList.subList(0,8);
        mAdapter.notifyDataSetChanged();
        mToggle.setText("更多");
        mIsShrink = true;
    }

    private void setFootView(TextView footView){
        mList2.clear();
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips mIsShrink and swaps mList2 between the first eight entries and
                // all of mList, then changes the footer text to match.
                if (mIsShrink) {
                    mList2= mList.subList(0, 8);
                    mIsShrink = false;
                    footView.setText("展开");
                } else {
                    mList2= mList;
                    mIsShrink = true;
                    footView.setText("收起");
                }
                // Notifies only the grid adapter built last by getView, whichever row that was.
                mAdapter.notifyDataSetChanged();
            }
        });

    }
}
