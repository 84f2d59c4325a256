/*
 * Callback that reports a view and whether it now has focus.
 */
package com.welrolio.cloud.main.login;

import android.view.View;

public interface OnTextFocusChangeListener {
    void onTextFocusChange(View view, boolean isFocus);
}
