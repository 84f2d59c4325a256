/*
 * Wraps one FineContentDatum in a bean with a getter and setter; it stays null until set.
 */
package com.welrolio.cloud.main.fineentity;

public class FineserveContent {
    private FineContentDatum contentDatum;

    public FineContentDatum getContentDatum() {
        return contentDatum;
    }

    public void setContentDatum(FineContentDatum contentDatum) {
        this.contentDatum = contentDatum;
    }
}
