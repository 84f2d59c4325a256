/*
 * Stand-in for the AMap indoor map SDK (a map data service no registry serves): the data of the
 * loaded building. No building data can be downloaded here, so there is no current building,
 * searches find nothing and there is no route.
 */
package com.amap.api.im.data;

import com.amap.api.im.util.IMSearchResult;

import java.util.ArrayList;
import java.util.List;

public class IMDataManager {

    private static final IMDataManager INSTANCE = new IMDataManager();

    public static IMDataManager getInstance() {
        return INSTANCE;
    }

    public static void setRequestTimeOut(int millis) {
    }

    public String getCurrentBuildingId() {
        return null;
    }

    public int getCurrentFloorNo() {
        return 0;
    }

    public IMBuildingInfo getBuildingInfo(String buildingId) {
        return null;
    }

    public IMSearchResult searchByID(String poiId) {
        return null;
    }

    public List<IMSearchResult> searchByCategories(List<String> categories, int floorNo) {
        return new ArrayList<>();
    }

    public String getRouteData() {
        return null;
    }
}
