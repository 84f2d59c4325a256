/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): marks the POIs added to
 * it with one icon.
 */
package com.rtm.frm.map;

import android.graphics.Bitmap;

import com.rtm.common.model.POI;

import java.util.ArrayList;
import java.util.List;

public class POILayer implements MapLayer {

    private final MapView mapView;
    private final List<POI> pois = new ArrayList<>();
    private Bitmap icon;

    public POILayer(MapView mapView, Bitmap icon) {
        this.mapView = mapView;
        this.icon = icon;
    }

    public void addPoi(POI poi) {
        if (poi != null && !pois.contains(poi)) {
            pois.add(poi);
        }
    }

    public void setPoiIcon(Bitmap icon) {
        this.icon = icon;
    }

    @Override
    public void destroyLayer() {
        pois.clear();
        mapView.refreshMap();
    }
}
