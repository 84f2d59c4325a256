/*
 * Fills SystemNewsActivity's title, back-button and recycler fields from a view tree, and clears
 * them in unbind. Each lookup throws if the id is missing or the view has another type. unbind can
 * run only once; after it the fields are null and a second call throws.
 */
package com.welrolio.cloud.main.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class SystemNewsActivity_ViewBinding implements Unbinder {
    private SystemNewsActivity target;

    @UiThread
    public SystemNewsActivity_ViewBinding(SystemNewsActivity target) {
        // Uses the window's decor view as the source, so lookups search the whole activity view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemNewsActivity_ViewBinding(SystemNewsActivity target, View source) {
        this.target = target;

        target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", FrameLayout.class);
        // The view with id rv_favor is what fills mRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_favor, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemNewsActivity target = this.target;
        // The target is nulled below, so a repeated unbind fails here rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_titile = null;
        target.iv_back = null;
        target.mRecyclerView = null;
    }
}
