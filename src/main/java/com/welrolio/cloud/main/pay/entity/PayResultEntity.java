/*
 * Payment outcome: a result string, the paid amount as a double, a description and the order
 * details. Each may be null except the amount, which reads 0.0 when absent.
 */
package com.welrolio.cloud.main.pay.entity;

import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;

public class PayResultEntity {
    private String result;
    private double payAmount;
    private String description;
    private OrderDetail order;

    public String getResult() {
        return result;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public String getDescription() {
        return description;
    }

    public OrderDetail getOrder() {
        return order;
    }
}
