/*
 * Stand-in for the AMap indoor map SDK (a route service no registry serves): why a route request
 * failed.
 */
package com.amap.api.im.listener;

public enum RoutePLanningStatus {
    NETWORK_ERROR,
}
