/*
 * Stand-in for the AMap indoor map SDK (a map renderer no registry serves): gestures and
 * selections on a loaded map.
 */
package com.amap.api.im.listener;

public interface IMMapEventListener {

    void onFloorChange(int floor);

    void onSelectedPoi(String poiId);

    void onSingleTap(double lon, double lat);

    void onDoubleTap();

    void onLongPress(double lon, double lat);

    void onScaleBegin();

    void onScale(float centerX, float centerY, float scaleFactor);

    void onScaleEnd();

    void onRotateBegin();

    void onRotate(float centerX, float centerY, float rotateValue);

    void onRotateEnd();

    void onTranslateBegin();

    void onTranslate(float translateX, float translateY);

    void onTranslateEnd();

    void onIncline(float centerX, float centerY, float incline);

    void onInclineBegin();

    void onInclineEnd();

    void onMarkerClick(String markerId);

    void onFrameDrawOver();
}
