/*
 * Holds an order number, a source and a type with get/set pairs; it is Serializable so it can be
 * put in an Intent or Bundle.
 */
package com.welrolio.cloud.main.pay.entity;

import java.io.Serializable;

public class JsToNativeOrderInfo implements Serializable {
    private String order_no;
    private String source;
    private String type;

    /** The order number, as the cashier shows it. */
    @Override
    public String toString() {
        // Returns null when no order number is set, so string concatenation prints "null".
        return order_no;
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
