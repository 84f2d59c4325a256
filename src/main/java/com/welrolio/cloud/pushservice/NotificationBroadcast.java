/*
 * Handles a broadcast carrying a "custom" string extra by starting the main activity with that
 * same extra. Broadcasts where the extra is absent or empty are ignored.
 */
package com.welrolio.cloud.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrolio.cloud.main.MainActivity;

public class NotificationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("custom"))) {
            Intent myIntent = new Intent(context, MainActivity.class);
            myIntent.putExtra("custom", intent.getStringExtra("custom"));
            // NEW_TASK is required because the start comes from a receiver's context, not from an
            // activity.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        }
    }
}
