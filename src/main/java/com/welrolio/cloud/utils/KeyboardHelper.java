/*
 * Scrolls a root view up while the soft keyboard is open so that a target view stays visible, and
 * scrolls it back when the keyboard closes. setView registers this object as a global layout
 * listener on the root. Every layout pass then compares the window height with the visible frame,
 * and removeListener unregisters the listener.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mRootView;
    private View mTargetView;
    private int scrollY;
    private float mScreenDensity = 1;

    @Override
    public void onGlobalLayout() {

        if (mRootView == null || mTargetView == null) {
            return;
        }

        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);

        int heightDiff = mRootView.getRootView().getHeight() - (r.bottom - r.top);
        // The difference is measured in dp. For example, a 1920-pixel root with a 1000-pixel
        // visible frame at density 2.5 gives 920 / 2.5 = 368, which is above 200, so the keyboard
        // counts as open.
        if (heightDiff / mScreenDensity > 200) // 200 is sufficient for a soft keyboard
        {
            // Scrolling only from an unscrolled root keeps repeated layout passes from stacking
            // offsets.
            if (mRootView.getScrollY() == 0) {
                int[] location = new int[2];
                mTargetView.getLocationInWindow(location);

                Rect rect = new Rect();
                mRootView.getWindowVisibleDisplayFrame(rect);

                // Saved so the same amount can be undone later. It is zero when the target is
                // already above the visible bottom.
                scrollY = Math.max(0, (location[1] + mTargetView.getHeight()) - rect.bottom);
                mRootView.scrollBy(0, scrollY);
            }
        } else {
            if (mRootView.getScrollY() > 0) {
                mRootView.scrollBy(0, -scrollY);
            }
        }
    }

    public KeyboardHelper(Context act) {
        mScreenDensity = act.getResources().getDisplayMetrics().density;
    }

    public void removeListener() {

        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    public void setView(View rootView, View targetView) {
        if (rootView == null || targetView == null) {
            return;
        }

        mTargetView = targetView;
        mRootView = rootView;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

}
