/*
 * Stand-in for the Weex SDK's page instance (a page renderer no registry serves). There is no
 * script engine behind it, so a render request reports onException to the listener on the main
 * thread, unless the instance is destroyed first.
 */
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {

    private static final String ERR_NO_ENGINE = "-1";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IWXRenderListener renderListener;

    public WXSDKInstance(Context context) {
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void renderByUrl(String pageName, final String url, Map<String, Object> options,
                            String jsonInitData, WXRenderStrategy flag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (renderListener != null) {
                    renderListener.onException(WXSDKInstance.this, ERR_NO_ENGINE,
                            "no script engine to render " + url);
                }
            }
        });
    }

    public void destroy() {
        renderListener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
