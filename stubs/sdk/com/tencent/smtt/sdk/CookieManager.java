/*
 * Stand-in for the web view engine SDK's cookie manager, which no registry serves: it forwards to
 * Android's own CookieManager, the cookie store of the system WebView.
 */
package com.tencent.smtt.sdk;

public class CookieManager {
    private static CookieManager instance;
    private final android.webkit.CookieManager cookies;

    private CookieManager(android.webkit.CookieManager cookies) {
        this.cookies = cookies;
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager(android.webkit.CookieManager.getInstance());
        }
        return instance;
    }

    public void setAcceptCookie(boolean accept) {
        cookies.setAcceptCookie(accept);
    }

    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        cookies.removeSessionCookies(callback);
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        cookies.removeAllCookies(callback);
    }

    public void flush() {
        cookies.flush();
    }

    public void removeSessionCookie() {
        cookies.removeSessionCookie();
    }

    public void removeAllCookie() {
        cookies.removeAllCookie();
    }
}
