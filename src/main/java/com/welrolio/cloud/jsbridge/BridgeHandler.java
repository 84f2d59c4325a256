/*
 * Contract for named bridge handlers: each receives the call's data string and replies through the
 * CallBackFunction it is given.
 */
package com.welrolio.cloud.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
