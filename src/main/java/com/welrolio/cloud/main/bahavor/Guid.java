/*
 * Holds a guid string, with a getter and no setter.
 */
package com.welrolio.cloud.main.bahavor;

public class Guid {
    private String guid;

    public String getGuid() {
        return guid;
    }
}
