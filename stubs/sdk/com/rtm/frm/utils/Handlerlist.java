/*
 * Stand-in for the RTM indoor map SDK (a map renderer no registry serves): the handlers that
 * receive map progress codes as messages with what 100, the code in arg1 and any detail text in
 * obj.
 */
package com.rtm.frm.utils;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class Handlerlist {

    private static final int MSG_PROGRESS = 100;

    private static final Handlerlist INSTANCE = new Handlerlist();

    private final List<Handler> handlers = new ArrayList<>();

    public static Handlerlist getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void remove(Handler handler) {
        handlers.remove(handler);
    }

    public synchronized void sendProgress(int code, String detail) {
        for (Handler handler : handlers) {
            Message.obtain(handler, MSG_PROGRESS, code, 0, detail).sendToTarget();
        }
    }
}
