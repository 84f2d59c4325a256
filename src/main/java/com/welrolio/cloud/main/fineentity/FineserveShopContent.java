/*
 * Pairs a FineShopConTententDatum with a servantId string through plain getters and setters.
 * Nothing is checked, and both stay null until set.
 */
package com.welrolio.cloud.main.fineentity;

public class FineserveShopContent {
    private FineShopConTententDatum contentDatum;
    private String servantId;

    public FineShopConTententDatum getContentDatum() {
        return contentDatum;
    }

    public void setContentDatum(FineShopConTententDatum contentDatum) {
        this.contentDatum = contentDatum;
    }

    public String getServantId() {
        return servantId;
    }

    public void setServantId(String servantId) {
        this.servantId = servantId;
    }
}
