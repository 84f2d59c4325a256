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

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CardSize getSize() {
        return size;
    }

    public void setSize(CardSize size) {
        this.size = size;
    }
}
