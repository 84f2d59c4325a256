package com.welrolio.cloud.main.shoplist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welrolio.cloud.utils.ListViewBaseAdapter;

/**
 * 门店: its screen hands it no items and asks the server for none, so it lists none.
 */
class ShopListAdapter extends ListViewBaseAdapter<Object> {

    ShopListAdapter(Context context) {
        super(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
