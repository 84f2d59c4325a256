/*
 * Reserves a strip to the right of and below every cell and paints the divider drawable into those
 * strips, so neighbouring cells are separated by one line.
 */
package com.cloud.lashou.widget.recycle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines of a grid: the theme's list divider to the right of and below every cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // Reads the theme's listDivider and falls back to a plain colour drawable when the theme
        // has none.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        mDivider = divider != null ? divider : new ColorDrawable(0xFFE5E5E5);
    }

    private int size() {
        // Thickness is the drawable's intrinsic height, at least 1 px; a ColorDrawable reports -1
        // and so gives 1.
        return Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size(), size());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs one divider width past the cell's right edge to fill the
            // corner under the right strip: a cell at x 0–100, y 0–50 with size 2 gets
            // (0,50,102,52) below and (100,0,102,50) to the right.
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + size(), child.getBottom() + size());
            mDivider.draw(c);
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + size(), child.getBottom());
            mDivider.draw(c);
        }
    }
}
