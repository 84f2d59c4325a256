package com.welrolio.cloud.main.nowentitys;

/**
 * 标题项, 由 Gson 从服务器数据填充, 原样交给前端Js渲染
 * {"text":"...","color":"#757575","fontSize":0,"align":null,"fontWeight":null}
 */
public class ServantItem {

    private String text;
    private String color;
    private int fontSize;
    private String align;
    private String fontWeight;
}
