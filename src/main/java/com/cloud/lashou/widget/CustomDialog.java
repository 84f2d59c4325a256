package com.cloud.lashou.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Loading dialog: a spinning progress bar in the given theme. cancelable decides whether the
 * back key closes it; a tap outside never does.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}
