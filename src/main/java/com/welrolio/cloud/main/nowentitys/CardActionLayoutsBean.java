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
    private Object servantParams;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public Object getServantParams() {
        return servantParams;
    }

    public void setServantParams(Object servantParams) {
        this.servantParams = servantParams;
    }
}
