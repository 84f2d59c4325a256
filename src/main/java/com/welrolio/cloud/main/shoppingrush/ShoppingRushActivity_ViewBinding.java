/*
 * Connects ShoppingRushActivity's three annotated fields to their views and clears them again. The
 * constructors look up each view by id in the source view, which by default is the window's decor
 * view, and fail if a view is missing or of the wrong type. unbind nulls the fields and may be
 * called only once.
 */
package com.welrolio.cloud.main.shoppingrush;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshListView;
import com.welrolio.cloud.R;

public class ShoppingRushActivity_ViewBinding implements Unbinder {
  private ShoppingRushActivity target;

  @UiThread
  public ShoppingRushActivity_ViewBinding(ShoppingRushActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingRushActivity_ViewBinding(ShoppingRushActivity target, View source) {
    this.target = target;

    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.shopping_rush_list = Utils.findRequiredViewAsType(source, R.id.shopping_rush_list, "field 'shopping_rush_list'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingRushActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_ll = null;
    target.title_tv = null;
    target.shopping_rush_list = null;
  }
}
