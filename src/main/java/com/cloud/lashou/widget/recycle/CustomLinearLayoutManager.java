/*
 * A LinearLayoutManager, vertical by its default constructor, whose vertical scrolling can be
 * turned off and on.
 */
package com.cloud.lashou.widget.recycle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager whose scrolling can be switched off.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean mScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // When off, RecyclerView sees no vertical scrolling, so drags and flings no longer scroll
        // the list.
        return mScrollEnabled && super.canScrollVertically();
    }
}
