package com.welrolio.cloud.utils;

import android.widget.TextView;

/**
 * Text styling helpers.
 */
public class EditTextUtil {

    /**
     * Bold that also works for Chinese text, whose fonts usually have no bold face.
     */
    public static void setBoldStyle(TextView textView) {
        if (textView != null) {
            textView.getPaint().setFakeBoldText(true);
            textView.invalidate();
        }
    }
}
