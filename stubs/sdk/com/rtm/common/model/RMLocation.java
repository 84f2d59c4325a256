/*
 * Stand-in for the RTM indoor map SDK (a location device no registry serves): one location fix. A
 * non-zero error means no position, described by getErrorInfo.
 */
package com.rtm.common.model;

public class RMLocation {

    private final int error;
    private final String errorInfo;
    private final String buildId;
    private final String floor;
    private final float x;
    private final float y;

    public RMLocation(int error, String errorInfo, String buildId, String floor, float x, float y) {
        this.error = error;
        this.errorInfo = errorInfo;
        this.buildId = buildId;
        this.floor = floor;
        this.x = x;
        this.y = y;
    }

    public int getError() {
        return error;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getBuildID() {
        return buildId;
    }

    public String getFloor() {
        return floor;
    }

    public String getFloorID() {
        return floor;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getCoordX() {
        return x;
    }

    public float getCoordY() {
        return y;
    }
}
