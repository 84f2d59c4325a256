/*
 * Stand-in for the web view engine SDK's JavaScript dialog result, which no registry serves: it
 * answers the system WebView's result for a page dialog.
 */
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
