/*
 * Callback with a single method that receives the clicked View.
 */
package com.welrolio.cloud.main.views;

import android.view.View;

public interface OnButtonClickListener {
    void onClick(View v);
}
