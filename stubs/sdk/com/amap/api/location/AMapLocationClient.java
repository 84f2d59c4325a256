/*
 * Stand-in for the AMap location SDK's client, which no registry serves: it locates through
 * Android's LocationManager. A fix comes from the newest last known location of the enabled
 * providers, or from GPS and network updates when a fresh one is needed (continuous mode, or
 * once mode with the cache disabled). When there is no fix, no permission or no location
 * service, the listener gets a location with a non-zero error code instead. Results reach the
 * listener on the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private static final int ERROR_NO_SERVICE = 1;
    private static final int ERROR_NO_PERMISSION = 2;
    private static final int ERROR_NO_FIX = 3;
    private static final long UPDATE_INTERVAL_MS = 2000;
    private static final long FRESH_FIX_TIMEOUT_MS = 30000;
    private static final String[] UPDATE_PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean updating;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.isOnceLocation()) {
                stopLocation();
            }
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Ends a once-mode wait for a fresh fix, answering with the last known location instead.
     */
    private final Runnable freshFixTimeout = new Runnable() {
        @Override
        public void run() {
            stopLocation();
            try {
                reportFix(lastKnown());
            } catch (SecurityException e) {
                reportError(ERROR_NO_PERMISSION);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        if (manager == null) {
            reportError(ERROR_NO_SERVICE);
            return;
        }
        try {
            Location last = lastKnown();
            boolean once = option.isOnceLocation();
            if (once && option.isLocationCacheEnable() && last != null) {
                report(last);
                return;
            }
            if (!once && last != null) {
                report(last);
            }
            boolean listening = requestUpdates();
            if (once && listening) {
                handler.postDelayed(freshFixTimeout, FRESH_FIX_TIMEOUT_MS);
            } else if (once) {
                reportFix(last);
            } else if (!listening && last == null) {
                reportError(ERROR_NO_FIX);
            }
        } catch (SecurityException e) {
            stopLocation();
            reportError(ERROR_NO_PERMISSION);
        }
    }

    public void stopLocation() {
        handler.removeCallbacks(freshFixTimeout);
        if (updating) {
            updating = false;
            manager.removeUpdates(updates);
        }
    }

    /**
     * Stops locating and lets go of the listener: the client delivers nothing more.
     */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private Location lastKnown() {
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private boolean requestUpdates() {
        List<String> available = manager.getAllProviders();
        for (String provider : UPDATE_PROVIDERS) {
            if (available.contains(provider) && manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0, updates, Looper.getMainLooper());
                updating = true;
            }
        }
        return updating;
    }

    private void reportFix(Location location) {
        if (location == null) {
            reportError(ERROR_NO_FIX);
        } else {
            report(location);
        }
    }

    private void reportError(int errorCode) {
        deliver(new AMapLocation(errorCode));
    }

    private void report(Location location) {
        deliver(new AMapLocation(location));
    }

    private void deliver(final AMapLocation result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(result);
                }
            }
        });
    }
}
