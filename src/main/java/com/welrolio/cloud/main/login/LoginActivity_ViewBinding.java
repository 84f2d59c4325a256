/*
 * Looks up eight views of LoginActivity's layout and assigns them to its fields. unbind nulls the
 * same eight fields, so afterwards the activity holds none of these view references.
 */
package com.welrolio.cloud.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ShowPasswordEdittext;
import com.welrolio.cloud.main.views.TelInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the search root, covering the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Some field names differ from their ids (ivLogo from iv_logo, btLogin from btn_login).
    // Renaming a layout id therefore means changing this lookup, not the field.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", TelInputLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ShowPasswordEdittext.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btLogin'", Button.class);
    // llMain and iv_close use findRequiredView with no cast, so any view type satisfies them; a
    // missing id still throws.
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.tv_forget_psw = Utils.findRequiredViewAsType(source, R.id.tv_forget_psw, "field 'tv_forget_psw'", TextView.class);
    target.iv_close = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.tvFastLogin = Utils.findRequiredViewAsType(source, R.id.tv_fast_login, "field 'tvFastLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local, then nulls the member before clearing the fields, so a repeated
    // call throws IllegalStateException.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.etTel = null;
    target.etPwd = null;
    target.btLogin = null;
    target.llMain = null;
    target.tv_forget_psw = null;
    target.iv_close = null;
    target.tvFastLogin = null;
  }
}
