package com.welrolio.cloud.main.nowentitys;

/**
 * 卡片数据, datum 为 JSON 字符串
 */
public class ContentDatum {

    private int type;
    private String datum;

    public int getType() {
        return type;
    }

    public String getDatum() {
        return datum;
    }
}
