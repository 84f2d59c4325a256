/*
 * Looks up the fragment's eight views by id in the given root view and stores them in its fields,
 * then nulls each one on unbind. It has only a constructor that takes the root view explicitly.
 * Each lookup throws if its view is missing or of the wrong type.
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
import com.welrolio.cloud.main.views.TelInputLayout;

public class FastLoginFragment_ViewBinding implements Unbinder {
  private FastLoginFragment target;

  @UiThread
  public FastLoginFragment_ViewBinding(FastLoginFragment target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // etTel is the app's TelInputLayout, so the layout must hold that class at et_tel or binding
    // throws.
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", TelInputLayout.class);
    target.btGetCode = Utils.findRequiredViewAsType(source, R.id.bt_get_code, "field 'btGetCode'", Button.class);
    target.tvUserLogin = Utils.findRequiredViewAsType(source, R.id.tv_user_login, "field 'tvUserLogin'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    // rlMain is bound as a plain View, so its type is not checked, only that it exists.
    target.rlMain = Utils.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FastLoginFragment target = this.target;
    // A second unbind throws; the target reference is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound, so the fragment holds no view after unbind.
    target.ivLogo = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.etTel = null;
    target.btGetCode = null;
    target.tvUserLogin = null;
    target.tvProtocol = null;
    target.rlMain = null;
  }
}
