package com.welrolio.cloud.main.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.utils.ListViewBaseAdapter;

import java.util.List;

/**
 * The message categories of the reminder management screens, one name a row. It shows the
 * caller's list itself, so removing an entry and notifying removes its row.
 */
public class NewsHeaderListAdapter extends ListViewBaseAdapter<String> {

    public NewsHeaderListAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_news_name)).setText(getItem(position));
        return convertView;
    }
}
