package com.welrolio.cloud.main.nowentitys.forjs;

/**
 * From：Android
 * To: 之后渲染给前端Js端
 */
public class ContentTemplateForJs {

    private int type;
    private String title;
    private Object operators;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getOperators() {
        return operators;
    }

    public void setOperators(Object operators) {
        this.operators = operators;
    }
}
