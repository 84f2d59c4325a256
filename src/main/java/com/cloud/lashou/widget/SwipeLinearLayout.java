/*
 * Reports horizontal swipes across the row and its children: it takes over a gesture once the
 * finger moves sideways past the touch slop, then judges the direction from where the finger
 * lifts.
 */
package com.cloud.lashou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A row that tells its listener when a finger swipes across it: 1 to the right, 2 to the left.
 */
public class SwipeLinearLayout extends LinearLayout {

    public interface SlideListener {
        void listener(int flag);
    }

    private final int touchSlop;
    private SlideListener slideListener;
    private float downX;

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Returning true takes the rest of the gesture from the child, so the later moves and
            // the up arrive in onTouchEvent with downX still set from this down.
            return Math.abs(ev.getX() - downX) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // With a touch slop of 16 px, lifting 40 px right of the down point reports 1, 40 px
            // left reports 2, and 10 px either way reports nothing.
            if (Math.abs(dx) > touchSlop && slideListener != null) {
                slideListener.listener(dx > 0 ? 1 : 2);
            }
        }
        return true;
    }
}
