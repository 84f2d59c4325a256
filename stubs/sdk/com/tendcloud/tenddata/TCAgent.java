/*
 * Stand-in for the TalkingData analytics SDK, which no registry serves: nothing is sent anywhere;
 * page views, events and errors are written to Android's debug log.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TCAgent {
    private static final String TAG = "TCAgent";
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();

    public static synchronized void onPageStart(Context context, String pageName) {
        PAGE_STARTS.put(pageName, SystemClock.elapsedRealtime());
        Log.d(TAG, "page start: " + pageName);
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = PAGE_STARTS.remove(pageName);
        long duration = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        Log.d(TAG, "page end: " + pageName + " (" + duration + " ms)");
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, null);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        Log.d(TAG, "event: " + eventId + (label == null ? "" : " / " + label) + (params == null ? "" : " " + params));
    }

    public static void onError(Context context, Throwable error) {
        Log.d(TAG, "error", error);
    }
}
