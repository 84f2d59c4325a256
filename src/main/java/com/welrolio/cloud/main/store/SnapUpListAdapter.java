/*
 * Binds StoreProducts to snap_up_item rows. The list, the context and getItem all come from
 * ListViewBaseAdapter.
 */
package com.welrolio.cloud.main.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.store.storeentiy.StoreProducts;
import com.welrolio.cloud.utils.ListViewBaseAdapter;

import java.util.ArrayList;

/**
 * The limited-buy products in a row: title and price each.
 */
class SnapUpListAdapter extends ListViewBaseAdapter<StoreProducts> {

    public SnapUpListAdapter(Context mContext, ArrayList<StoreProducts> products) {
        super(mContext, products);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. A reused row keeps its layout, and only
        // its two texts are replaced.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.snap_up_item, null);
        }
        ((TextView) convertView.findViewById(R.id.describe_tv)).setText(getItem(position).getTitle());
        ((TextView) convertView.findViewById(R.id.current_price_tv)).setText(getItem(position).getPrice());
        // Shows the price string exactly as it was received, with no currency or number
        // formatting.
        return convertView;
    }
}
