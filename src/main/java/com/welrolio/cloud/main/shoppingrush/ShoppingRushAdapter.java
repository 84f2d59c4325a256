package com.welrolio.cloud.main.shoppingrush;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welrolio.cloud.utils.ListViewBaseAdapter;

/**
 * 抢购商品: its screen hands it no items and asks the server for none, so it lists none.
 */
class ShoppingRushAdapter extends ListViewBaseAdapter<Object> {

    ShoppingRushAdapter(Context context) {
        super(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
