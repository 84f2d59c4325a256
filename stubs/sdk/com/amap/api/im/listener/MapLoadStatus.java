/*
 * Stand-in for the AMap indoor map SDK (a map renderer no registry serves): why a building map
 * failed to load.
 */
package com.amap.api.im.listener;

public enum MapLoadStatus {
    MAP_LOCAL_LOAD_ERROR,
    NETWORK_OR_URL_ERROR,
    BUILDING_ID_ERROR,
    LBS_SERVER_ERROR,
}
