/*
 * Supplies a RecyclerView with overscroll effects off as the refreshable view; its layout manager,
 * adapter and decorations are set through getRefreshableView().
 */
package com.cloud.lashou.widget.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh wrapper around a RecyclerView; callers configure the list through
 * getRefreshableView().
 */
public class SlideRecycleView extends PullToRefreshBase<RecyclerView> {

    public SlideRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // No layout manager is set here, and a RecyclerView lays out nothing until the caller sets
        // one.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        return recyclerView;
    }
}
