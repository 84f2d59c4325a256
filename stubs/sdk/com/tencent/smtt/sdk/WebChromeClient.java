/*
 * Stand-in for the web view engine SDK's chrome client, which no registry serves: it is Android's
 * own WebChromeClient, and it hands the system WebView's calls on to the methods below, which
 * take this package's types.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * Returning true means the override answers the result itself.
     */
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /**
     * The file picker request of systems before Android 5.0.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    /**
     * Returning true means the override keeps the callback and answers it exactly once.
     */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        onProgressChanged((WebView) view, newProgress);
    }

    @Override
    public boolean onJsBeforeUnload(android.webkit.WebView view, String url, String message, final android.webkit.JsResult result) {
        return onJsBeforeUnload((WebView) view, url, message, new JsResult() {
            @Override
            public void confirm() {
                result.confirm();
            }

            @Override
            public void cancel() {
                result.cancel();
            }
        });
    }

    @Override
    public void openFileChooser(android.webkit.ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        openFileChooser(wrap(uploadFile), acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return onShowFileChooser((WebView) view, wrap(filePathCallback), fileChooserParams);
    }

    private static <T> ValueCallback<T> wrap(final android.webkit.ValueCallback<T> callback) {
        return new ValueCallback<T>() {
            @Override
            public void onReceiveValue(T value) {
                callback.onReceiveValue(value);
            }
        };
    }
}
