/*
 * getViewHolder reuses the holder stored in a recycled row's tag, or inflates a new row whose tag
 * it becomes. getView then looks up each child id once and serves later lookups from the
 * SparseArray cache, so an adapter calls getViewHolder first and getConverView to return the row.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for ListView adapters: inflates the row once, keeps itself in the row's tag and
 * caches the views looked up in it.
 */
public class ListViewViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ListViewViewHolder(Context context, ViewGroup parent, int layoutId) {
        // The parent is passed for layout params, but attachToRoot is false because the ListView
        // attaches the returned row itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ListViewViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // Only a row whose tag is a holder is reused; the position argument plays no part.
        if (convertView != null && convertView.getTag() instanceof ListViewViewHolder) {
            return (ListViewViewHolder) convertView.getTag();
        }
        return new ListViewViewHolder(context, parent, layoutId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null result from findViewById is stored too, so an id missing from the row is searched
        // again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConverView() {
        return convertView;
    }
}
