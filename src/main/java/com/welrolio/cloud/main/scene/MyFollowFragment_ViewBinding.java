/*
 * Binds MyFollowFragment's list view and empty-state layout from a given root view, and nulls both
 * again on unbind.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

public class MyFollowFragment_ViewBinding implements Unbinder {
  private MyFollowFragment target;

  @UiThread
  public MyFollowFragment_ViewBinding(MyFollowFragment target, View source) {
    this.target = target;

    // Both views are required; findRequiredViewAsType checks that each id is present and of the
    // expected type.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
    target.layoutNothingBack = Utils.findRequiredViewAsType(source, R.id.layout_nothing_back, "field 'layoutNothingBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowFragment target = this.target;
    // Unbinding twice throws. The nulled mRecycleView is what the fragment's network callbacks
    // test to drop late responses.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.layoutNothingBack = null;
  }
}
