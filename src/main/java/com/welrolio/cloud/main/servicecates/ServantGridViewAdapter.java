/*
 * Adapts a list of Servant3 entries to an AdapterView: each cell is one centred, single-line
 * TextView showing the entry's title, and a cell is reused when the view passes one back as
 * convertView.
 */
package com.welrolio.cloud.main.servicecates;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.cloud.main.servicecates.servant.newservant.Servant3;

import java.util.ArrayList;
import java.util.List;

/**
 * One grid cell per service of a category, showing the service's title.
 */
public class ServantGridViewAdapter extends BaseAdapter {
    private final List<Servant3> list;
    private final LayoutInflater inflater;

    public ServantGridViewAdapter(List<Servant3> list, Context context) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.list = list == null ? new ArrayList<Servant3>() : list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Servant3 getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter hands out is the TextView inflated below;
        // gravity and single-line are set only on a fresh inflation and stay set when the view is
        // reused.
        TextView title = (TextView) convertView;
        if (title == null) {
            title = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
        }
        Servant3 servant = list.get(position);
        // A null entry shows as an empty cell rather than throwing.
        title.setText(servant == null ? "" : servant.getTitle());
        return title;
    }
}
