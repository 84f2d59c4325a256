/*
 * Connects SWLocationClient to the bound location service. On connection it wraps the received
 * binder as an ILocationManager on the client, tells the client it is ready, and turns on data
 * debug in the service when the client's debugEnabled is set. On disconnection it clears the
 * binder.
 */
package com.rendazo.location;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class LocationServiceConnection implements ServiceConnection {
    final SWLocationClient client;

    LocationServiceConnection(SWLocationClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        client.locationBinder = LocationManagerStub.asInterface(binder);
        if (client.locationBinder != null) {
            // onServiceReady runs before setDataDebug, so the debug flag is sent after the
            // client's readiness handling.
            client.onServiceReady();

            if (client.debugEnabled) {
                try {
                    client.locationBinder.setDataDebug(true);
                } catch (RemoteException e) {
                    // A failed debug call is only printed; the connection stays in place.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.locationBinder = null;
    }
}
