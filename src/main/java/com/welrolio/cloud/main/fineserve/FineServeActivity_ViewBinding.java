/*
 * Connects FineServeActivity's back_iv field to the view with id back_iv, found either in the
 * activity's decor view or in a given root view. unbind clears that field and the stored target,
 * so a second unbind throws IllegalStateException.
 */
package com.welrolio.cloud.main.fineserve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class FineServeActivity_ViewBinding implements Unbinder {
  private FineServeActivity target;

  @UiThread
  public FineServeActivity_ViewBinding(FineServeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FineServeActivity_ViewBinding(FineServeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails instead of leaving back_iv null when the view is absent or is
    // not an ImageView.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FineServeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
  }
}
