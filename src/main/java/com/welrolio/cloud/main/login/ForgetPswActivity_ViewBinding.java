/*
 * Looks up six views by id under a root view and stores them in ForgetPswActivity's fields. unbind
 * then nulls the same six fields, and each instance allows only one unbind.
 */
package com.welrolio.cloud.main.login;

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

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    // Uses the window's decor view as the root, so the whole content of the activity is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when its id is missing or the view is of another
    // type; the quoted field text names the field in that message.
    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.et_check_num = Utils.findRequiredViewAsType(source, R.id.et_check_num, "field 'et_check_num'", EditText.class);
    target.btn_get_check_num = Utils.findRequiredViewAsType(source, R.id.btn_get_check_num, "field 'btn_get_check_num'", Button.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    // Here iv_back must be a FrameLayout in the layout, or binding fails.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswActivity target = this.target;
    // The member is nulled before the fields are cleared, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titile = null;
    target.et_phone_num = null;
    target.et_check_num = null;
    target.btn_get_check_num = null;
    target.btn_next = null;
    target.iv_back = null;
  }
}
