package com.welrolio.cloud.main.categorylistings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welrolio.cloud.utils.ListViewBaseAdapter;

/**
 * 分类商品（宫格）: its screen hands it no items and asks the server for none, so it lists none.
 */
class CategoryGridAdapter extends ListViewBaseAdapter<Object> {

    CategoryGridAdapter(Context context) {
        super(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
