/*
 * Binds MainActivity's bottom tab layout by id, with the window's decor view as the default
 * source. unbind clears the activity reference first, so a second call throws, and then clears the
 * field.
 */
package com.welrolio.cloud.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.TabLayoutView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws, naming mBttomTabLayout, when the id is missing or the view is not a TabLayoutView.
    target.mBttomTabLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'mBttomTabLayout'", TabLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBttomTabLayout = null;
  }
}
