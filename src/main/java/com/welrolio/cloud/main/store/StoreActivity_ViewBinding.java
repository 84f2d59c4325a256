/*
 * Looks up the three views that StoreActivity marks with BindView and assigns them to its fields,
 * then sets them back to null on unbind.
 */
package com.welrolio.cloud.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an exception naming the field when the id is
    // missing or the view has another type.
    target.shopping_cart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shopping_cart'", ImageView.class);
    target.store_content = Utils.findRequiredViewAsType(source, R.id.store_content, "field 'store_content'", LinearLayout.class);
    target.store_container = Utils.findRequiredViewAsType(source, R.id.store_container, "field 'store_container'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // unbind can run only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopping_cart = null;
    target.store_content = null;
    target.store_container = null;
  }
}
