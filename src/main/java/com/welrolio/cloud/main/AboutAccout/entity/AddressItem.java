/*
 * Serializable holder for one address entry: id, type and type name, title, contact, phone,
 * location, the address text, a default flag and a nested BaseAddressItem. Every field has a plain
 * getter and setter with no checks, so any field may be null. Serializable lets the entry travel
 * in an Intent or Bundle, but only if the nested BaseAddressItem can be serialized as well.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

import java.io.Serializable;

public class AddressItem implements Serializable {
    private String id;
    private String type;
    private String typeName;
    private String title;
    private String contact;
    private String phone;
    private String location;
    private String address;
    /**
     * Kept as a String rather than a boolean, so callers compare text values instead of testing a
     * flag.
     */
    private String isDefault;
    private BaseAddressItem baseAddressItem;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public BaseAddressItem getBaseAddressItem() {
        return baseAddressItem;
    }

    public void setBaseAddressItem(BaseAddressItem baseAddressItem) {
        this.baseAddressItem = baseAddressItem;
    }
}
