/*
 * Holds a single params string, which has a setter and no getter.
 */
package com.welrolio.cloud.main.bahavor;

public class Behavor {
    private String params;

    public void setParams(String params) {
        this.params = params;
    }
}
