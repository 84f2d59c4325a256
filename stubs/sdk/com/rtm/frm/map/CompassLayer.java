/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): a compass icon placed
 * at an offset from a corner. No map is drawn here, so it draws nothing.
 */
package com.rtm.frm.map;

import android.graphics.Bitmap;

public class CompassLayer implements MapLayer {

    public CompassLayer(MapView mapView, Bitmap icon) {
    }

    public void setDrawX(int drawX) {
    }

    public void setDrawY(int drawY) {
    }

    public void setPosition(int position) {
    }

    @Override
    public void destroyLayer() {
    }
}
