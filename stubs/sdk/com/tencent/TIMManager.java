/*
 * Stand-in for the Tencent IM SDK's entry point (a message server no registry serves). There is no
 * server to reach: a login succeeds for a user with an identifier and a non-empty user signature and
 * fails otherwise, reported through the callback on the main thread.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

public class TIMManager {

    private static final int ERR_NO_SIGNATURE = 6011;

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
        final boolean signed = user != null && user.getIdentifier() != null && !user.getIdentifier().isEmpty()
                && userSig != null && !userSig.isEmpty();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (signed) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(ERR_NO_SIGNATURE, "no identifier or user signature for " + user);
                }
            }
        });
    }
}
