/*
 * Relays cycle location callbacks that arrive through the binder stub to the cycleLocationListener
 * the SWLocationClient holds at that moment. The field is read on every call, so a later
 * replacement takes effect, and a null listener drops the callback.
 */
package com.rendazo.location;

import com.rendazo.location.entities.LocationData;

class CycleLocationForwarder extends CycleLocationListenerStub {

    final SWLocationClient client;

    CycleLocationForwarder(SWLocationClient client) {
        this.client = client;
    }

    @Override
    public void onCycleError(int code, String msg) {
        if (client.cycleLocationListener != null) {
            client.cycleLocationListener.onCycleError(code, msg);
        }
    }

    @Override
    public void onCycleLocationSuccess(LocationData locationData) {
        if (client.cycleLocationListener != null) {
            client.cycleLocationListener.onCycleLocationSuccess(locationData);
        }
    }
}
