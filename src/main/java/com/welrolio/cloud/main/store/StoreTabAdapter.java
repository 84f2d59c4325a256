/*
 * Binds each StoreCategoryList to a store_tab_item view by setting its title in tab_tv. The list
 * and the context come from ListViewBaseAdapter.
 */
package com.welrolio.cloud.main.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.store.storeentiy.StoreCategoryList;
import com.welrolio.cloud.utils.ListViewBaseAdapter;

import java.util.ArrayList;

/**
 * Grid adapter for the store's categories: one tile with its title each.
 */
class StoreTabAdapter extends ListViewBaseAdapter<StoreCategoryList> {

    public StoreTabAdapter(Context mContext, ArrayList<StoreCategoryList> category) {
        super(mContext, category);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view as it is, so only its title text changes for each position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.store_tab_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tab_tv)).setText(getItem(position).getTitle());
        return convertView;
    }
}
