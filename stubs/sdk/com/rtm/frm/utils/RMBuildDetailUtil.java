/*
 * Stand-in for the RTM indoor map SDK (a map service no registry serves). There is no service to
 * reach, so a building detail request answers on the main thread with an error code and message.
 */
package com.rtm.frm.utils;

import android.os.Handler;
import android.os.Looper;

import com.rtm.frm.model.RMBuildDetail;

public class RMBuildDetailUtil {

    private static final int ERR_NO_SERVICE = -1;

    public static void requestBuildDetail(String key, final String buildId,
                                          final OnGetBuildDetailListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished(new RMBuildDetail(ERR_NO_SERVICE,
                        "no map service for building " + buildId, null));
            }
        });
    }

    public interface OnGetBuildDetailListener {

        void onFinished(RMBuildDetail result);
    }
}
