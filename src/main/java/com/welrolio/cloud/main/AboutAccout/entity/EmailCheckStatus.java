/*
 * Read-only result holding an email address, its status and a member type, all as strings.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

public class EmailCheckStatus {
    private String email;
    private String status;
    private String memberType;

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public String getMemberType() {
        return memberType;
    }
}
