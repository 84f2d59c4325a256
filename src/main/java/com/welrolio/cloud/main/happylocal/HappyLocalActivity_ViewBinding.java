/*
 * Fills HappyLocalActivity's view fields from a view tree and clears them again. The one-argument
 * constructor searches the activity window's decor view, so the layout has to be set first. Each
 * field is looked up by id and cast to its declared type, and unbind nulls them all.
 */
package com.welrolio.cloud.main.happylocal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class HappyLocalActivity_ViewBinding implements Unbinder {
  private HappyLocalActivity target;

  @UiThread
  public HappyLocalActivity_ViewBinding(HappyLocalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HappyLocalActivity_ViewBinding(HappyLocalActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing from the tree or the view
    // has another type, and it names the field in the message.
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.shopping_cart_edit = Utils.findRequiredViewAsType(source, R.id.shopping_cart_edit, "field 'shopping_cart_edit'", TextView.class);
    target.shopping_cart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shopping_cart'", ImageView.class);
    target.muen_iv = Utils.findRequiredViewAsType(source, R.id.muen_iv, "field 'muen_iv'", ImageView.class);
    target.local_list = Utils.findRequiredViewAsType(source, R.id.local_list, "field 'local_list'", ListView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappyLocalActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_ll = null;
    target.title_tv = null;
    target.shopping_cart_edit = null;
    target.shopping_cart = null;
    target.muen_iv = null;
    target.local_list = null;
    target.back_iv = null;
  }
}
