/*
 * Carries the result of a nickname check: the nickname tried, whether it passed, a message and a
 * list of suggested alternatives, with plain accessors and no logic.
 */
package com.welrolio.cloud.main.login.entity;

import java.util.List;

public class NickList {

    private String nickname;
    private String verifyResultMsg;
    private boolean verifyResult;
    private List<String> suggest;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVerifyResultMsg() {
        return verifyResultMsg;
    }

    public void setVerifyResultMsg(String verifyResultMsg) {
        this.verifyResultMsg = verifyResultMsg;
    }

    public boolean isVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(boolean verifyResult) {
        this.verifyResult = verifyResult;
    }

    /**
     * Returns the stored list itself, which is null until setSuggest has been called.
     */
    public List<String> getSuggest() {
        return suggest;
    }

    public void setSuggest(List<String> suggest) {
        this.suggest = suggest;
    }
}
