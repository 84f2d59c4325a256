/*
 * Fills ShopListActivity's six annotated view fields from the layout and clears them again. The
 * one-argument constructor uses the window's decor view as the lookup root. The two-argument
 * constructor finds each id with findRequiredViewAsType, which throws when a view is missing or
 * has the wrong type. unbind nulls every field and the stored target.
 */
package com.welrolio.cloud.main.shoplist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshListView;
import com.welrolio.cloud.R;

public class ShopListActivity_ViewBinding implements Unbinder {
  private ShopListActivity target;

  @UiThread
  public ShopListActivity_ViewBinding(ShopListActivity target) {
    // The decor view only holds the layout once the content view has been set, so this constructor
    // must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopListActivity_ViewBinding(ShopListActivity target, View source) {
    this.target = target;

    target.shop_list = Utils.findRequiredViewAsType(source, R.id.shop_list, "field 'shop_list'", PullToRefreshListView.class);
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.shopping_cart_edit = Utils.findRequiredViewAsType(source, R.id.shopping_cart_edit, "field 'shopping_cart_edit'", TextView.class);
    target.shopping_cart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shopping_cart'", ImageView.class);
    target.muen_iv = Utils.findRequiredViewAsType(source, R.id.muen_iv, "field 'muen_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shop_list = null;
    target.search_ll = null;
    target.title_tv = null;
    target.shopping_cart_edit = null;
    target.shopping_cart = null;
    target.muen_iv = null;
  }
}
