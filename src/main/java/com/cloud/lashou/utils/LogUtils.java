/*
 * Logs through android.util.Log under a tag naming the calling class, method and line, such as
 * "MainActivity.onCreate(L:42)".
 */
package com.cloud.lashou.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    /**
     * When non-empty, it is put before every tag, followed by a colon.
     */
    public static String appTagPrefix = "";

    public static void d(String msg) {
        Log.d(generateTag(), String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(generateTag(), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(generateTag(), String.valueOf(msg));
    }

    private static String generateTag() {
        // Index 2 skips generateTag and the d, i or e wrapper to reach their caller; calling
        // generateTag through any further helper would tag that helper instead.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        String tag = className + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
        return TextUtils.isEmpty(appTagPrefix) ? tag : appTagPrefix + ":" + tag;
    }
}
