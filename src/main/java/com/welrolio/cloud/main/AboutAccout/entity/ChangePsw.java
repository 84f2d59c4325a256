/*
 * Request body with the old and new password, filled through setters and never read back here.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

public class ChangePsw {
    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
