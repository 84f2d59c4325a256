/*
 * Abstract base for one item in a multi-resource card: a LinearLayout whose subclasses bind a
 * TitleLayoutsBean and share one rounded-corner image loader.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cloud.lashou.glide.PictureUtils;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;

public abstract class CardMultiResourceView extends LinearLayout{

    public CardMultiResourceView(Context context) {
        super(context);
    }

    public CardMultiResourceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardMultiResourceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Subclasses bind one title layout; CardMultiResourceLayout calls this before adding the view.
     */
    public abstract void setData(CardDatumEntity.TitleLayoutsBean data);





    public void setImage(ImageView ivImg, String picUrl) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The corner radius is 8dp in pixels; for example, at density 3 it is 24px.
        int cornerRadium = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, displayMetrics);

        PictureUtils.showImageViewToRoundedCorners(getContext(), picUrl, ivImg, cornerRadium);
    }

}
