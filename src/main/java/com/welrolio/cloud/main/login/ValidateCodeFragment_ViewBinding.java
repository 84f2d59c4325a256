/*
 * Binds five views from the fragment's root view into the matching fields of ValidateCodeFragment
 * and clears them again. The constructor looks up each id under the given source view and fails if
 * a view is missing or has the wrong type. unbind nulls the same fields, so each binding instance
 * supports one bind and one unbind.
 */
package com.welrolio.cloud.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.login.view.SetSmsCodeLayout;

public class ValidateCodeFragment_ViewBinding implements Unbinder {
  private ValidateCodeFragment target;

  @UiThread
  public ValidateCodeFragment_ViewBinding(ValidateCodeFragment target, View source) {
    this.target = target;

    target.btn_get_check_num = Utils.findRequiredViewAsType(source, R.id.btn_get_check_num, "field 'btn_get_check_num'", Button.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.setSmsCodeLayout = Utils.findRequiredViewAsType(source, R.id.smc_code, "field 'setSmsCodeLayout'", SetSmsCodeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateCodeFragment target = this.target;
    // The target reference doubles as the bound flag: once it is nulled, a second unbind call
    // throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_get_check_num = null;
    target.tvTel = null;
    target.iv_back = null;
    target.llMain = null;
    target.setSmsCodeLayout = null;
  }
}
