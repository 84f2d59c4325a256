/*
 * Mutable holder for three string values: a channel code, an original order id and a product type.
 * Each has a plain getter and setter with no checks, so any of them stays null until set.
 */
package com.welrolio.cloud.main.pay.entity;

/**
 * 订单查询接口的请求参数实体类
 *
 */
public class OrderEnquireRequestInfo {

    private String channelCode;
    private String originalOrderId;
    private String orderProductType;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getOriginalOrderId() {
        return originalOrderId;
    }

    public void setOriginalOrderId(String originalOrderId) {
        this.originalOrderId = originalOrderId;
    }

    public String getOrderProductType() {
        return orderProductType;
    }

    public void setOrderProductType(String orderProductType) {
        this.orderProductType = orderProductType;
    }
}
