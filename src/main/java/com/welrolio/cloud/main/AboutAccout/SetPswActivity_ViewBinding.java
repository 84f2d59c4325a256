/*
 * Binds SetPswActivity's five view fields by id and later sets them back to null. The one-argument
 * constructor searches the activity window's decor view, so the content view must already be set.
 * Each lookup throws if its id is missing or the view has the wrong type. unbind clears the held
 * activity first, so a second call throws rather than clearing the fields again.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class SetPswActivity_ViewBinding implements Unbinder {
  private SetPswActivity target;

  @UiThread
  public SetPswActivity_ViewBinding(SetPswActivity target) {
    // Delegates to the two-argument constructor with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPswActivity_ViewBinding(SetPswActivity target, View source) {
    this.target = target;

    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
    target.et_psw_num = Utils.findRequiredViewAsType(source, R.id.et_psw_num, "field 'et_psw_num'", EditText.class);
    target.et_check_psw_num = Utils.findRequiredViewAsType(source, R.id.et_check_psw_num, "field 'et_check_psw_num'", EditText.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, which is what makes a repeated unbind
    // detectable.
    this.target = null;

    target.tv_titile = null;
    target.et_psw_num = null;
    target.et_check_psw_num = null;
    target.btn_next = null;
    target.iv_back = null;
  }
}
