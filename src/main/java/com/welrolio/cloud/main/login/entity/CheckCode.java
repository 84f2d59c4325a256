/*
 * Holds a phone, a code and a type; phone and type are write-only here, and only code can be read
 * back.
 */
package com.welrolio.cloud.main.login.entity;

public class CheckCode {
    private String phone;
    private String code;
    private String type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }
}
