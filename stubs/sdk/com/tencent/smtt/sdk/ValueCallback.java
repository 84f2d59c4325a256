/*
 * Stand-in for the web view engine SDK's value callback, which no registry serves: it is
 * Android's own ValueCallback, so the system WebView can answer it directly.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
