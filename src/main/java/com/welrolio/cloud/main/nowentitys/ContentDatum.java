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

    public void setType(int type) {
        this.type = type;
    }

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }
}
