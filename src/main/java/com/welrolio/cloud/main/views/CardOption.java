/*
 * Contract for card builders: setData binds a CardDatumEntity, and getViewSelf returns the view to
 * insert.
 */
package com.welrolio.cloud.main.views;

import android.view.View;

import com.welrolio.cloud.main.nowentitys.CardDatumEntity;

public interface CardOption {

    /**
     * 绑定数据
     * @param data
     * 根据不同类型，可能加有Listener
     */
    void setData(CardDatumEntity data);

    /**
     * 返回自身
     * @return
     */
    View getViewSelf();
}
