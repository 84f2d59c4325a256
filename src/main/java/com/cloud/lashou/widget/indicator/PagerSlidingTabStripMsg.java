/*
 * Draws message badges over the tab titles after the strip has drawn its children, so the badges
 * sit on top. Three setters fill the shared state: per-tab on/off flags, an optional per-tab count
 * list and the hide-on-selected flag. Each setter calls invalidate so that the next dispatchDraw
 * repaints. For each tab, dispatchDraw reads that state and the title bounds from the superclass,
 * then draws nothing, a count pill or a plain dot.
 */
package com.cloud.lashou.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link PagerSlidingTabStrip} whose titles can carry a red message badge at their top right.
 * A tab shows its badge once switched on with {@link #setMsgToast}; with counts given through
 * {@link #setMsgNum} the badge shows the tab's count (99+ above 99) and stays hidden for a count of
 * 0, otherwise it is a plain dot. With {@link #setMsgToastPager} the selected tab never shows its
 * badge.
 */
public class PagerSlidingTabStripMsg extends PagerSlidingTabStrip {

    /**
     * Per-tab badge switch keyed by tab index; an index that was never set reads as false, so that
     * tab gets no badge.
     */
    private final SparseBooleanArray msgToast = new SparseBooleanArray();
    /**
     * Counts by tab index; a switched-on tab past the end of this list gets a dot instead of a
     * count.
     */
    private final List<Integer> msgNums = new ArrayList<>();
    private boolean hideOnSelected;

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes in pixels, fixed at construction from dp: at density 2 the dot radius is 7 px, and the
     * badge is 30 px high with 8 px side padding.
     */
    private final float dotRadius;
    private final float badgeHeight;
    private final float badgePadding;

    public PagerSlidingTabStripMsg(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 3.5f * density;
        badgeHeight = 15 * density;
        badgePadding = 4 * density;
        badgePaint.setColor(0xFFFF3B30);
        badgeTextPaint.setColor(0xFFFFFFFF);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setMsgToast(int position, boolean show) {
        msgToast.put(position, show);
        invalidate();
    }

    /**
     * Copies the list, so later changes to the caller's list show only after another call; null
     * empties the counts, which turns every switched-on badge into a dot.
     */
    public void setMsgNum(List<Integer> nums) {
        msgNums.clear();
        if (nums != null) {
            msgNums.addAll(nums);
        }
        invalidate();
    }

    public void setMsgToastPager(boolean hideOnSelected) {
        this.hideOnSelected = hideOnSelected;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < tabCount; i++) {
            if (!msgToast.get(i) || (hideOnSelected && i == selectedPosition)) {
                continue;
            }
            Rect title = titleBounds(i);
            if (i < msgNums.size()) {
                Integer num = msgNums.get(i);
                if (num == null || num <= 0) {
                    continue;
                }
                String text = num > 99 ? "99+" : String.valueOf(num);
                // Width is at least the height, so short text gives a circle and longer text a
                // pill: at density 2 the height is 30 px, and text 12 px wide needs 12 + 16 = 28,
                // which is widened to 30.
                float width = Math.max(badgeHeight, badgeTextPaint.measureText(text) + 2 * badgePadding);
                // The badge overlaps the title's right edge by a third of its height and is
                // vertically centred on the title's top edge.
                float left = title.right - badgeHeight / 3f;
                float top = title.top - badgeHeight / 2f;
                RectF badge = new RectF(left, top, left + width, top + badgeHeight);
                canvas.drawRoundRect(badge, badgeHeight / 2f, badgeHeight / 2f, badgePaint);
                Paint.FontMetrics fm = badgeTextPaint.getFontMetrics();
                // Shifting the centre by half of ascent plus descent puts the glyphs' midline, not
                // their baseline, at the badge's centre.
                canvas.drawText(text, badge.centerX(), badge.centerY() - (fm.ascent + fm.descent) / 2f, badgeTextPaint);
            } else {
                // The dot is centred on the title's top edge, one radius to the right of the
                // title.
                canvas.drawCircle(title.right + dotRadius, title.top, dotRadius, badgePaint);
            }
        }
    }
}
