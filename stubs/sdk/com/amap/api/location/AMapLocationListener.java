/*
 * Stand-in for the AMap location SDK's listener, which no registry serves: AMapLocationClient
 * calls it on the main thread with each fix, or with a location whose error code is not 0.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
