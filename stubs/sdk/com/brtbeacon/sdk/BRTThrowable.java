/*
 * Stand-in for the BRT beacon SDK's ranging error, which no registry serves.
 */
package com.brtbeacon.sdk;

public class BRTThrowable extends Exception {

    public BRTThrowable(String message) {
        super(message);
    }
}
