/*
 * Stand-in for the AMap indoor map SDK (a map renderer no registry serves): a longitude and
 * latitude in degrees.
 */
package com.amap.api.im.overlay;

public class LonLat {

    public double mLongitude;
    public double mLatitude;

    public LonLat(double longitude, double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
    }
}
