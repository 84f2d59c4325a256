/*
 * Fills ShoppingCartActivity's twelve annotated view fields from the layout and clears them again.
 * The one-argument constructor uses the window's decor view as the lookup root. The two-argument
 * constructor looks up each id with findRequiredViewAsType, which throws when a view is missing or
 * has an unexpected type. Every field named in ShoppingCartActivity must therefore exist in its
 * layout under that id. unbind nulls each field and the stored target, after which the activity's
 * listeners must not touch those views.
 */
package com.welrolio.cloud.main.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshListView;
import com.welrolio.cloud.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // Depends on setContentView having run, since the decor view is searched for the layout's ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
    this.target = target;

    // The order of lookups does not matter, because each one is independent. A missing id stops
    // binding at that line and leaves the later fields null.
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.shopping_cart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shopping_cart'", ImageView.class);
    target.shopping_cart_edit = Utils.findRequiredViewAsType(source, R.id.shopping_cart_edit, "field 'shopping_cart_edit'", TextView.class);
    target.selected_all_ll = Utils.findRequiredViewAsType(source, R.id.selected_all_ll, "field 'selected_all_ll'", LinearLayout.class);
    target.selected_iv = Utils.findRequiredViewAsType(source, R.id.selected_iv, "field 'selected_iv'", CheckBox.class);
    target.money_ll = Utils.findRequiredViewAsType(source, R.id.money_ll, "field 'money_ll'", LinearLayout.class);
    target.collect_tv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collect_tv'", TextView.class);
    target.delete_tv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'delete_tv'", TextView.class);
    target.accounts_tv = Utils.findRequiredViewAsType(source, R.id.accounts_tv, "field 'accounts_tv'", TextView.class);
    target.shopping_cart_list = Utils.findRequiredViewAsType(source, R.id.shopping_cart_list, "field 'shopping_cart_list'", PullToRefreshListView.class);
    target.muen_iv = Utils.findRequiredViewAsType(source, R.id.muen_iv, "field 'muen_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // Guards against double unbinding: the first call clears target, so a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the views are no longer referenced through the activity after
    // unbinding.
    target.search_ll = null;
    target.title_tv = null;
    target.shopping_cart = null;
    target.shopping_cart_edit = null;
    target.selected_all_ll = null;
    target.selected_iv = null;
    target.money_ll = null;
    target.collect_tv = null;
    target.delete_tv = null;
    target.accounts_tv = null;
    target.shopping_cart_list = null;
    target.muen_iv = null;
  }
}
