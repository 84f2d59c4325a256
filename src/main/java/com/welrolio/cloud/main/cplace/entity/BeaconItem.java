/*
 * Describes one trigger condition as strings: a device's sn, rssi, uuid, major and minor, or a
 * place's type, poiCode, coordinates and address. It has setters only; BeaconAdapter reads its
 * fields through Gson, and Params carries a list of these as area.
 */
package com.welrolio.cloud.main.cplace.entity;

public class BeaconItem {
    private String sn;
    private String rssi;
    private String uuid;
    private String major;
    private String minor;
    private String type;
    private String poiCode;
    private String lat;
    private String lon;
    private String address;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPoiCode(String poiCode) {
        this.poiCode = poiCode;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
