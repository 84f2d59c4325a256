package com.welrolio.cloud.main.pay.entity;

import java.io.Serializable;

public class JsToNativeOrderInfo implements Serializable {
    private String order_no;
    private String source;
    private String type;

    @Override
    public String toString() {
        return "JsToNativeOrderInfo{" +
                "order_no='" + order_no + '\'' +
                ", source='" + source + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
