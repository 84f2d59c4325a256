/*
 * Stand-in for the web view engine SDK's SSL error handler, which no registry serves: it answers
 * the system WebView's handler for a certificate error.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
