package com.welrolio.cloud.main.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.store.storeentiy.StoreCategoryList;

import java.util.ArrayList;

/**
 * Grid adapter for the store's categories: one tile with its title each.
 */
class StoreTabAdapter extends BaseAdapter {
    private ArrayList<StoreCategoryList> category;
    private Context mContext;

    public StoreTabAdapter(Context mContext, ArrayList<StoreCategoryList> category) {
        this.mContext = mContext;
        this.category = category;
    }

    @Override
    public int getCount() {
        return category == null ? 0 : category.size();
    }

    @Override
    public Object getItem(int position) {
        return category.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.store_tab_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tab_tv)).setText(category.get(position).getTitle());
        return convertView;
    }
}
