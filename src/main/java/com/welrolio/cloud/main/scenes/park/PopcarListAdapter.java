package com.welrolio.cloud.main.scenes.park;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.cloud.R;

import java.util.List;

/**
 * The car numbers to pick from in the change-car popup, one row each.
 */
public class PopcarListAdapter extends BaseAdapter {

    private final List<String> datas;
    private final Context context;

    public PopcarListAdapter(List<String> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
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
        ((TextView) convertView.findViewById(R.id.tv_car_number)).setText(datas.get(position));
        return convertView;
    }
}
