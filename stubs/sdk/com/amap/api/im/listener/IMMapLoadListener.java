/*
 * Stand-in for the AMap indoor map SDK (a map renderer no registry serves): result of loading a
 * building map.
 */
package com.amap.api.im.listener;

public interface IMMapLoadListener {

    void onMapLoadSuccess();

    void onMapLoadFailure(MapLoadStatus status);
}
