/*
 * Wraps a list of AddressItem entries; the list is null if it was never filled.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

import java.util.List;

public class AddressBean {
    private List<AddressItem> addresses;

    public List<AddressItem> getAddresses() {
        return addresses;
    }
}
