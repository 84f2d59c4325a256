/*
 * Stand-in for the RTM indoor location SDK's fix callback (a location device no registry serves).
 */
package com.rtm.location.utils;

import com.rtm.common.model.RMLocation;

public interface RMLocationListener {

    void onReceiveLocation(RMLocation location);
}
