package com.cloud.lashou.widget.recycle;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Row divider drawn with the given drawable; the first and second rows can be left without one.
 */
public class SlideRecycleViewItemVerticalDecoration extends SlideRecycleViewItemDecoration {

    public SlideRecycleViewItemVerticalDecoration(Context context, int orientation, Drawable divider) {
        super(context, orientation, divider);
    }

    public void setIsShowFirstItemDecoration(boolean showFirst) {
        mShowFirst = showFirst;
    }

    public void setIsShowSecondItemDecoration(boolean showSecond) {
        mShowSecond = showSecond;
    }
}
