/*
 * Relays location callbacks that arrive through the binder stub to the locationListener the
 * SWLocationClient holds when each call arrives. A null listener means the error or result is
 * silently dropped.
 */
package com.rendazo.location;

import com.rendazo.location.entities.LocationData;

class LocationForwarder extends LocationListenerStub {

    final SWLocationClient client;

    LocationForwarder(SWLocationClient client) {
        this.client = client;
    }

    @Override
    public void onError(int code, String msg) {
        if (client.locationListener != null) {
            client.locationListener .onError(code, msg);
        }
    }

    @Override
    public void onLocationSuccess(LocationData locationData) {
        if (client.locationListener != null) {
            client.locationListener .onLocationSuccess(locationData);
        }
    }
}
