/*
 * openPush and closePush both set the enabled state of the NotificationBroadcast receiver through
 * the package manager. The choice therefore lasts across restarts until it is changed again.
 */
package com.welrolio.cloud.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.welrolio.cloud.pushservice.NotificationBroadcast;

/**
 * Turns push messages on or off by enabling or disabling the receiver that opens them.
 */
public class PushSwithUtil {

    public static void openPush(Context context) {
        setReceiverEnabled(context, true);
    }

    public static void closePush(Context context) {
        setReceiverEnabled(context, false);
    }

    private static void setReceiverEnabled(Context context, boolean enabled) {
        // This overrides the manifest's enabled value for the receiver. DONT_KILL_APP keeps the
        // running app alive while the component state changes.
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, NotificationBroadcast.class),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
