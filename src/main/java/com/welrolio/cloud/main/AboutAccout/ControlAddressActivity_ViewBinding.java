/*
 * Connects the activity's annotated view fields to the views in its layout, and later releases
 * them. The one-argument constructor searches the window's decor view, while the two-argument one
 * takes any root view and assigns each field by id, checking the view's class. unbind nulls the
 * same fields and the stored target, so a second call throws IllegalStateException.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class ControlAddressActivity_ViewBinding implements Unbinder {
  private ControlAddressActivity target;

  @UiThread
  public ControlAddressActivity_ViewBinding(ControlAddressActivity target) {
    // The whole window is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlAddressActivity_ViewBinding(ControlAddressActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field when the id is missing from source or
    // the view is of another class.
    target.parent = Utils.findRequiredViewAsType(source, R.id.addres_real_parent, "field 'parent'", LinearLayout.class);
    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", FrameLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_delete_address = Utils.findRequiredViewAsType(source, R.id.tv_delete_address, "field 'tv_delete_address'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_favor, "field 'mRecyclerView'", RecyclerView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", EditText.class);
    target.addressPhone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'addressPhone'", EditText.class);
    target.addressLocation = Utils.findRequiredViewAsType(source, R.id.address_location, "field 'addressLocation'", TextView.class);
    target.addressAddress = Utils.findRequiredViewAsType(source, R.id.address_address, "field 'addressAddress'", EditText.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.edit_address_delete, "field 'deleteIcon'", ImageButton.class);
    target.addressBook = Utils.findRequiredViewAsType(source, R.id.address_book, "field 'addressBook'", ImageView.class);
    target.selectMap = Utils.findRequiredViewAsType(source, R.id.click_to_map, "field 'selectMap'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are released, which marks the binding as used up for
    // any later call.
    this.target = null;

    target.parent = null;
    target.tv_titile = null;
    target.iv_back = null;
    target.tv_right = null;
    target.tv_delete_address = null;
    target.mRecyclerView = null;
    target.addressName = null;
    target.addressPhone = null;
    target.addressLocation = null;
    target.addressAddress = null;
    target.deleteIcon = null;
    target.addressBook = null;
    target.selectMap = null;
  }
}
