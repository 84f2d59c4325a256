/*
 * Stand-in for the RTM indoor location SDK's service (a location device no registry serves). There
 * is no positioning engine and no API key here, so start() fails and no fix is reported.
 */
package com.rtm.location;

import android.content.Context;

import com.rtm.location.utils.RMLocationListener;

public class LocationApp {

    private static final LocationApp INSTANCE = new LocationApp();

    public static LocationApp getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void registerLocationListener(RMLocationListener listener) {
    }

    public void unRegisterLocationListener(RMLocationListener listener) {
    }

    public boolean start() {
        return false;
    }

    public void stop() {
    }
}
