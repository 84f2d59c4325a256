package com.welrolio.cloud.jsbridge;

import com.google.gson.Gson;

/**
 * Answers page messages that name no registered handler, so the page's callback still hears back.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            CallBackEntity entity = CallBackEntity.newInstence(false);
            entity.setErrMsg("no handler");
            function.onCallBack(new Gson().toJson(entity));
        }
    }
}
