/*
 * Broadcast receiver that checks the client's location and background permissions when a broadcast
 * arrives. In every branch it unregisters itself and clears client.receiver, so each registration
 * handles one broadcast.
 */
package com.rendazo.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendazo.location.permission.PermissionChecker;

class PermissionReceiver extends BroadcastReceiver {

    final SWLocationClient client;

    PermissionReceiver(SWLocationClient client) {
        this.client = client;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PermissionChecker.hasLocationPermission(client.context)) {
            if (PermissionChecker.hasBackgroundPermission(client.context)) {
                // With both permissions, the client is notified before the receiver is torn down.
                client.onPermissionChecked();
                client.context.unregisterReceiver(client.receiver);
                client.receiver = null;
                Logger.error("permission  PERMISSION_GRANTED");
            } else {
                // With location but no background permission, the client is not notified and its
                // context is nulled; the unregister must come first because it goes through that
                // context.
                client.context.unregisterReceiver(client.receiver);
                client.receiver = null;
                client.context = null;
            }
        } else {
            // Without location permission, the client is still notified through
            // onPermissionChecked.
            client.onPermissionChecked();
            client.context.unregisterReceiver(client.receiver);
            client.receiver = null;
        }
    }
}
