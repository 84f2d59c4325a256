/*
 * Holds a content block and a title string as an ITEM_TYPE_CARD_WITH_TITLE row. NowCardAdapter
 * inflates the titled layout for it and passes only the bean to its CardViewLayout, so the adapter
 * never reads the title.
 */
package com.welrolio.cloud.main.nowentitys.adapter;

import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;

public class NowCardDataCardTitle extends NowCardDataType {
    private CardBlocksEntity.ContentBlockBean bean;
    private String title;

    public NowCardDataCardTitle(String title, CardBlocksEntity.ContentBlockBean mData) {
        this.bean = mData;
        this.title = title;
    }

    @Override
    public int getType() {
        return ITEM_TYPE_CARD_WITH_TITLE;
    }

    public CardBlocksEntity.ContentBlockBean getBean() {
        return bean;
    }

    public void setBean(CardBlocksEntity.ContentBlockBean bean) {
        this.bean = bean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
