/*
 * Binds FastLoginActivity's container field to the FrameLayout with id container, and clears it
 * again on unbind. The one-argument constructor searches the window's decor view.
 * Utils.findRequiredViewAsType throws if the view is missing or of another type.
 */
package com.welrolio.cloud.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class FastLoginActivity_ViewBinding implements Unbinder {
  private FastLoginActivity target;

  @UiThread
  public FastLoginActivity_ViewBinding(FastLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastLoginActivity_ViewBinding(FastLoginActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastLoginActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
