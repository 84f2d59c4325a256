/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): draws a route's points
 * with start and end icons. No map is drawn here, so it draws nothing.
 */
package com.rtm.frm.map;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.rtm.common.model.POI;

import java.util.List;

public class RouteLayer implements MapLayer {

    public RouteLayer(MapView mapView, Bitmap startIcon, Bitmap endIcon, Bitmap passIcon) {
    }

    public void setRoutePaint(Paint paint) {
    }

    public void setNavigatePoints(List<POI> navigatePoints) {
    }

    @Override
    public void destroyLayer() {
    }
}
