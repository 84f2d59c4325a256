/*
 * Top-level wrapper that CustomMessage.wXData serializes. Gson writes its single field under the
 * key "cont", giving the {"cont": {...}} shape sent to the Weex page.
 */
package com.welrolio.cloud.main.chat.model;

public class WXCont {

    public MCustomWXData getCont() {
        return cont;
    }

    public void setCont(MCustomWXData cont) {
        this.cont = cont;
    }

    /**
     * cont : {"servantId":"123","servantName":"西门吹雪","template":{"templateId":"miniCard_template_7b155e93","type":7,"size":{"height":0,"width":0}},"contentDatum":{"type":0,"servantId":123,"datum":[{"asd":1}]},"styles":{"cardSize":{"height":0,"width":0}},"createTime":"1234567"}
     */

    public MCustomWXData cont;

}
