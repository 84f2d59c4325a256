/*
 * Builds popup windows that close on an outside tap or the back key, and can dim the calling
 * activity until they close. getInstance hands out one shared instance, which holds no state of
 * its own, so each getPopupwindow call yields an independent window.
 */
package com.cloud.lashou.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupWindowUtils {

    private static final float DARK_ALPHA = 0.5f;

    private static PopupWindowUtils instance;

    public static synchronized PopupWindowUtils getInstance() {
        if (instance == null) {
            instance = new PopupWindowUtils();
        }
        return instance;
    }

    /**
     * A focusable wrap-content popup that a tap outside or the back key dismisses. With
     * darkBackground the activity window is dimmed until the popup is dismissed.
     */
    public PopupWindow getPopupwindow(View contentView, final Activity activity, boolean darkBackground) {
        // The true flag makes the popup focusable, which lets it receive the back key.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The alpha is lowered as soon as the popup is built and goes back to 1 only through the
        // dismiss listener, so a popup that is never dismissed leaves the window at half alpha.
        if (darkBackground && activity != null) {
            setWindowAlpha(activity, DARK_ALPHA);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(activity, 1f);
                }
            });
        }
        return popupWindow;
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
