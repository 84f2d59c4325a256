/*
 * Abstract LinearLayout base for card content views: subclasses keep the three standard view
 * constructors and must bind a CardDatumEntity.TitleLayoutsBean through setData.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welrolio.cloud.main.nowentitys.CardDatumEntity;

public abstract class CardViewContent extends  LinearLayout{
    public CardViewContent(Context context) {
        super(context);
    }

    public CardViewContent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardViewContent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setData(final CardDatumEntity.TitleLayoutsBean data);
}
