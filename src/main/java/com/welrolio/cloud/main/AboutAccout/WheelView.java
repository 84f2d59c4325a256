/*
 * A ScrollView holding a vertical LinearLayout of equal-height text rows: offset blank rows, one
 * row per item, then blank rows up to rows() in total. Moving the scroll by one row height moves
 * the selection by one item, so the selected item sits at scrollY = selectedIndex * itemHeight.
 * onScrollChanged keeps selectedIndex in step and restyles the rows. After a touch ends, a 50 ms
 * polling runnable waits for the fling to stop and then smooth-scrolls onto the exact row.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. The row {@code offset} rows below the top of the view is the selection;
 * blank rows pad both ends so every item can reach it, and scrolling always settles on a row.
 */
public class WheelView extends ScrollView {

    /**
     * Pairs an id with a display name; only the name appears in the rows.
     */
    public static class SelectObject {
        private String id;
        private String name;

        public SelectObject(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private final LinearLayout container;
    private final Paint linePaint = new Paint();
    private final List<SelectObject> items = new ArrayList<>();
    /**
     * Count of blank rows above the first item, which is also the row where the selection band
     * sits. rebuild, updateRows and dispatchDraw all depend on it.
     */
    private int offset = 1;
    private int displayItemCount = 3;
    /**
     * Written by onMeasure; 0 means no exact height was given, and itemHeight() then falls back to
     * 40dp.
     */
    private int itemHeight;
    private int selectedIndex;
    /**
     * Set whenever the content or the size changes. onLayout then jumps to the selected row,
     * because a scroll made before layout would be clamped to the old content height.
     */
    private boolean restoreScroll;
    private int selectTextColor = Color.BLACK;
    private int[] unSelectTextColors = {Color.GRAY};
    private float selectTextSize = 18;
    private float unselectTextSize = 15;
    /**
     * -1 means no settle poll is tracking a position.
     */
    private int lastScrollY = -1;

    /**
     * Re-posts itself every 50 ms while scrollY keeps changing and snaps once two readings match.
     * For example, readings of 300, 340 and 340 snap on the third poll.
     */
    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            } else {
                lastScrollY = -1;
                snap();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        // The stroke is at least 1 px and scales with density, so it is 3 px at density 3.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
        updateRows();
    }

    /** Colours for the rows 1, 2, 3... away from the selection; the last one is reused further out. */
    public void setUnSelectTextColor(int... colors) {
        // Null or empty input is ignored, so the array always keeps at least one colour for
        // updateRows to index.
        if (colors != null && colors.length > 0) {
            unSelectTextColors = colors;
            updateRows();
        }
    }

    public void setSelectTextSize(float sp) {
        selectTextSize = sp;
        updateRows();
    }

    public void setUnselectTextSize(float sp) {
        unselectTextSize = sp;
        updateRows();
    }

    public void setOffset(int offset) {
        // Negative values clamp to 0, which puts the selection band on the top row.
        this.offset = Math.max(0, offset);
        rebuild();
    }

    public void setDisplayItemCount(int count) {
        displayItemCount = count;
        rebuild();
    }

    /**
     * Copies the entries into its own list, so later changes to the caller's list do not show. The
     * selection resets to the first item.
     */
    public void setItems(List<SelectObject> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selectedIndex = 0;
        rebuild();
    }

    public SelectObject getSelectedObj() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    private int rows() {
        // With offset 1 and a count of 3 this gives 3 rows; with offset 4 and a count of 3 it
        // gives 5.
        return Math.max(displayItemCount, offset + 1);
    }

    private void rebuild() {
        container.removeAllViews();
        // Blank rows below the items let the last item scroll into the band. With 5 items, 3 rows
        // and offset 1 there are 7 children, so the maximum scroll is 4 rows, which is exactly the
        // scroll for index 4.
        int bottom = rows() - 1 - offset;
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(-1));
        }
        for (int i = 0; i < items.size(); i++) {
            container.addView(createRow(i));
        }
        for (int i = 0; i < bottom; i++) {
            container.addView(createRow(-1));
        }
        // Brings the index back into range when the list shrinks; an empty list leaves it at 0.
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        updateRows();
        restoreScroll = true;
        requestLayout();
    }

    private TextView createRow(final int index) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight()));
        if (index >= 0) {
            row.setText(items.get(index).getName());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    smoothScrollTo(0, index * itemHeight());
                }
            });
        }
        return row;
    }

    private int itemHeight() {
        return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    private void updateRows() {
        for (int i = 0; i < items.size(); i++) {
            // Item i is child i + offset. The loop stops early if that child is missing or is not
            // a TextView.
            View child = container.getChildAt(i + offset);
            if (!(child instanceof TextView)) {
                return;
            }
            TextView row = (TextView) child;
            int distance = Math.abs(i - selectedIndex);
            if (distance == 0) {
                row.setTextColor(selectTextColor);
                row.setTextSize(selectTextSize);
            } else {
                // Distance 1 uses colour 0 and distance 2 uses colour 1; beyond the array the last
                // colour repeats, so with two colours distance 5 uses index 1.
                row.setTextColor(unSelectTextColors[Math.min(distance, unSelectTextColors.length) - 1]);
                row.setTextSize(unselectTextSize);
            }
        }
    }

    private void snap() {
        if (items.isEmpty()) {
            return;
        }
        // Relies on the index onScrollChanged has already rounded: with 100 px rows, scrollY 260
        // gives index 3 and a scroll to 300.
        int target = selectedIndex * itemHeight();
        if (getScrollY() != target) {
            smoothScrollTo(0, target);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && size > 0) {
            // Integer division drops the remainder, so 310 px over 3 rows gives 103 px rows and 1
            // px left over.
            itemHeight = size / rows();
            height = size;
        } else {
            itemHeight = 0;
            height = itemHeight() * rows();
            // AT_MOST caps the total height but does not shrink the rows.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, size);
            }
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            // Blank and item rows all get the same height, which keeps every item's scroll
            // position a multiple of it.
            container.getChildAt(i).getLayoutParams().height = itemHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        restoreScroll = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (restoreScroll) {
            restoreScroll = false;
            // Jumps without animation so that a restored selection appears at once.
            scrollTo(0, selectedIndex * itemHeight());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (items.isEmpty()) {
            return;
        }
        // Rounds to the nearest row (149 px over 100 px rows gives 1, 150 gives 2), then clamps
        // the result to the valid item indices.
        int index = Math.round((float) t / itemHeight());
        index = Math.max(0, Math.min(items.size() - 1, index));
        if (index != selectedIndex) {
            selectedIndex = index;
            updateRows();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch cancels any pending poll, so the view cannot snap while a finger is
            // holding it.
            removeCallbacks(settleCheck);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A fling continues after the finger lifts, so polling starts here and the snap waits
            // until the fling stops.
            lastScrollY = getScrollY();
            postDelayed(settleCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!items.isEmpty()) {
            // Adding scrollY keeps the band fixed on screen while the content scrolls; with offset
            // 1 and 100 px rows, the lines sit 100 px and 200 px from the top.
            float top = getScrollY() + offset * itemHeight();
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight(), getWidth(), top + itemHeight(), linePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the polling so it does not keep re-posting itself on a view that has left the
        // window.
        removeCallbacks(settleCheck);
        super.onDetachedFromWindow();
    }
}
