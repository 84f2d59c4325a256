/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): fill and outline of a
 * highlighted POI. No map is drawn here, so the style is not kept.
 */
package com.rtm.common.style;

public class DrawStyle {

    public DrawStyle(int fillColor, int strokeColor, float strokeWidth) {
    }
}
