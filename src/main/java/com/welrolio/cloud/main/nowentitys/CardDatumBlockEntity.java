/*
 * Extends CardDatumEntity with four content lists: the deprecated image list, text entries, media
 * entries that carry extra properties, and server extension entries. Each list is stored and
 * returned as the same reference, with no copying and no null checks, so a list left unset reads
 * as null.
 */
package com.welrolio.cloud.main.nowentitys;

import java.util.List;

/**
 * 卡片数据 带圆角数据实体类
 */
public class CardDatumBlockEntity extends CardDatumEntity{
    /**
     * 弃用
    *
    * 图片 内容<br>
    * key:图片链接<br>
    * value:图片跳转链接
     * @deprecated
    */
    @Deprecated
    private List<ContentBean> imageContent;

    /**
     * 文字 内容<br>
     * key:文字内容<br>
     * value:文字跳转链接
     */
    private List<ContentBean> textContent;
    /*多媒体内容,属性增加了一些属性*/
    private List<ContentForMediaBean> mediaContent;
    /*服务器拓展字段*/
    private List<ContentForExtendBean> extendContents;

    @Deprecated
    public List<ContentBean> getImageContent() {
        return imageContent;
    }

    /**
     * 弃用
     * @param imageContent
     */
    @Deprecated
    public void setImageContent(List<ContentBean> imageContent) {
        this.imageContent = imageContent;
    }

    public List<ContentBean> getTextContent() {
        return textContent;
    }

    public void setTextContent(List<ContentBean> textContent) {
        this.textContent = textContent;
    }

    public List<ContentForMediaBean> getMediaContent() {
        return mediaContent;
    }

    /**
     * The caller's list object is kept as is, so later changes the caller makes to it show through
     * getMediaContent.
     */
    public void setMediaContent(List<ContentForMediaBean> mediaContent) {
        this.mediaContent = mediaContent;
    }

    /**
     * Entries here become Servant or CommodityBean lists only through the type-checked getters of
     * ContentForExtendBean.
     */
    public List<ContentForExtendBean> getExtendContents() {
        return extendContents;
    }

    public void setExtendContents(List<ContentForExtendBean> extendContents) {
        this.extendContents = extendContents;
    }
}
