/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): a point of interest on
 * a floor.
 */
package com.rtm.common.model;

import com.rtm.common.style.DrawStyle;

public class POI {

    private final String name;
    private final String floor;
    private final float x;
    private final float y;

    public POI(String name, String floor, float x, float y) {
        this.name = name;
        this.floor = floor;
        this.x = x;
        this.y = y;
    }

    public String getName() {
        return name;
    }

    public String getFloor() {
        return floor;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * No map is drawn here, so the style is not kept.
     */
    public void setDrawStyle(DrawStyle drawStyle) {
    }
}
