/*
 * Carries one link entry with its link object, link value and link type, a main picture URL, an
 * icon and a flag saying whether opening it needs login. It has plain getters and setters and
 * validates or defaults nothing, so unset strings stay null and needLogin stays false;
 * RecommendInfo holds a list of these.
 */
package com.welrolio.cloud.main.fineentity;

public class FineAdvs {
    private BrandLink link;
    private String linkValue;
    private String linkType;
    private String mainPicUrl;
    private String icon;
    private boolean needLogin;

    public BrandLink getLink() {
        return link;
    }

    public void setLink(BrandLink link) {
        this.link = link;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
