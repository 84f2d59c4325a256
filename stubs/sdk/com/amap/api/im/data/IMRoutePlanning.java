/*
 * Stand-in for the AMap indoor map SDK (a route service no registry serves). There is no service
 * to reach, so a route request reports onPlanningFailure on the main thread.
 */
package com.amap.api.im.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.im.listener.IMRoutePlanningListener;
import com.amap.api.im.listener.RoutePLanningStatus;

public class IMRoutePlanning {

    private final IMRoutePlanningListener listener;

    public IMRoutePlanning(Context context, IMRoutePlanningListener listener) {
        this.listener = listener;
    }

    public void excutePlanningPoiToPoi(String buildingId, String fromPoiId, String toPoiId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlanningFailure(RoutePLanningStatus.NETWORK_ERROR);
                }
            }
        });
    }
}
