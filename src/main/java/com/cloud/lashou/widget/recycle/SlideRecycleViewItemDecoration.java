/*
 * Reserves a strip after each row of a RecyclerView and paints a divider drawable into it.
 * getItemOffsets asks hasDivider about each row and pushes the next row down (or right) by the
 * divider size. onDraw asks hasDivider again for every child on screen and draws into that same
 * strip, so the two must stay in step. The protected show flags let subclasses leave the first,
 * second or last row bare. The left and right margins, set in dp, shorten only vertical-list
 * lines.
 */
package com.cloud.lashou.widget.recycle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cloud.lashou.utils.DensityUtil;

/**
 * Divider drawn after every row of a list, with the theme's list divider unless a drawable is
 * given. For a vertical list the line runs across below each row, for a horizontal list it runs
 * down to the right of each row.
 */
public class SlideRecycleViewItemDecoration extends RecyclerView.ItemDecoration {

    private final Context mContext;
    private final int mOrientation;
    private final Drawable mDivider;
    private int mMarginLeft;
    private int mMarginRight;
    protected boolean mShowFirst = true;
    protected boolean mShowSecond = true;
    protected boolean mShowLast = true;

    public SlideRecycleViewItemDecoration(Context context, int orientation) {
        this(context, orientation, themeDivider(context));
    }

    protected SlideRecycleViewItemDecoration(Context context, int orientation, Drawable divider) {
        mContext = context;
        mOrientation = orientation;
        // With no drawable from the caller or the theme, a fixed colour drawable is used, so
        // mDivider is never null in the drawing code.
        mDivider = divider != null ? divider : new ColorDrawable(0xFFE5E5E5);
    }

    private static Drawable themeDivider(Context context) {
        // Reads the theme's listDivider attribute and recycles the array straight after. A theme
        // without one yields null, which the constructor then replaces.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        return divider;
    }

    public void setMarginLeftDP(int marginLeftDp) {
        // Stored in pixels, converted with this context's screen density.
        mMarginLeft = DensityUtil.dip2px(mContext, marginLeftDp);
    }

    public void setMarginRightDP(int marginRightDp) {
        mMarginRight = DensityUtil.dip2px(mContext, marginRightDp);
    }

    public void setShowLastItemDecoration(boolean showLast) {
        mShowLast = showLast;
    }

    private boolean isVertical() {
        return mOrientation == LinearLayoutManager.VERTICAL;
    }

    private int getDividerSize() {
        // A ColorDrawable reports -1 as its intrinsic size, so the fallback gives a 1-pixel line
        // instead of a zero or negative offset.
        int size = isVertical() ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    private boolean hasDivider(int position, int itemCount) {
        // A child that is being removed or is not yet bound has no adapter position, so it gets no
        // strip.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // && binds tighter than ||, so each flag hides only its own row. With 5 items and
        // mShowLast false, position 4 is bare while positions 0 to 3 keep their lines. In a
        // one-item list position 0 is also the last, so either flag hides it.
        return !(position == 0 && !mShowFirst || position == 1 && !mShowSecond
                || position == itemCount - 1 && !mShowLast);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cleared so that rows without a divider get no offset at all.
        outRect.setEmpty();
        if (hasDivider(parent.getChildAdapterPosition(view), state.getItemCount())) {
            if (isVertical()) {
                outRect.bottom = getDividerSize();
            } else {
                outRect.right = getDividerSize();
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = getDividerSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), state.getItemCount())) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (isVertical()) {
                // The line starts just under the child's bottom margin and follows its
                // translation, so it moves with a row that is being animated.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft() + mMarginLeft, top,
                        parent.getWidth() - parent.getPaddingRight() - mMarginRight, top + size);
            } else {
                // The horizontal case mirrors the vertical one, but the dp margins are not applied
                // here.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + size,
                        parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
