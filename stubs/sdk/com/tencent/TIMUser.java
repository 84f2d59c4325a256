// Stand-in for the Tencent IM SDK (a message server no registry serves): the account to log in.
package com.tencent;

public class TIMUser {

    private String identifier;
    private String appIdAt3rd;
    private String accountType;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
        this.appIdAt3rd = appIdAt3rd;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    @Override
    public String toString() {
        return identifier + "@" + appIdAt3rd + "/" + accountType;
    }
}
