/*
 * Supplies a ScrollView with overscroll effects off as the refreshable view, and sends every child
 * added later into it.
 */
package com.cloud.lashou.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Pull-to-refresh wrapper around a ScrollView. Children declared inside it in a layout go into
 * the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        // With overscroll off, the ScrollView draws no edge effect at its ends, where this layout
        // does its own pulling.
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        return scrollView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        getRefreshableView().addView(child, index, params);
    }
}
