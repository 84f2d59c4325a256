/*
 * Stand-in for the AMap location SDK's location, which no registry serves: an Android Location
 * with an error code (0 when the fix is good) and, when an address was asked for, the place
 * name and address that Android's Geocoder found for it.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String poiName = "";
    String address = "";

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }
}
