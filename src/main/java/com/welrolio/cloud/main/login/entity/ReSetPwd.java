/*
 * Holds a phone, a code and a new password through setters only; nothing here reads them back.
 */
package com.welrolio.cloud.main.login.entity;

public class ReSetPwd {
    private String phone;
    private String code;
    private String newPassword;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
