/*
 * Stand-in for the Tencent TLS sign-in SDK's helper (a sign-in service no registry serves). There
 * is no service to reach: a password login of an identifier with a non-empty password succeeds and
 * any other fails, reported on the main thread.
 */
package tencent.tls.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TLSLoginHelper {

    private static final int ERR_NO_SERVICE = -1;

    private static final TLSLoginHelper INSTANCE = new TLSLoginHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TLSLoginHelper() {
    }

    public static TLSLoginHelper getInstance() {
        return INSTANCE;
    }

    public TLSLoginHelper init(Context context, long sdkAppId, int accountType, String appVersion) {
        return this;
    }

    public void setTimeOut(long millis) {
    }

    public int TLSPwdLogin(final String identifier, byte[] password, final TLSPwdLoginListener listener) {
        final boolean signed = identifier != null && !identifier.isEmpty() && password != null && password.length > 0;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (signed) {
                        listener.OnPwdLoginSuccess(new TLSUserInfo(identifier));
                    } else {
                        listener.OnPwdLoginFail(new TLSErrInfo(ERR_NO_SERVICE,
                                "no identifier or password for " + identifier));
                    }
                }
            });
        }
        return signed ? 0 : ERR_NO_SERVICE;
    }
}
