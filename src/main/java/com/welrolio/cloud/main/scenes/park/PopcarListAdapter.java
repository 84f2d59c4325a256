package com.welrolio.cloud.main.scenes.park;

import android.content.Context;

import com.welrolio.cloud.main.scenes.adapter.MyCarNumberAdapter;

import java.util.List;

/**
 * The car numbers to pick from in the change-car popup, one row each, as MyCarNumberAdapter shows them.
 */
public class PopcarListAdapter extends MyCarNumberAdapter {

    public PopcarListAdapter(List<String> datas, Context context) {
        super(context, datas);
    }
}
