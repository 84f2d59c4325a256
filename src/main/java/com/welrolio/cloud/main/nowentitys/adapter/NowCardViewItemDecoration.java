package com.welrolio.cloud.main.nowentitys.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given gap in pixels below every card of the list.
 */
public class NowCardViewItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public NowCardViewItemDecoration(Context context, int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mSpace);
    }
}
