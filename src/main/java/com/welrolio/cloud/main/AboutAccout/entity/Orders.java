/*
 * Holds a list of order details. The class has only a getter, so the list is never assigned by its
 * own code, and it stays null until something outside the class's methods sets it.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

import java.util.List;

public class Orders {
    private List<OrderDetail> orders;

    public List<OrderDetail> getOrders() {
        return orders;
    }
}
