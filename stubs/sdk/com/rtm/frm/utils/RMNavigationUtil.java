/*
 * Stand-in for the RTM indoor map SDK (a route service no registry serves). There is no service to
 * reach, so a route request answers on the main thread with an error code and no points.
 */
package com.rtm.frm.utils;

import android.os.Handler;
import android.os.Looper;

import com.rtm.common.model.POI;
import com.rtm.frm.model.RMRoute;

import java.util.ArrayList;

public class RMNavigationUtil {

    private static final int ERR_NO_SERVICE = -1;

    public static void requestNavigation(String key, String buildId, POI start, POI end, ArrayList<POI> via,
                                         boolean crossFloor, final OnNavigationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished(new RMRoute(ERR_NO_SERVICE, null));
            }
        });
    }

    public interface OnNavigationListener {

        void onFinished(RMRoute route);
    }
}
