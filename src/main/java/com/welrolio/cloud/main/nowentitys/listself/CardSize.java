package com.welrolio.cloud.main.nowentitys.listself;

/**
 * 卡片尺寸, 以 750 宽为基准
 * {"height":0,"width":0}
 */
public class CardSize {

    private float height;
    private float width;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
