/*
 * Collects registration request values through setters only. Since there are no getters, the
 * values can be read back only by code that reaches the fields directly.
 */
package com.welrolio.cloud.main.login.entity;

public class PersonForRegist {
    private String phone;
    private String password;
    private String verifyCode;
    /**
     * verifyCodeType and type are separate fields, each with its own setter.
     */
    private String verifyCodeType;
    private String imei;
    private String nickname;
    private String gender;
    private String type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setType(String type) {
        this.type = type;
    }
}
