/*
 * Stand-in for the AMap indoor map SDK (a map renderer no registry serves): debug log, silent
 * unless debug is on.
 */
package com.amap.api.im.util;

import android.util.Log;

public class IMLog {

    private static final String TAG = "IMLog";
    private static boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void logd(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
