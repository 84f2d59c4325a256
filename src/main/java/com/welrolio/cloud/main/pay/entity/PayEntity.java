/*
 * Holds a payment response's order id and status, payment type and payment string, all read-only
 * strings with no setters in this class.
 */
package com.welrolio.cloud.main.pay.entity;

public class PayEntity {
    private String orderId;
    private String orderStatus;
    private String paymentType;
    private String paymentStr;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaymentStr() {
        return paymentStr;
    }
}
