/*
 * Stand-in for the AMap indoor map SDK (a map data service no registry serves): a building's
 * description.
 */
package com.amap.api.im.data;

public class IMBuildingInfo {

    private final String buildingNameCN;

    public IMBuildingInfo(String buildingNameCN) {
        this.buildingNameCN = buildingNameCN;
    }

    public String getBuildingNameCN() {
        return buildingNameCN;
    }
}
