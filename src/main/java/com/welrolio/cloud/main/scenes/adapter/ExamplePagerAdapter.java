/*
 * Keeps its own copy of the scene list, so changes to the caller's list have no effect until
 * setmDataList replaces the copy and notifies the pager. Each page is a centered TextView made in
 * instantiateItem and removed in destroyItem. The view itself serves as the page key, and
 * isViewFromObject compares by identity.
 */
package com.welrolio.cloud.main.scenes.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.cloud.main.scenes.entity.ScenesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page for each scene type, showing its title; the pager only carries the selected type.
 */
public class ExamplePagerAdapter extends PagerAdapter {

    /**
     * Filled with addAll, so passing a null list to the constructor or to setmDataList throws
     * NullPointerException.
     */
    private final List<ScenesItem> mDataList = new ArrayList<>();

    public ExamplePagerAdapter(List<ScenesItem> dataList) {
        mDataList.addAll(dataList);
    }

    public void setmDataList(List<ScenesItem> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        page.setGravity(Gravity.CENTER);
        page.setText(mDataList.get(position).getTitle());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so
        // new titles show even when the count is unchanged.
        return POSITION_NONE;
    }
}
