/*
 * Stand-in for the wheel picker library's WheelView, which no registry serves: a vertical wheel of
 * text items. The item in the middle row is the current one; dragging or flinging turns the wheel,
 * which always comes to rest on an item, and tapping a row above or below the middle brings that
 * row to the middle. A cyclic wheel wraps around at its ends.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_CENTER = 0xFF2A2A2A;
    private static final int COLOR_OUTER = 0xFFA8A8A8;
    private static final int COLOR_DIVIDER = 0xFFD5D5D5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean centerLabel = true;
    private boolean cyclic = true;
    private float itemHeight;
    private float scrollY;
    private int lastSelected = -1;
    private boolean settling;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
        dividerPaint.setColor(COLOR_DIVIDER);
        dividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        settling = false;
        int count = getItemsCount();
        int current = count == 0 ? 0 : Math.min(getCurrentItem(), count - 1);
        scrollY = current * itemHeight;
        lastSelected = current;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        settling = false;
        int count = getItemsCount();
        if (count > 0) {
            index = Math.max(0, Math.min(index, count - 1));
        }
        scrollY = index * itemHeight;
        lastSelected = index;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(scrollY / itemHeight);
        return cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    public void setCyclic(boolean cyclic) {
        int current = getCurrentItem();
        this.cyclic = cyclic;
        scrollY = current * itemHeight;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        // The size is scaled as sp here, so it follows the user's font scale; the library's
        // WheelView multiplies the size by the display density instead, so the two differ whenever
        // the font scale is not 1.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    /** Row height in pixels. */
    public void setItemHeight(float height) {
        if (height > 0) {
            int current = getCurrentItem();
            itemHeight = height;
            scrollY = current * itemHeight;
            requestLayout();
            invalidate();
        }
    }

    /** A unit such as "年" shown after the items. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** With true the label is drawn once beside the middle row, otherwise after every item. */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int width = resolveSize((int) (textPaint.getTextSize() * 6) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float halfItem = itemHeight / 2f;
        canvas.drawLine(0, centerY - halfItem, getWidth(), centerY - halfItem, dividerPaint);
        canvas.drawLine(0, centerY + halfItem, getWidth(), centerY + halfItem, dividerPaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int rows = (int) Math.ceil(getHeight() / itemHeight / 2f) + 1;
        int base = (int) Math.floor(scrollY / itemHeight);
        for (int i = base - rows; i <= base + rows + 1; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollY;
            float distance = Math.abs(y - centerY) / itemHeight;
            if (distance > rows) {
                continue;
            }
            boolean middle = distance < 0.5f;
            textPaint.setColor(middle ? COLOR_CENTER : COLOR_OUTER);
            textPaint.setAlpha((int) (255 * Math.max(0.25f, 1f - distance / (rows + 1))));
            // Items are turned into text with String.valueOf here, so a null item shows as "null"
            // and an IPickerViewData item shows its toString(); the library's WheelView shows an
            // empty string for null and the getPickerViewText() value for IPickerViewData items.
            String text = String.valueOf(adapter.getItem(index));
            if (label != null && !centerLabel) {
                text = text + label;
            }
            canvas.drawText(text, centerX, y + baselineShift, textPaint);
        }
        if (label != null && centerLabel) {
            textPaint.setColor(COLOR_CENTER);
            float textWidth = textPaint.measureText(String.valueOf(adapter.getItem(getCurrentItem())));
            Paint.Align align = textPaint.getTextAlign();
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + textWidth / 2f + textPaint.getTextSize() / 4f,
                    centerY + baselineShift, textPaint);
            textPaint.setTextAlign(align);
        }
    }

    private float minScroll() {
        return cyclic ? -Float.MAX_VALUE : 0;
    }

    private float maxScroll() {
        return cyclic ? Float.MAX_VALUE : Math.max(0, (getItemsCount() - 1) * itemHeight);
    }

    private void scrollByPixels(float dy) {
        scrollY = Math.max(minScroll(), Math.min(maxScroll(), scrollY + dy));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                dragging = false;
                downY = lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollByPixels(lastTouchY - y);
                }
                lastTouchY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                        int max = cyclic ? Integer.MAX_VALUE / 2 : (int) maxScroll();
                        scroller.fling(0, Math.round(scrollY), 0, (int) -velocity, 0, 0, min, max);
                        settling = true;
                        postInvalidateOnAnimation();
                    } else {
                        snap();
                    }
                } else {
                    int rowsFromCenter = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    smoothScrollBy(rowsFromCenter * itemHeight + Math.round(scrollY / itemHeight) * itemHeight - scrollY);
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                snap();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void smoothScrollBy(float dy) {
        float target = Math.max(minScroll(), Math.min(maxScroll(), scrollY + dy));
        int distance = Math.round(target - scrollY);
        if (distance == 0) {
            scrollY = target;
            settling = false;
            notifySelected();
            invalidate();
            return;
        }
        scroller.startScroll(0, Math.round(scrollY), 0, distance, 200);
        settling = true;
        postInvalidateOnAnimation();
    }

    /** Turns the wheel to the nearest item. */
    private void snap() {
        float target = Math.round(scrollY / itemHeight) * itemHeight;
        smoothScrollBy(target - scrollY);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollY = Math.max(minScroll(), Math.min(maxScroll(), scroller.getCurrY()));
            postInvalidateOnAnimation();
        } else if (settling) {
            settling = false;
            float target = Math.round(scrollY / itemHeight) * itemHeight;
            if (Math.abs(target - scrollY) >= 1) {
                smoothScrollBy(target - scrollY);
            } else {
                scrollY = target;
                notifySelected();
                invalidate();
            }
        }
    }

    private void notifySelected() {
        int current = getCurrentItem();
        scrollY = current * itemHeight;
        if (current != lastSelected) {
            lastSelected = current;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(current);
            }
        }
    }
}
