package com.welrolio.cloud.main.nowentitys.listself;

/**
 * 卡片尺寸, 以 750 宽为基准; width 只随数据交给前端Js
 * {"height":0,"width":0}
 */
public class CardSize {

    private float height;
    private float width;

    public float getHeight() {
        return height;
    }
}
