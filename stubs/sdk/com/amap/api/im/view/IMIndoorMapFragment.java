/*
 * Stand-in for the AMap indoor map SDK's map fragment (a map renderer no registry serves): a
 * support Fragment with an empty view. No building map can be downloaded, so loadMap reports
 * NETWORK_OR_URL_ERROR to its listener on the main thread, and the drawing calls have nothing to
 * act on.
 */
package com.amap.api.im.view;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.im.listener.IMMapEventListener;
import com.amap.api.im.listener.IMMapLoadListener;
import com.amap.api.im.listener.MapLoadStatus;
import com.amap.api.im.overlay.LonLat;
import com.amap.api.im.util.IMPoint;

public class IMIndoorMapFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isSupportsOpenGlEs2(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public void loadMap(String buildingId, final IMMapLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMapLoadFailure(MapLoadStatus.NETWORK_OR_URL_ERROR);
                }
            }
        });
    }

    public void setMapEventListener(IMMapEventListener listener) {
    }

    public void setStyleDirectory(String assetDir) {
    }

    public void setIconDirectory(String assetDir) {
    }

    public void initSwitchFloorToolBar() {
    }

    public void initZoomView() {
    }

    public void initCompass() {
    }

    public void initPlottingScale() {
    }

    public void refreshMap() {
        View view = getView();
        if (view != null) {
            view.invalidate();
        }
    }

    public void zoomIn() {
    }

    public float getMapRotation() {
        return 0f;
    }

    public void selectFeature(String poiId) {
    }

    public void clearSelected() {
    }

    public void setFeatureColor(String poiId, String color) {
    }

    public void clearFeatureColor(String poiId) {
    }

    public void setFeatureCenter(String poiId) {
    }

    public void positionInBuilding(double lon, double lat) {
    }

    public void setRouteStart(String poiId) {
    }

    public void setRouteStop(String poiId) {
    }

    public void clearRouteStart() {
    }

    public void clearRouteStop() {
    }

    public void setRouteData(String routeData) {
    }

    /**
     * Without a loaded map every coordinate projects to the view origin.
     */
    public IMPoint convertCoordinateToScreen(double lon, double lat) {
        return new IMPoint(0f, 0f);
    }

    /**
     * Without a loaded map every screen point maps to 0,0.
     */
    public LonLat convertScreenToCoordinate(int x, int y) {
        return new LonLat(0, 0);
    }
}
