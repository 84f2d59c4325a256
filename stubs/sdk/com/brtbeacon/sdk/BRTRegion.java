/*
 * Stand-in for the BRT beacon SDK's ranging region, which no registry serves. Ranging finds no
 * beacons here, so there is nothing to filter and the region is not kept.
 */
package com.brtbeacon.sdk;

public class BRTRegion {

    public BRTRegion(String identifier, String uuid, Integer major, Integer minor, String macAddress) {
    }
}
