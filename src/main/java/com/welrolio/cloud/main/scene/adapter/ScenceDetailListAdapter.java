/*
 * Binds each content block to a card view inside a layout chosen by the caller, and passes along
 * the source type given at construction. All rendering is delegated to CardViewLayout.setData. The
 * layout passed in must contain a CardViewLayout with id card_view, or the cast in convert fails.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.content.Context;

import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.views.CardViewLayout;

import java.util.List;

/**
 * 卡片内容列表适配器
 */
public class ScenceDetailListAdapter extends SlideRecycleViewAdapter<CardBlocksEntity.ContentBlockBean> {

    private String sourceType;

    public ScenceDetailListAdapter(Context context, List<CardBlocksEntity.ContentBlockBean> mDatas, int itemLayoutId, String sourceType) {
        super(context, mDatas, itemLayoutId);
        this.sourceType = sourceType;
    }

    @Override
    public void convert(SlideViewHolder holder, CardBlocksEntity.ContentBlockBean item) {
        CardViewLayout cardViewLayout = (CardViewLayout) holder.getView(R.id.card_view);
        // Every row receives the same sourceType, which is set only in the constructor.
        cardViewLayout.setData(item, sourceType);
    }
}
