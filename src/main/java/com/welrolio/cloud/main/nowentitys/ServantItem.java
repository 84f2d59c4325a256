package com.welrolio.cloud.main.nowentitys;

/**
 * 标题项
 * {"text":"...","color":"#757575","fontSize":0,"align":null,"fontWeight":null}
 */
public class ServantItem {

    private String text;
    private String color;
    private int fontSize;
    private String align;
    private String fontWeight;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }
}
