/*
 * Stand-in for the BRT beacon SDK's ranging region, which no registry serves. A null major, minor
 * or MAC address matches any value.
 */
package com.brtbeacon.sdk;

public class BRTRegion {

    private final String identifier;
    private final String uuid;
    private final Integer major;
    private final Integer minor;
    private final String macAddress;

    public BRTRegion(String identifier, String uuid, Integer major, Integer minor, String macAddress) {
        this.identifier = identifier;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.macAddress = macAddress;
    }

    @Override
    public String toString() {
        return "BRTRegion{" + identifier + ", uuid=" + uuid + ", major=" + major + ", minor=" + minor + "}";
    }
}
