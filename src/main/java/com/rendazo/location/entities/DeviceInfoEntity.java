/*
 * A write-only holder for five descriptive strings. It has no getters, so its values are read only
 * by code that reads fields directly, and any field that is never set stays null.
 */
package com.rendazo.location.entities;

/** The device as the location request describes it to the scene server. */
public class DeviceInfoEntity {

    private String imei;
    private String androidId;
    private String operatorCode;
    private String osVersion;
    private String deviceModel;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
