package com.cloud.lashou.utils;

/**
 * Receives a message from a background task, on that task's thread.
 */
public interface NotifyObject {

    void message(String msg);
}
