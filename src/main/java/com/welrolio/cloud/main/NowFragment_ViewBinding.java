/*
 * The constructor looks up each view id in source and casts it to the field's type, storing it in
 * the target fragment. unbind drops the target reference before clearing the fields, so a second
 * call throws. After unbind, all nine fields are null, so code that runs after it must not use
 * them.
 */
package com.welrolio.cloud.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

/**
 * Binds NowFragment's fields. All nine ids must exist in source, or construction throws and names
 * the missing field.
 */
public class NowFragment_ViewBinding implements Unbinder {
    private NowFragment target;

    @UiThread
    public NowFragment_ViewBinding(NowFragment target, View source) {
        this.target = target;

        // The main list needs the SlideRecycleView type; a plain RecyclerView there would fail the
        // type check.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
        target.iv_news_remind = Utils.findRequiredViewAsType(source, R.id.iv_news_remind, "field 'iv_news_remind'", ImageView.class);
        target.no_net = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'no_net'", LinearLayout.class);
        target.tv_nodata_toast = Utils.findRequiredViewAsType(source, R.id.tv_nodata_toast, "field 'tv_nodata_toast'", TextView.class);
        target.tv_scenes = Utils.findRequiredViewAsType(source, R.id.tv_scenes, "field 'tv_scenes'", TextView.class);
        // The layout id is papa_small while the field is papaSmall; the error text uses the field
        // name.
        target.papaSmall = Utils.findRequiredViewAsType(source, R.id.papa_small, "field 'papaSmall'", ImageView.class);
        target.tv_news_num = Utils.findRequiredViewAsType(source, R.id.tv_news_num, "field 'tv_news_num'", TextView.class);
        target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
        // Unlike mRecycleView, this list accepts any RecyclerView.
        target.topCateRecycle = Utils.findRequiredViewAsType(source, R.id.topCateRecycle, "field 'topCateRecycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing the target first makes a repeated unbind throw before any field is touched.
        NowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.iv_news_remind = null;
        target.no_net = null;
        target.tv_nodata_toast = null;
        target.tv_scenes = null;
        target.papaSmall = null;
        target.tv_news_num = null;
        target.iv_type = null;
        target.topCateRecycle = null;
    }
}
