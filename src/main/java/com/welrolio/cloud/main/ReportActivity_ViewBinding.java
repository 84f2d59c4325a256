/*
 * Binds ReportActivity's list, toolbar and report button by id and clears them again on unbind,
 * which throws if it is called twice.
 */
package com.welrolio.cloud.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    /**
     * Uses the window's decor view as the search root, so an activity can be bound from itself
     * after setContentView without passing in a view.
     */
    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All three lookups are required and typed; a missing or differently typed view throws an
     * IllegalStateException naming the field.
     */
    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.report_list, "field 'mListView'", ListView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'mTitleBar'", ToolBar.class);
        target.report_button = Utils.findRequiredViewAsType(source, R.id.report_button, "field 'report_button'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mTitleBar = null;
        target.report_button = null;
    }
}
