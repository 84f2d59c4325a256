/*
 * Stand-in for the web view engine SDK's logger, which no registry serves: it writes to Android's
 * log.
 */
package com.tencent.smtt.utils;

import android.util.Log;

public class TbsLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
