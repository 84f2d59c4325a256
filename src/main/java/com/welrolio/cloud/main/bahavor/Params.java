/*
 * Carries a device's identifiers and position as strings: six fields come from the constructor,
 * while the trigger areas and the user status come from setters. Only the guid can be read back.
 */
package com.welrolio.cloud.main.bahavor;

import com.welrolio.cloud.main.cplace.entity.BeaconItem;

import java.util.List;

public class Params {
    private String deviceToken;
    private String guid;
    private String deviceType;
    private String ulat;
    private String ulng;
    private String imei;
    /**
     * BeaconItem trigger conditions; stays null until setArea is called.
     */
    private List<BeaconItem> area;
    private String appUserStatus;

    public Params(String deviceToken, String guid, String deviceType, String ulat, String ulng, String imei) {
        this.deviceToken = deviceToken;
        this.guid = guid;
        this.deviceType = deviceType;
        this.ulat = ulat;
        this.ulng = ulng;
        this.imei = imei;
    }

    public String getGuid() {
        return guid;
    }

    public void setArea(List<BeaconItem> area) {
        this.area = area;
    }

    public void setAppUserStatus(String appUserStatus) {
        this.appUserStatus = appUserStatus;
    }
}
