/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): reports taps on map
 * POIs to its listener and shows the marker the listener returns. With no map data loaded, no POI
 * can be tapped.
 */
package com.rtm.frm.map;

import android.graphics.Bitmap;

import com.rtm.common.model.POI;

public class TapPOILayer implements MapLayer {

    private final MapView mapView;
    private OnPOITappedListener listener;

    public TapPOILayer(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnPOITappedListener(OnPOITappedListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyLayer() {
        mapView.refreshMap();
    }

    public interface OnPOITappedListener {

        Bitmap onPOITapped(POI poi);
    }
}
