/*
 * Feeds a ListView from a list of BeaconItem, one Android built-in two-line row per item. setList
 * swaps in a new list and refreshes the view. getView turns each item into a Gson JSON tree to
 * reach its private fields, then picks the row text by its type field.
 */
package com.welrolio.cloud.main.cplace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrolio.cloud.main.cplace.entity.BeaconItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One trigger condition per row: a bound device ("beacon") shows its SN, a place ("location")
 * its address.
 */
public class BeaconAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Gson gson = new Gson();
    /**
     * Starts empty and is never null, so getCount works before setList is called.
     */
    private List<BeaconItem> list = new ArrayList<>();

    public BeaconAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<BeaconItem> list) {
        // A null list becomes an empty one, which keeps getCount at zero instead of throwing.
        this.list = list == null ? new ArrayList<BeaconItem>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BeaconItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row passed back by the ListView is reused; only a missing one is inflated.
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        TextView detail = (TextView) convertView.findViewById(android.R.id.text2);
        // The entity only carries what is sent to the server, so its fields are read from its JSON form.
        JsonObject item = gson.toJsonTree(getItem(position)).getAsJsonObject();
        // Any type other than location, including a missing type, is shown as a device row.
        if ("location".equals(text(item, "type"))) {
            title.setText("位置");
            detail.setText(text(item, "address"));
        } else {
            title.setText("OLinda设备");
            detail.setText("SN: " + text(item, "sn"));
        }
        return convertView;
    }

    private static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        // A missing or JSON null field reads as an empty string, so a device with no SN shows as
        // "SN: ".
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
