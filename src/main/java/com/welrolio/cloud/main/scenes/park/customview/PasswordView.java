/*
 * Declares what a password entry view offers: editing the entered text, listening for changes, and
 * controlling visibility and input type.
 */
package com.welrolio.cloud.main.scenes.park.customview;

interface PasswordView {
     void appendPassword(String text);

     void deletePassword();

     void clearPassword();

     void setPassword(String text);

     String getPassWord();

     void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

     void togglePasswordVisibility();

     void setPasswordVisibility(boolean visible);

     void setPasswordType(PasswordType passwordType);
}
