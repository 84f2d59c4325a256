/*
 * Stand-in for the Tencent IM SDK's entry point (a message server no registry serves). There is no
 * server to reach, so a login reports an error through the callback on the main thread.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

public class TIMManager {

    private static final int ERR_NO_SERVER = 6012;

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(int sdkAppId, final TIMUser user, String userSig, final TIMCallBack callBack) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(ERR_NO_SERVER, "no IM server available for " + user);
            }
        });
    }
}
