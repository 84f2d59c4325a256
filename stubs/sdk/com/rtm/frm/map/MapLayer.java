/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): a layer added to a
 * MapView.
 */
package com.rtm.frm.map;

public interface MapLayer {

    void destroyLayer();
}
