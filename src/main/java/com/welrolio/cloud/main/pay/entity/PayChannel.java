/*
 * One payment option with an id, a title and a description, exposed through getters only.
 */
package com.welrolio.cloud.main.pay.entity;

public class PayChannel {
    private String id;
    private String title;
    private String desc;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
