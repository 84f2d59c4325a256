package com.rendazo.location.entities;

/** One Wi-Fi access point heard: its BSSID, signal strength in dBm and network name. */
public class WifiScanResult {

    private String bssid;
    private Integer rssi;
    private String ssid;

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
