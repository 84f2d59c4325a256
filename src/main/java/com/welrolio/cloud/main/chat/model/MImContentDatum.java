package com.welrolio.cloud.main.chat.model;

/**
 * Outgoing contentDatum, with datum parsed into ImWXData.
 */
public class MImContentDatum {

    public int type;
    public ImWXData datum;

    public void setType(int type) {
        this.type = type;
    }

    public void setDatum(ImWXData datum) {
        this.datum = datum;
    }
}
