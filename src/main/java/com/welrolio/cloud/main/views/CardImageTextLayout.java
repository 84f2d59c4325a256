/*
 * Card builder for image-text blocks that delegates all view building to
 * CardContentBlockLayoutHelper. It passes along the contentType, sourceType and goodsMaiDian
 * fields inherited from CardArticleConstant. getViewSelf returns the built view, or null until
 * setData has received non-null data.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.view.View;

import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.utils.CardContentBlockLayoutHelper;

/**
 * 图文
 *  必须传递正确的goodsMaiDian
 */
public class CardImageTextLayout extends CardArticleConstant implements CardOption {

    private Context context;
    private View view;

    public CardImageTextLayout(Context context) {
        this.context = context;
    }


    @Deprecated
    @Override
    public void setData(CardDatumEntity data) {
        // The one-argument form forwards the inherited contentType and sourceType fields, so those
        // must be set before this call.
        setData(data, contentType, sourceType);
    }

    public void setData(CardDatumEntity data, String contentType, String sourceType) {
        if (data == null) {
            return;
        }

        // The view is replaced on every call with non-null data; a null input keeps the previous
        // view.
        view = CardContentBlockLayoutHelper.getContentBlockLayout(
                context,
                data,
                contentType,// 调用那边设置
                sourceType,// 调用那边设置
                goodsMaiDian);

    }

    @Override
    public View getViewSelf() {
        return view;
    }
}
