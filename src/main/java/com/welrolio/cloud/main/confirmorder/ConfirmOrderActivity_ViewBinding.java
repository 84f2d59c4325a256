/*
 * Connects ConfirmOrderActivity's seven @BindView fields to views in its layout and later
 * disconnects them. The constructor looks up each view id, checks it against the field's type and
 * assigns it to the activity. unbind clears the same fields and can succeed only once per binding.
 */
package com.welrolio.cloud.main.confirmorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  /**
   * Searches the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class. A
    // layout change that drops or retypes one of these views fails here, not later in initView.
    target.order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'order_list'", SlideRecycleView.class);
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.shopping_cart_edit = Utils.findRequiredViewAsType(source, R.id.shopping_cart_edit, "field 'shopping_cart_edit'", TextView.class);
    target.shopping_cart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shopping_cart'", ImageView.class);
    target.muen_iv = Utils.findRequiredViewAsType(source, R.id.muen_iv, "field 'muen_iv'", ImageView.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
  }

  /**
   * Nulls the target reference first, so a second call reaches the check and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor set, leaving the activity with no view references
    // from this binding.
    target.order_list = null;
    target.search_ll = null;
    target.title_tv = null;
    target.shopping_cart_edit = null;
    target.shopping_cart = null;
    target.muen_iv = null;
    target.submit_tv = null;
  }
}
