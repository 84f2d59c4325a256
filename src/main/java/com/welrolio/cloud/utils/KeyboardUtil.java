package com.welrolio.cloud.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cloud.lashou.utils.AppUtils;

/**
 * Keeps a content view above the soft keyboard in windows where adjustResize has no effect
 * (translucent or full-screen windows): while the keyboard shows, the view's bottom padding
 * equals the keyboard's height.
 */
public class KeyboardUtil {
    private final View decorView;
    private final View contentView;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            int covered = height - visible.bottom;
            // Anything smaller than a fifth of the screen is a navigation bar, not a keyboard.
            int padding = covered > height / 5 ? covered : 0;
            if (contentView.getPaddingBottom() != padding) {
                contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                        contentView.getPaddingRight(), padding);
            }
        }
    };

    public KeyboardUtil(Activity activity, View contentView) {
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
    }

    public void enable() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public static void hideKeyboard(Activity activity) {
        AppUtils.hideSoftKeybord(activity);
    }
}
