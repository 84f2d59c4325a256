/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): a compass icon placed
 * at an offset from a corner.
 */
package com.rtm.frm.map;

import android.graphics.Bitmap;

public class CompassLayer implements MapLayer {

    private final MapView mapView;
    private final Bitmap icon;
    private int drawX;
    private int drawY;
    private int position;

    public CompassLayer(MapView mapView, Bitmap icon) {
        this.mapView = mapView;
        this.icon = icon;
    }

    public void setDrawX(int drawX) {
        this.drawX = drawX;
    }

    public void setDrawY(int drawY) {
        this.drawY = drawY;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void destroyLayer() {
        mapView.refreshMap();
    }
}
