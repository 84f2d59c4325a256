/*
 * Stand-in for the AMap location SDK's location, which no registry serves: an Android Location
 * with an error code (0 when the fix is good). There is no address service behind it, so the
 * place name and address are empty.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;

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
        return "";
    }

    public String getAddress() {
        return "";
    }
}
