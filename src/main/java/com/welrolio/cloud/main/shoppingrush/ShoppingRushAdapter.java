package com.welrolio.cloud.main.shoppingrush;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 抢购商品: its screen hands it no items and asks the server for none, so it lists none.
 */
class ShoppingRushAdapter extends BaseAdapter {

    ShoppingRushAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
