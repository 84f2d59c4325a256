package com.welrolio.cloud.main.scenes.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid that measures all of its rows, under the name the scenes screens use.
 */
public class MyGridView extends com.cloud.lashou.widget.MyGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
