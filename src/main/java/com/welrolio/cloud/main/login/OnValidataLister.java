/*
 * Callback that reports a validation result, passing text on success or failure.
 */
package com.welrolio.cloud.main.login;

public interface OnValidataLister {
    void onSuccess(CharSequence str);
    void onFails(CharSequence str);
}
