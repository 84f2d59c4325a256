/*
 * Stand-in for the TalkingData analytics SDK, which no registry serves: nothing is sent anywhere;
 * page views, events and errors are written to Android's debug log.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
    private static final String TAG = "TCAgent";

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end: " + pageName);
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
