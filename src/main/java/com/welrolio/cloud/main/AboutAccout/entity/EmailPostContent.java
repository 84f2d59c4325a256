/*
 * Request body pairing a member id with an email address; EmailBoxActivity sets both before
 * posting.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

public class EmailPostContent {
    private String memberId;
    private String email;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
