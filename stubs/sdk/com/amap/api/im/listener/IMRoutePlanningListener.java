/*
 * Stand-in for the AMap indoor map SDK (a route service no registry serves): result of a route
 * request, the route as JSON on success.
 */
package com.amap.api.im.listener;

public interface IMRoutePlanningListener {

    void onPlanningSuccess(String routeData);

    void onPlanningFailure(RoutePLanningStatus status);
}
