/*
 * Wraps one CardBlocksEntity.ContentBlockBean as an ITEM_TYPE_CARD row; NowCardAdapter binds the
 * bean through MyViewHolder into the row's root CardViewLayout.
 */
package com.welrolio.cloud.main.nowentitys.adapter;

import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;

public class NowCardDataCard extends NowCardDataType {
    private CardBlocksEntity.ContentBlockBean bean;

    public NowCardDataCard(CardBlocksEntity.ContentBlockBean mData) {
        this.bean = mData;
    }

    @Override
    public int getType() {
        return ITEM_TYPE_CARD;
    }

    public CardBlocksEntity.ContentBlockBean getBean() {
        return bean;
    }

    public void setBean(CardBlocksEntity.ContentBlockBean bean) {
        this.bean = bean;
    }
}
