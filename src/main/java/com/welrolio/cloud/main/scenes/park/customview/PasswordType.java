/*
 * Lists the input modes a password view can be switched between.
 */
package com.welrolio.cloud.main.scenes.park.customview;

public enum  PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB,NULL
}
