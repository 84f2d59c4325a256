package com.cloud.lashou.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing one layout in the given theme. {@link #getView} returns the layout's root so
 * the caller can wire it up, and {@link #setBottom} turns it into a full-width sheet at the bottom
 * of the screen.
 */
public class JustDialog extends Dialog {

    /** Called at the start of {@link #show}, before the dialog appears. */
    public interface OnShowBeginLisener {
        void onBegin();
    }

    /** Replaces the dialog's own handling of the back key. */
    public interface OverRideOnBackPressed {
        void onBackPressed();
    }

    private final View view;
    private OnShowBeginLisener onShowBeginLisener;
    private OverRideOnBackPressed overRideOnBackPressed;

    public JustDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        view = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(view);
    }

    public View getView() {
        return view;
    }

    public void setBottom() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public void setOnShowBeginLisener(OnShowBeginLisener listener) {
        onShowBeginLisener = listener;
    }

    public void setOverRideOnBackPressed(OverRideOnBackPressed listener) {
        overRideOnBackPressed = listener;
    }

    @Override
    public void show() {
        if (onShowBeginLisener != null) {
            onShowBeginLisener.onBegin();
        }
        super.show();
    }

    @Override
    public void onBackPressed() {
        if (overRideOnBackPressed != null) {
            overRideOnBackPressed.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
