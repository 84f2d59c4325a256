/*
 * Wrapper holding one ContentForJs; the getter and setter are named dataInfo, while the field
 * itself is named cont.
 */
package com.welrolio.cloud.main.nowentitys.forjs;

public class GiveJsContent {
    ContentForJs cont;

    public ContentForJs getDataInfo() {
        return cont;
    }

    public void setDataInfo(ContentForJs cont) {
        this.cont = cont;
    }
}
