/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): marks the POIs added to
 * it with one icon. No map is drawn here, so it draws nothing.
 */
package com.rtm.frm.map;

import android.graphics.Bitmap;

import com.rtm.common.model.POI;

public class POILayer implements MapLayer {

    public POILayer(MapView mapView, Bitmap icon) {
    }

    public void addPoi(POI poi) {
    }

    public void setPoiIcon(Bitmap icon) {
    }

    @Override
    public void destroyLayer() {
    }
}
