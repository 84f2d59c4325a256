/*
 * Stand-in for the RTM indoor map SDK's map view (a map renderer no registry serves): a plain View
 * that paints its background colour. No map data can be downloaded, so loading a building floor
 * reports progress code 905 (download failed) through Handlerlist, there are no map POIs to find,
 * and layers and markers have nothing to be drawn on.
 */
package com.rtm.frm.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.rtm.common.model.POI;
import com.rtm.common.model.RMLocation;
import com.rtm.frm.utils.Handlerlist;

public class MapView extends View {

    private static final int PROGRESS_DOWNLOAD_FAILED = 905;

    private int backgroundColor = Color.WHITE;
    private String buildId;
    private String floor;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initMapConfig(String buildId, String floor) {
        this.buildId = buildId;
        this.floor = floor;
        Handlerlist.getInstance().sendProgress(PROGRESS_DOWNLOAD_FAILED, buildId + " " + floor);
    }

    public String getBuildId() {
        return buildId;
    }

    public String getFloor() {
        return floor;
    }

    public void setDrawLogo(boolean drawLogo) {
    }

    public void setMapBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setLocationMode(int mode) {
    }

    public void setLocationIcon(int iconRes, int directionIconRes) {
    }

    public void startSensor() {
    }

    public void removeSensor() {
    }

    public void initScale() {
        invalidate();
    }

    public void setScale(float scale) {
        invalidate();
    }

    public void setCenter(float x, float y, boolean animate) {
        invalidate();
    }

    /**
     * The map POI nearest to the given point, or null while no map data is loaded.
     */
    public POI getNestestPoi(float x, float y) {
        return null;
    }

    public void addCustomPoi(POI poi) {
    }

    public void clearCustomPoi(POI poi) {
    }

    public void setMyCurrentLocation(RMLocation location) {
        invalidate();
    }

    public void addMapLayer(MapLayer layer) {
    }

    public void clearMapLayer() {
    }

    public void refreshMap() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
    }
}
