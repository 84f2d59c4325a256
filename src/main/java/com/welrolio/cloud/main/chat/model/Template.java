/*
 * Describes a card template: its id, a numeric type and a CardSize.
 */
package com.welrolio.cloud.main.chat.model;

import com.welrolio.cloud.main.nowentitys.listself.CardSize;

/**
 * 卡片模版
 * {"templateId":"miniCard_template_7b155e93","type":7,"size":{"height":0,"width":0}}
 */
public class Template {

    public String templateId;
    public int type;
    public CardSize size;
}
