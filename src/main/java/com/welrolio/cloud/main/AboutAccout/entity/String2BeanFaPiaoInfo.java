/*
 * Holds four string fields (type, title, content and inv_code), exposed through getters only. Any
 * of them stays null until set from outside the class's methods, and the class applies no parsing
 * or checks.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

public class String2BeanFaPiaoInfo {
    private String type;
    private String title;
    private String content;
    private String inv_code;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getInv_code() {
        return inv_code;
    }
}
