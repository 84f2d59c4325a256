/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): reports taps on map
 * POIs to its listener and shows the marker the listener returns. With no map data loaded, no POI
 * can be tapped, so the listener is never called.
 */
package com.rtm.frm.map;

import android.graphics.Bitmap;

import com.rtm.common.model.POI;

public class TapPOILayer implements MapLayer {

    public TapPOILayer(MapView mapView) {
    }

    public void setOnPOITappedListener(OnPOITappedListener listener) {
    }

    @Override
    public void destroyLayer() {
    }

    public interface OnPOITappedListener {

        Bitmap onPOITapped(POI poi);
    }
}
