package com.welrolio.cloud.main.scenes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.cloud.R;

import java.util.List;

/**
 * The member's car numbers, one row each; it shows the caller's list as it is.
 */
public class MyCarNumberAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;

    public MyCarNumberAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_number, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_car_number)).setText(list.get(position));
        return convertView;
    }
}
