/*
 * Holds a fast-login reply: a registration flag kept as a string, the member's profile and a
 * description text.
 */
package com.welrolio.cloud.main.login.entity;

public class FastLoginResponse {

    private String isRegistered;//1:已注册
    private PersonInfo member;
    private String desc;

    /**
     * Only the exact string "1" counts as registered; null, "0" or any other value gives false.
     */
    public boolean isRegistered() {
        return "1".equals(isRegistered);
    }

    public String getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(String isRegistered) {
        this.isRegistered = isRegistered;
    }

    public PersonInfo getMember() {
        return member;
    }

    public void setMember(PersonInfo member) {
        this.member = member;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
