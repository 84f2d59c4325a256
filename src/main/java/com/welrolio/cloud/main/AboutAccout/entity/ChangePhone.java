/*
 * Request body with the old phone, the new phone and a verification code, filled through setters
 * and never read back here.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

public class ChangePhone {
    private String oldPhone;
    private String newPhone;
    private String verifyCode;

    public void setOldPhone(String oldPhone) {
        this.oldPhone = oldPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
