package com.welrolio.cloud.main.chat.model;

/**
 * {"text":"2017春夏新款时尚连衣裙欧美大气女装气质修身显瘦纯色","color":"#757575","fontSize":0,"align":null,"fontWeight":null}
 */
public class ImTitleList {

    public String text;
    public String color;
    public int fontSize;
    public String align;
    public String fontWeight;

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
