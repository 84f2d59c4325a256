package com.welrolio.cloud.main.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.store.storeentiy.StoreProducts;

import java.util.ArrayList;

/**
 * The limited-buy products in a row: title and price each.
 */
class SnapUpListAdapter extends BaseAdapter {
    private ArrayList<StoreProducts> products;
    private Context mContext;

    public SnapUpListAdapter(Context mContext, ArrayList<StoreProducts> products) {
        this.mContext = mContext;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.snap_up_item, null);
        }
        ((TextView) convertView.findViewById(R.id.describe_tv)).setText(products.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.current_price_tv)).setText(products.get(position).getPrice());
        return convertView;
    }
}
