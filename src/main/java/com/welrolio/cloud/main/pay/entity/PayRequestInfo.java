/*
 * Payment request parameters that callers fill through setters. There are no getters, so no Java
 * code here reads the values back, and any field left unset stays null.
 */
package com.welrolio.cloud.main.pay.entity;

public class PayRequestInfo {
    private String orderId;
    /**
     * Kept apart from orderId; nothing here links the two.
     */
    private String originalOrderId;
    private String orderProductType;
    private String channel;
    private String channelCode;
    private String payType;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOriginalOrderId(String originalOrderId) {
        this.originalOrderId = originalOrderId;
    }

    public void setOrderProductType(String orderProductType) {
        this.orderProductType = orderProductType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
