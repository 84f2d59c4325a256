/*
 * Stand-in for the BRT beacon SDK's beacon record, which no registry serves: the values a ranging
 * pass reports for one beacon.
 */
package com.brtbeacon.sdk;

public class BRTBeacon {

    private final String macAddress;
    private final String uuid;
    private final int major;
    private final int minor;
    private final int rssi;

    public BRTBeacon(String macAddress, String uuid, int major, int minor, int rssi) {
        this.macAddress = macAddress;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }
}
