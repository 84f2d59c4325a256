/*
 * Butter Knife binding for FindChildFollowFragment. The constructor looks up the list and the
 * empty-state layout by id in the given root and assigns them to the fragment's fields, failing if
 * either view is missing or has another type. unbind clears those fields again.
 */
package com.welrolio.cloud.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

public class FindChildFollowFragment_ViewBinding implements Unbinder {
  private FindChildFollowFragment target;

  @UiThread
  public FindChildFollowFragment_ViewBinding(FindChildFollowFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
    target.layoutNothingBack = Utils.findRequiredViewAsType(source, R.id.layout_nothing_back, "field 'layoutNothingBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindChildFollowFragment target = this.target;
    // A second unbind fails, because the first call has already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.layoutNothingBack = null;
  }
}
