/*
 * Stand-in for the RTM indoor map SDK (a route service no registry serves): answer to a route
 * request, the sampled route points; error code 0 means success.
 */
package com.rtm.frm.model;

import com.rtm.common.model.POI;

import java.util.ArrayList;

public class RMRoute {

    private final int errorCode;
    private final ArrayList<POI> pointlist;

    public RMRoute(int errorCode, ArrayList<POI> pointlist) {
        this.errorCode = errorCode;
        this.pointlist = pointlist != null ? pointlist : new ArrayList<POI>();
    }

    public int getError_code() {
        return errorCode;
    }

    public ArrayList<POI> getPointlist() {
        return pointlist;
    }
}
