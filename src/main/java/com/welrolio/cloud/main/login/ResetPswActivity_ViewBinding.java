/*
 * Binds five views of ResetPswActivity's layout to its fields, and unbind clears them once per
 * binding.
 */
package com.welrolio.cloud.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ShowPasswordEdittext;

public class ResetPswActivity_ViewBinding implements Unbinder {
  private ResetPswActivity target;

  @UiThread
  public ResetPswActivity_ViewBinding(ResetPswActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPswActivity_ViewBinding(ResetPswActivity target, View source) {
    this.target = target;

    // llMain, tvTips and iv_back are found as plain Views with no type check; only etPwd and
    // btn_next are cast-checked.
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.tvTips = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    // etPwd must be a ShowPasswordEdittext, or binding throws IllegalStateException.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ShowPasswordEdittext.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPswActivity target = this.target;
    // A repeated unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.tvTips = null;
    target.iv_back = null;
    target.etPwd = null;
    target.btn_next = null;
  }
}
