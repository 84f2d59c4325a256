/*
 * Static helpers that write each message to the Android log at the level the method names, under
 * one fixed tag. Each write is skipped while the disabled flag is set.
 */
package com.rendazo.location;

import android.util.Log;

public class Logger {
    /**
     * A single tag for every level, so all messages from this code can be filtered together in
     * logcat.
     */
    private static final String TAG = "SW_LOCATION_SDK";
    private static boolean disabled = false;

    public static void info(String msg) {
        if (!disabled) {
            Log.i(TAG, msg);
        }
    }

    public static void verbose(String msg) {
        if (!disabled) {
            Log.v(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (!disabled) {
            Log.e(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (!disabled) {
            Log.w(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (!disabled) {
            Log.d(TAG, msg);
        }
    }
}
