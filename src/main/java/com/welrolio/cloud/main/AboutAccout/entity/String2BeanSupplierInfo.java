/*
 * Holds a supplier id and name as strings, both read through getters and never assigned by the
 * class itself.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

public class String2BeanSupplierInfo {
    private String supplierId;
    private String supplierName;

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }
}
