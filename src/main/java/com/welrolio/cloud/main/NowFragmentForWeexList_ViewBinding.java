/*
 * Binds the views of a NowFragmentForWeexList layout to the fragment's fields and releases them
 * again. The constructor searches the supplied source view for each id and assigns the typed
 * result directly to the fragment. unbind nulls the same nine fields and throws if called a second
 * time, so the pair must run once each, constructor first.
 */
package com.welrolio.cloud.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

public class NowFragmentForWeexList_ViewBinding implements Unbinder {
    private NowFragmentForWeexList target;

    /**
     * Each lookup is required, so a missing id or a view of another type, such as mRecycleView not
     * being a SlideRecycleView, stops binding with an IllegalStateException naming the field.
     */
    @UiThread
    public NowFragmentForWeexList_ViewBinding(NowFragmentForWeexList target, View source) {
        this.target = target;

        target.now_parent = Utils.findRequiredViewAsType(source, R.id.now_parent, "field 'now_parent'", RelativeLayout.class);
        target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
        target.tv_news_num = Utils.findRequiredViewAsType(source, R.id.tv_news_num, "field 'tv_news_num'", TextView.class);
        target.tv_scenes = Utils.findRequiredViewAsType(source, R.id.tv_scenes, "field 'tv_scenes'", TextView.class);
        target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.no_net = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'no_net'", LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NowFragmentForWeexList target = this.target;
        // Because this.target is cleared right after this check, a repeat call throws here rather
        // than nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.now_parent = null;
        target.ivToTop = null;
        target.tv_news_num = null;
        target.tv_scenes = null;
        target.iv_type = null;
        target.ivAdd = null;
        target.no_net = null;
        target.ll_left = null;
        target.mRecycleView = null;
    }
}
