/*
 * Stand-in for the RTM indoor map SDK (a map service no registry serves): answer to a building
 * list request; error code 0 means success.
 */
package com.rtm.frm.model;

import java.util.ArrayList;

public class RMBuildList {

    private final int errorCode;
    private final ArrayList<CityInfo> citylist;

    public RMBuildList(int errorCode, ArrayList<CityInfo> citylist) {
        this.errorCode = errorCode;
        this.citylist = citylist != null ? citylist : new ArrayList<CityInfo>();
    }

    public int getError_code() {
        return errorCode;
    }

    public ArrayList<CityInfo> getCitylist() {
        return citylist;
    }
}
