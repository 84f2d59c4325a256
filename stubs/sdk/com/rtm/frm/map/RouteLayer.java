/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): holds a route's points,
 * start and end icons and paint.
 */
package com.rtm.frm.map;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.rtm.common.model.POI;

import java.util.ArrayList;
import java.util.List;

public class RouteLayer implements MapLayer {

    private final MapView mapView;
    private final Bitmap startIcon;
    private final Bitmap endIcon;
    private final Bitmap passIcon;
    private final List<POI> points = new ArrayList<>();
    private Paint routePaint;

    public RouteLayer(MapView mapView, Bitmap startIcon, Bitmap endIcon, Bitmap passIcon) {
        this.mapView = mapView;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.passIcon = passIcon;
    }

    public void setRoutePaint(Paint paint) {
        routePaint = paint;
    }

    public void setNavigatePoints(List<POI> navigatePoints) {
        points.clear();
        if (navigatePoints != null) {
            points.addAll(navigatePoints);
        }
    }

    @Override
    public void destroyLayer() {
        points.clear();
        mapView.refreshMap();
    }
}
