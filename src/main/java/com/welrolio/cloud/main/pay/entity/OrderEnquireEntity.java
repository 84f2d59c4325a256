/*
 * Result of an order lookup: its id, amount, description, expiry time and available payment
 * channels. payAmount is a float, so values such as 0.1 are stored only approximately, and
 * payExpireTime stays unparsed text.
 */
package com.welrolio.cloud.main.pay.entity;

import java.util.List;

public class OrderEnquireEntity {
    private String orderId;
    private float payAmount;
    private String payDescription;
    private String payExpireTime;
    private List<PayChannel> payChannels;

    public String getOrderId() {
        return orderId;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public String getPayDescription() {
        return payDescription;
    }

    public String getPayExpireTime() {
        return payExpireTime;
    }

    public List<PayChannel> getPayChannels() {
        return payChannels;
    }
}
