/*
 * Stand-in for the RTM indoor map SDK (a map service no registry serves). There is no service to
 * reach, so a building list request answers on the main thread with an error code and no cities.
 */
package com.rtm.frm.utils;

import android.os.Handler;
import android.os.Looper;

import com.rtm.frm.model.RMBuildList;

public class RMBuildListUtil {

    private static final int ERR_NO_SERVICE = -1;

    public static void requestBuildList(String key, String city, final OnGetBuildListListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished(new RMBuildList(ERR_NO_SERVICE, null));
            }
        });
    }

    public interface OnGetBuildListListener {

        void onFinished(RMBuildList result);
    }
}
