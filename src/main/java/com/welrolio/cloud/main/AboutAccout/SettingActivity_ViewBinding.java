/*
 * Wires eleven views of a SettingActivity: one frame, four relative layouts, two switch buttons
 * and four text views. Each one is looked up by id under the given root (by default the window
 * decor view) and cast to the listed class. unbind releases the target and nulls all eleven
 * fields, so the activity no longer holds the views through them.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.swicth.SwitchButton;
import com.welrolio.cloud.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
    target.rl_user_info = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rl_user_info'", RelativeLayout.class);
    target.rl_address_control = Utils.findRequiredViewAsType(source, R.id.rl_address_control, "field 'rl_address_control'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", FrameLayout.class);
    // Several field names differ from their ids: switchPush comes from switch_push, switchNet from
    // switch_network, and tvVersion from tv_version.
    target.switchPush = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'switchPush'", SwitchButton.class);
    target.switchNet = Utils.findRequiredViewAsType(source, R.id.switch_network, "field 'switchNet'", SwitchButton.class);
    target.tv_login_out = Utils.findRequiredViewAsType(source, R.id.tv_login_out, "field 'tv_login_out'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.clear_cache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'clear_cache'", RelativeLayout.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.rl_tianxia_cloud = Utils.findRequiredViewAsType(source, R.id.rl_tianxia_cloud, "field 'rl_tianxia_cloud'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titile = null;
    target.rl_user_info = null;
    target.rl_address_control = null;
    target.iv_back = null;
    target.switchPush = null;
    target.switchNet = null;
    target.tv_login_out = null;
    target.tvVersion = null;
    target.clear_cache = null;
    target.tv_cache = null;
    target.rl_tianxia_cloud = null;
  }
}
