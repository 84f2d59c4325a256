/*
 * First-step dialog that stretches its layout to the full screen width and gives the
 * "click2second" view the listener supplied at construction. The stored context is cast to
 * Activity to read the screen width, so it must be an Activity.
 */
package com.welrolio.cloud.main.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cloud.lashou.utils.DensityUtil;
import com.welrolio.cloud.R;

public class WelrolioPaPaPaDialog extends Dialog {

    Context context;
    private View.OnClickListener dimssListener;


    public WelrolioPaPaPaDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @param context 上下文对象
     * @param theme   dialog样式
     */
    public WelrolioPaPaPaDialog(Context context, int theme, View.OnClickListener dimssListener) {
        super(context, theme);
        this.context = context;
        this.dimssListener = dimssListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_papapa_first);
        // Fixes the root's width to the screen width. With the one-argument constructor the
        // listener is null, so the click view gets no handler.
        findViewById(R.id.dialog_parent).setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.getScreenWidth((Activity) context), FrameLayout.LayoutParams.MATCH_PARENT));
        findViewById(R.id.click2second).setOnClickListener(dimssListener);
    }
}
