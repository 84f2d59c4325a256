/*
 * Stand-in for the RTM indoor location SDK's service (a location device no registry serves). There
 * is no positioning engine and no API key here, so start() fails and no fix is reported.
 */
package com.rtm.location;

import android.content.Context;

import com.rtm.location.utils.RMLocationListener;

import java.util.ArrayList;
import java.util.List;

public class LocationApp {

    private static final LocationApp INSTANCE = new LocationApp();

    private final List<RMLocationListener> listeners = new ArrayList<>();

    public static LocationApp getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public synchronized void registerLocationListener(RMLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(RMLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean start() {
        return false;
    }

    public void stop() {
    }
}
