/*
 * Stand-in for the AMap indoor map SDK (a map renderer no registry serves): switches for the map
 * engine, which has no native part here.
 */
package com.amap.api.im.mapcore;

public class IMJniWrapper {

    public static void jniSetLogOpen(boolean open) {
    }
}
