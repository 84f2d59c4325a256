/*
 * Binds ServicesListActivity's RecyclerView and back button from a source view (the decor view by
 * default) onto the activity's fields, failing fast if either id is missing or has the wrong type.
 * unbind nulls those fields and clears the target, so calling it twice throws
 * IllegalStateException.
 */
package com.welrolio.cloud.main.servicecates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class ServicesListActivity_ViewBinding implements Unbinder {
  private ServicesListActivity target;

  @UiThread
  public ServicesListActivity_ViewBinding(ServicesListActivity target) {
    // The content view must already be set, since the lookups search the decor view's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicesListActivity_ViewBinding(ServicesListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_tab_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesListActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.iv_back = null;
  }
}
