/*
 * Sets a TextView's text, writing an empty string when the text is null or empty and doing nothing
 * when the view is null.
 */
package com.welrolio.cloud.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class CheckNullUtil {

    public static void checkNull(TextView textView, String string) {
        if (textView != null) {
            if (TextUtils.isEmpty(string)) {
                textView.setText("");
            } else {
                textView.setText(string);
            }
        }
    }
}
