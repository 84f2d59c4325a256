/*
 * Second-step dialog that shows a large animated drawable loaded through Glide, with the
 * "img_iknow" view wired to the listener given at construction. The SOURCE disk cache strategy
 * keeps the source data on disk, so later showings can reuse it.
 */
package com.welrolio.cloud.main.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrolio.cloud.R;

public class WelrolioPaPaPaDialog2 extends Dialog {

    Context context;
    private View.OnClickListener dimssListener;


    public WelrolioPaPaPaDialog2(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @param context 上下文对象
     * @param theme   dialog样式
     */
    public WelrolioPaPaPaDialog2(Context context, int theme, View.OnClickListener dimssListener) {
        super(context, theme);
        this.context = context;
        this.dimssListener = dimssListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_papapa_second);
        ImageView gif_big = (ImageView) findViewById(R.id.gif_big);
        Glide.with(context)
                .load(R.drawable.papapa_big)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(gif_big);

        // The one-argument constructor leaves this listener null, which clears any click handler
        // on the view.
        findViewById(R.id.img_iknow).setOnClickListener(dimssListener);


    }
}
