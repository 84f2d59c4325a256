/*
 * Holds a title, a code and a type given at construction; only the code can be read back.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

public class ActionBean {
    private String title;
    private String code;
    private String type;

    public ActionBean(String title, String code, String type) {
        this.title = title;
        this.code = code;
        this.type = type;
    }

    public String getCode() {
        return code;
    }
}
