/*
 * Detects the soft keyboard from window layout passes and floats a chosen child view just above
 * it. The constructor records the view's index and layout params in its LinearLayout parent and
 * registers for global layout events. onGlobalLayout compares the hidden height with a third of
 * the screen height and flips the opened state. Opening moves the view into a bottom-aligned
 * holder on the decor view; closing returns it to its old index with its old params.
 */
package com.welrolio.cloud.main.scene.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 监听软键盘
 */
public class SoftKeyboardFlowView implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FrameLayout activityRootView;
    private boolean isSoftKeyboardOpened;
    private float screenHeight;
    private LinearLayout parentVIew;
    private View flowView;
    private int viewPosition;
    private final ViewGroup.LayoutParams layoutParams;
    private final RelativeLayout holder;
    private Activity activity;

    public SoftKeyboardFlowView(Activity activity, LinearLayout parent, View view) {
        this.activity = activity;
        activityRootView = (FrameLayout) activity.getWindow().getDecorView();
        parentVIew = parent;
        flowView = view;
        for (int i = 0; i < parentVIew.getChildCount(); i++) {
            if (parentVIew.getChildAt(i) == view) {
                // If the view is not a child of parent, the index stays 0.
                viewPosition = i;
                break;
            }
        }
        layoutParams = view.getLayoutParams();
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        screenHeight = getScreenHeight(activity);
        holder = new RelativeLayout(activity);
    }

    public int getScreenHeight(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.heightPixels;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // For example, with root height 1920 and a visible frame from 60 to 1100 when not full
        // screen, 1920 - (1100 - 60) = 880. That exceeds the 640 threshold of a 1920 screen, so
        // the keyboard counts as open.
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - (isFullScreen(activity)?0:r.top));
        // Only state changes act, so repeated layouts with the keyboard up do not add the holder
        // again; a difference exactly at the threshold changes nothing.
        if (!isSoftKeyboardOpened && heightDiff > screenHeight / 3) {
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < screenHeight / 3) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    public boolean isFullScreen(Activity activity) {
        int flag = activity.getWindow().getAttributes().flags;
        int fullscreen = 1024;//全屏
        int fullscreenFlag = 0x80000000;//绘制系统栏背景
        // Either flag makes the frame's top count as 0 in the height difference.
        if ((flag & fullscreen) == 1024 || (flag & fullscreenFlag) == 0x80000000) {
           return true;
        }else{
            return false;
        }
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        // Removed from parent first, because a view can have only one parent and addView would
        // otherwise throw.
        parentVIew.removeView(flowView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
        // The bottom margin equal to the keyboard height lifts the view to sit just above the
        // keyboard.
        params.setMargins(0, 0, 0, keyboardHeightInPx);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flowView.setLayoutParams(params);
        holder.addView(flowView);

        activityRootView.addView(holder);
    }

    private void notifyOnSoftKeyboardClosed() {
        // Leaves the holder before rejoining parentVIew, for the same single-parent rule.
        holder.removeView(flowView);
        flowView.setLayoutParams(layoutParams);
        parentVIew.addView(flowView, viewPosition);
        activityRootView.removeView(holder);
    }
}
