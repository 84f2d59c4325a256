/*
 * All bridge state is read and changed on the main thread: NativeSide hops page messages there,
 * and deliver re-posts itself there when called elsewhere. startupMessages acts as a gate. While
 * it is a list, outgoing messages queue in it; loadBridgeScript, run when a page finishes, injects
 * the script, drops the gate and flushes the queue in order. Page answers to native calls are
 * matched by id through responseCallbacks, and native answers to page calls go out through
 * dispatch's responder.
 */
package com.welrolio.cloud.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A web view whose page and app call each other by name. The page posts JSON messages
 * {handlerName, data, callbackId} to the native interface; the handler registered under that
 * name (the default handler when the name is missing or unknown) runs on the main thread, and
 * what it passes to its CallBackFunction goes back to the page as {responseId, responseData}.
 * callHandler sends the same kind of message the other way. The page side of the bridge,
 * window.WebViewJavascriptBridge, is loaded by BridgeWebViewClient when a page finishes.
 */
public class BridgeWebView extends WebView {
    static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";
    /**
     * The script returns at once if the bridge object already exists, so a second injection keeps
     * the page's registered handlers. Page ids start with cb_ and native ids with native_cb_. It
     * ends by firing a WebViewJavascriptBridgeReady event that carries the bridge.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0,def=null;"
            + "function post(m){window." + NATIVE_NAME + ".postMessage(JSON.stringify(m));}"
            + "var b=window.WebViewJavascriptBridge={"
            + "init:function(h){def=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){m.callbackId='cb_'+(++uid)+'_'+Date.now();callbacks[m.callbackId]=cb;}post(m);},"
            + "send:function(d,cb){b.callHandler(null,d,cb);},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.responseData);return;}"
            + "var h=(m.handlerName&&handlers[m.handlerName])||def;"
            + "var r=function(d){if(m.callbackId)post({responseId:m.callbackId,responseData:d});};"
            + "if(h)h(m.data,r);else r(null);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=b;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Guarded by its own lock because callHandler may run on any thread while dispatch removes
     * entries on the main thread.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Answers messages whose name is missing or unregistered. If it is set to null, such messages
     * get no reply and the page callback never fires.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Starts non-null, so messages sent before the first page finishes wait instead of being lost.
     */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        // Replacing this client with another would stop the bridge script from being injected and
        // leave messages queued.
        setWebViewClient(new BridgeWebViewClient(this, context));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public boolean checkIfRegisterHandler(String handlerName) {
        return handlers.containsKey(handlerName);
    }

    /**
     * Calls the page's handler of that name; its answer reaches the callback on the main thread.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId;
                synchronized (responseCallbacks) {
                    // For example, the third call that carries a callback gets an id like
                    // native_cb_3_ followed by the current milliseconds.
                    callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                    responseCallbacks.put(callbackId, callBack);
                }
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        deliver(message);
    }

    /**
     * A new document has no page side yet; messages sent until it is loaded wait for it.
     */
    void onPageLoadStarted() {
        // An existing queue is kept, so messages still waiting from a load that never finished are
        // sent after this one.
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    void loadBridgeScript() {
        evaluate(BRIDGE_JS);
        // The script is evaluated before the flush, and the gate is cleared first, so deliver
        // sends these messages instead of queuing them again.
        List<JSONObject> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (JSONObject message : waiting) {
                deliver(message);
            }
        }
    }

    private void deliver(final JSONObject message) {
        // Hops to the main thread, so the queue and evaluateJavascript are used only there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(message);
                }
            });
            return;
        }
        if (startupMessages != null) {
            startupMessages.add(message);
            return;
        }
        // JSON allows raw U+2028 and U+2029 inside strings, but older JavaScript engines treat
        // them as line ends, so they are escaped before the text becomes script source.
        String json = message.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        evaluate("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative(" + json + ");");
    }

    private void evaluate(String script) {
        evaluateJavascript(script, null);
    }

    private void dispatch(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        // A responseId marks the page's answer to an earlier callHandler. The callback is removed
        // so it fires at most once, and unknown ids are dropped.
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack;
            synchronized (responseCallbacks) {
                callBack = responseCallbacks.remove(responseId);
            }
            if (callBack != null) {
                callBack.onCallBack(valueOf(message, "responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        // Sends nothing when the page asked for no answer. Otherwise the reply goes back through
        // deliver, so it also waits while a new page is loading.
        CallBackFunction responder = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    return;
                }
                deliver(response);
            }
        };
        String handlerName = message.optString("handlerName", null);
        // A registered name wins; otherwise defaultHandler runs.
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(valueOf(message, "data"), responder);
        }
    }

    /**
     * Strings come through as they are, objects and arrays as their JSON text, a missing value as "".
     */
    private static String valueOf(JSONObject message, String key) {
        Object value = message.opt(key);
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    private class NativeSide {
        @JavascriptInterface
        public void postMessage(final String json) {
            // The page's call may arrive off the main thread, so the message is posted to the main
            // looper before any map or handler is touched.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(json);
                }
            });
        }
    }
}
