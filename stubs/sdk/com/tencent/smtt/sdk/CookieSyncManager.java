/*
 * Stand-in for the web view engine SDK's cookie sync manager, which no registry serves: it
 * forwards to Android's own CookieSyncManager.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    private static CookieSyncManager instance;
    private final android.webkit.CookieSyncManager sync;

    private CookieSyncManager(android.webkit.CookieSyncManager sync) {
        this.sync = sync;
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager(android.webkit.CookieSyncManager.createInstance(context));
        }
        return instance;
    }

    /**
     * Throws IllegalStateException, as Android's does, until createInstance has run.
     */
    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            instance = new CookieSyncManager(android.webkit.CookieSyncManager.getInstance());
        }
        return instance;
    }

    public void sync() {
        sync.sync();
    }
}
