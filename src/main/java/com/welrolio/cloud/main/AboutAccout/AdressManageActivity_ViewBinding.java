/*
 * Butter Knife binding that fills AdressManageActivity's @BindView fields from a view tree, and
 * clears them again on unbind.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class AdressManageActivity_ViewBinding implements Unbinder {
  private AdressManageActivity target;

  @UiThread
  public AdressManageActivity_ViewBinding(AdressManageActivity target) {
    // With no explicit source, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdressManageActivity_ViewBinding(AdressManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has another type.
    target.parent = Utils.findRequiredViewAsType(source, R.id.real_parent, "field 'parent'", RelativeLayout.class);
    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
    target.rl_add_newaddress = Utils.findRequiredViewAsType(source, R.id.rl_add_newaddress_btn, "field 'rl_add_newaddress'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.qusheng_layout, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdressManageActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so unbind can run only once.
    this.target = null;

    target.parent = null;
    target.tv_titile = null;
    target.rl_add_newaddress = null;
    target.mList = null;
    target.mBack = null;
    target.emptyView = null;
  }
}
