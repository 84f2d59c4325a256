/*
 * Base ListView adapter backed by the list field. Count and items come straight from that list,
 * item ids are the positions, and subclasses supply getView.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list; subclasses build the rows in getView.
 */
public abstract class ListViewBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public ListViewBaseAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null
        // list is kept by reference.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
