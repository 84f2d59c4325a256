/*
 * Describes one button at the foot of a card. Every field except style has only a getter, so code
 * holding an instance can change style alone.
 */
package com.welrolio.cloud.main.nowentitys;

import com.welrolio.cloud.main.servicecates.servant.Link;

/**
 * 卡片底部按钮
 * type: link 跳转链接 / servant 小应用
 */
public class CardActionLayoutsBean {

    private String type;
    private String style;
    private String name;
    private String title;
    private String icon;
    private Link link;
    /**
     * Typed Object, so readers must check its runtime type before using it.
     */
    private Object servantParams;

    public String getType() {
        return type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public Link getLink() {
        return link;
    }

    public Object getServantParams() {
        return servantParams;
    }
}
