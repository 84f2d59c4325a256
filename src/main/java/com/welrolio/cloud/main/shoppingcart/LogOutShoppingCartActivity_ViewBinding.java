/*
 * Fills LogOutShoppingCartActivity's five annotated view fields from the layout and clears them
 * again. The one-argument constructor looks views up under the window's decor view.
 * findRequiredViewAsType throws when an id is missing or has the wrong type.
 */
package com.welrolio.cloud.main.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshGridView;
import com.welrolio.cloud.R;

public class LogOutShoppingCartActivity_ViewBinding implements Unbinder {
  private LogOutShoppingCartActivity target;

  @UiThread
  public LogOutShoppingCartActivity_ViewBinding(LogOutShoppingCartActivity target) {
    // Needs setContentView to have run already, or the decor view has none of these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOutShoppingCartActivity_ViewBinding(LogOutShoppingCartActivity target, View source) {
    this.target = target;

    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.shopping_cart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shopping_cart'", ImageView.class);
    target.shopping_cart_edit = Utils.findRequiredViewAsType(source, R.id.shopping_cart_edit, "field 'shopping_cart_edit'", TextView.class);
    target.recommend_list = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'recommend_list'", PullToRefreshGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogOutShoppingCartActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_ll = null;
    target.title_tv = null;
    target.shopping_cart = null;
    target.shopping_cart_edit = null;
    target.recommend_list = null;
  }
}
