/*
 * Pairs an int type with a DatumS list; it has setters only, so no Java code here reads the values
 * back.
 */
package com.welrolio.cloud.main.nowentitys.forjs;

/**
 * From：Android
 * To: 之后渲染给前端Js端
 */
public class ContentDatumForJs {

    private int type;
    private DatumS datums;

    public void setType(int type) {
        this.type = type;
    }

    public void setDatums(DatumS datums) {
        this.datums = datums;
    }
}
