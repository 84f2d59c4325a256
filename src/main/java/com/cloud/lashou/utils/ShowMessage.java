/*
 * Shows short or long toasts from any thread and keeps at most one on screen, by cancelling the
 * previous toast held in a shared static field.
 */
package com.cloud.lashou.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ShowMessage {

    private static Toast toast;

    public static void showToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String message, final int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is used where one exists, so the static toast field does not
        // keep an activity reachable.
        Context appContext = context.getApplicationContext();
        final Context target = appContext != null ? appContext : context;
        // Calls made off the main thread are posted to the main looper, because a toast must be
        // created on a thread that has a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            display(target, message, duration);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    display(target, message, duration);
                }
            });
        }
    }

    private static void display(Context context, String message, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, duration);
        toast.show();
    }
}
