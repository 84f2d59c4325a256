/*
 * Binds three views from FavorateActivity's layout into its fields, and unbind later clears them.
 * Each binding is made by one constructor and undone by a single unbind call.
 */
package com.welrolio.cloud.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.flow.TagFlowLayout;
import com.welrolio.cloud.R;

public class FavorateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null means the bindings were already cleared.
   */
  private FavorateActivity target;

  @UiThread
  public FavorateActivity_ViewBinding(FavorateActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavorateActivity_ViewBinding(FavorateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not a
    // TagFlowLayout; the quoted text names the field in that message.
    target.fl_myfavors = Utils.findRequiredViewAsType(source, R.id.fl_myfavors, "field 'fl_myfavors'", TagFlowLayout.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    // Kept as a plain View with no type check, unlike the other two.
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FavorateActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_myfavors = null;
    target.btn_next = null;
    target.iv_back = null;
  }
}
