package com.welrolio.cloud.main.servicecates.servant;

/**
 * 商城登录凭证
 */
public class ReceiptData {

    private String token;
    private String memberId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
