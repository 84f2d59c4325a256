/*
 * Stand-in for the AMap location SDK's location, which no registry serves: an Android Location
 * with an error code (0 when the fix is good). Its place name and address are those of the point
 * of interest of the search stand-in (PoiData) nearest the fix, within 500 metres; empty without one.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiData;

public class AMapLocation extends Location {
    private int errorCode;
    private String poiName = "";
    private String address = "";

    AMapLocation(Location location) {
        super(location);
        PoiItem near = PoiData.nearest(location.getLatitude(), location.getLongitude(), 500);
        if (near != null) {
            poiName = near.getTitle();
            address = near.getCityName() + near.getAdName() + near.getSnippet();
        }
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
