/*
 * Binds each car-number string to a row from item_car_number, putting the text into tv_car_number.
 * The context and list go to the base adapter, and getView reads them back through context and
 * getItem.
 */
package com.welrolio.cloud.main.scenes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.utils.ListViewBaseAdapter;

import java.util.List;

/**
 * The member's car numbers, one row each; it shows the caller's list as it is.
 */
public class MyCarNumberAdapter extends ListViewBaseAdapter<String> {

    public MyCarNumberAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a row is inflated only when convertView is null, with
        // parent passed for layout params but not attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_number, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_car_number)).setText(getItem(position));
        return convertView;
    }
}
