/*
 * Binds a fragment's list and empty-state view from the inflated root passed in as source, since
 * there is no window constructor here. unbind clears both fields and throws if they were already
 * cleared.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
    // Bound as a plain View with no type check, so any view class under layout_nothing_back is
    // accepted.
    target.quShengLayout = Utils.findRequiredView(source, R.id.layout_nothing_back, "field 'quShengLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.quShengLayout = null;
  }
}
