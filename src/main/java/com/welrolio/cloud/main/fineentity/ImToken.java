/*
 * Holds a single imtoken string through a getter and setter; it stays null until set.
 */
package com.welrolio.cloud.main.fineentity;

public class ImToken {
    private String imtoken;

    public String getImtoken() {
        return imtoken;
    }

    public void setImtoken(String imtoken) {
        this.imtoken = imtoken;
    }
}
