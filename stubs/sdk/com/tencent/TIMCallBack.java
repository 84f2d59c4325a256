// Stand-in for the Tencent IM SDK (a message server no registry serves): result of a call.
package com.tencent;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
