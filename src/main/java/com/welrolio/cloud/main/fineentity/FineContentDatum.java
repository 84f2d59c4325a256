/*
 * Holds a datum as a raw string, exposed through a getter only.
 */
package com.welrolio.cloud.main.fineentity;

public class FineContentDatum {
    private String datum;

    public String getDatum() {
        return datum;
    }
}
