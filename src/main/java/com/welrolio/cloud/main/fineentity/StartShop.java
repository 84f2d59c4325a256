/*
 * Carries a token and a memberId, each readable through a getter only.
 */
package com.welrolio.cloud.main.fineentity;

public class StartShop {
    private String token;
    private String memberId;

    public String getToken() {
        return token;
    }

    public String getMemberId() {
        return memberId;
    }
}
