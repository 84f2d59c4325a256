/*
 * Single-method reply channel through which a handler hands string data back to its caller.
 */
package com.welrolio.cloud.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
