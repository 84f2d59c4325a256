/*
 * Binds the back-button frame and the title text view of a CheckExpressActivity to views found by
 * id, and clears them again in unbind. The one-argument constructor searches the activity's window
 * decor view, while the two-argument one searches whatever root it is given.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class CheckExpressActivity_ViewBinding implements Unbinder {
  private CheckExpressActivity target;

  @UiThread
  public CheckExpressActivity_ViewBinding(CheckExpressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckExpressActivity_ViewBinding(CheckExpressActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", FrameLayout.class);
    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckExpressActivity target = this.target;
    // A second call finds target already null and throws, so one binding cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_titile = null;
  }
}
