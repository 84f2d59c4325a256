/*
 * Row holder that caches child views by id in a SparseArray, so getView (and findViewById, which
 * only forwards to it) searches the item view once per id.
 */
package com.cloud.lashou.widget.recycle;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Row holder that looks up child views by id once and caches them.
 */
public class SlideViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public SlideViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // Only found views are cached, so an id that is missing is searched again on each
            // call.
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // The cast is unchecked, so a wrong V fails with a ClassCastException where the caller
        // assigns the result.
        return (V) view;
    }

    public <V extends View> V findViewById(int viewId) {
        return getView(viewId);
    }
}
