package com.cloud.lashou.utils;

/**
 * Receives the result of {@link AppUtils#getCacheSize}, on the main thread.
 */
public interface CacheListener {

    /** msg is the formatted cache size, such as "0KB" or "12.50MB". */
    void onSuccess(String msg);

    void onFail();
}
