/*
 * Connects the activity's @BindView fields to views looked up by id, and clears them again in
 * unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * accepts any root view. Each required lookup fails when an id is missing or its view has the
 * wrong type. unbind can run only once per binding.
 */
package com.welrolio.cloud.main.cplace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class TriggeringConditionsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so that the fields can be cleared; null afterwards marks the binding as
     * already released.
     */
    private TriggeringConditionsActivity target;

    @UiThread
    public TriggeringConditionsActivity_ViewBinding(TriggeringConditionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TriggeringConditionsActivity_ViewBinding(TriggeringConditionsActivity target, View source) {
        this.target = target;

        // The quoted field names appear in the error message when a required view is absent.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolBar.class);
        target.mlist = Utils.findRequiredViewAsType(source, R.id.mlist, "field 'mlist'", ListView.class);
        target.tv_create_cpscence = Utils.findRequiredViewAsType(source, R.id.tv_create_cpscence, "field 'tv_create_cpscence'", TextView.class);
        target.quesheng = Utils.findRequiredViewAsType(source, R.id.quesheng_imageView, "field 'quesheng'", ImageView.class);
        target.tv_nodata_toast = Utils.findRequiredViewAsType(source, R.id.tv_nodata_toast, "field 'tv_nodata_toast'", TextView.class);
        target.no_net = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'no_net'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TriggeringConditionsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.mlist = null;
        target.tv_create_cpscence = null;
        target.quesheng = null;
        target.tv_nodata_toast = null;
        target.no_net = null;
    }
}
