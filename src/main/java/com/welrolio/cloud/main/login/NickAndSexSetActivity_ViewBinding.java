/*
 * Connects NickAndSexSetActivity's annotated fields to views in its layout and later releases
 * them. The two-argument constructor finds each id under the given root; findRequiredView throws
 * when an id is missing, with the field name in the message. unbind nulls every field. A second
 * call to unbind throws because the target is already cleared.
 */
package com.welrolio.cloud.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ShowPasswordEdittext;

public class NickAndSexSetActivity_ViewBinding implements Unbinder {
  private NickAndSexSetActivity target;

  @UiThread
  public NickAndSexSetActivity_ViewBinding(NickAndSexSetActivity target) {
    // With no root given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickAndSexSetActivity_ViewBinding(NickAndSexSetActivity target, View source) {
    this.target = target;

    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    target.iv_close = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.et_nick_name = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'et_nick_name'", EditText.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_nick_name, "field 'vLine'");
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ShowPasswordEdittext.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NickAndSexSetActivity target = this.target;
    // The target reference doubles as the bound flag. Clearing it first makes a repeated unbind
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgGender = null;
    target.iv_close = null;
    target.btn_next = null;
    target.et_nick_name = null;
    target.vLine = null;
    target.tvProtocol = null;
    target.etPwd = null;
  }
}
