/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): fill and outline of a
 * highlighted POI.
 */
package com.rtm.common.style;

public class DrawStyle {

    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    public DrawStyle(int fillColor, int strokeColor, float strokeWidth) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }
}
