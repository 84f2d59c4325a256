/*
 * Stand-in for the AMap indoor map SDK (a map renderer no registry serves): a screen point in
 * pixels.
 */
package com.amap.api.im.util;

public class IMPoint {

    private final float x;
    private final float y;

    public IMPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
