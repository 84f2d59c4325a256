/*
 * Stand-in for the AMap search SDK's error codes, which no registry serves: the code that a
 * successful search reports.
 */
package com.amap.api.services.core;

public class AMapException {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
