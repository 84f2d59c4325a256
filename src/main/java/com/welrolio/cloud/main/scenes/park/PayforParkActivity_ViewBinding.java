/*
 * Connects PayforParkActivity's title, back button, countdown timer and introduction views to the
 * layout by id, and clears them again on unbind.
 */
package com.welrolio.cloud.main.scenes.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scenes.park.customview.LYTimerView;

public class PayforParkActivity_ViewBinding implements Unbinder {
  private PayforParkActivity target;

  /**
   * Searches from the decor view, which requires the layout to be set first.
   */
  @UiThread
  public PayforParkActivity_ViewBinding(PayforParkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayforParkActivity_ViewBinding(PayforParkActivity target, View source) {
    this.target = target;

    target.base_title_name = Utils.findRequiredViewAsType(source, R.id.base_title_name, "field 'base_title_name'", TextView.class);
    target.backBtn_scenes_titleBar = Utils.findRequiredViewAsType(source, R.id.backBtn_scenes_titleBar, "field 'backBtn_scenes_titleBar'", RelativeLayout.class);
    // The field is named timerView but the id is daojishi, so the error message quotes the field
    // name, not the id.
    target.timerView = Utils.findRequiredViewAsType(source, R.id.daojishi, "field 'timerView'", LYTimerView.class);
    // Each lookup requires the view to exist with the given class, or it throws.
    target.introduction_btn = Utils.findRequiredViewAsType(source, R.id.introduction_btn, "field 'introduction_btn'", TextView.class);
    target.introduction_content = Utils.findRequiredViewAsType(source, R.id.introduction_content, "field 'introduction_content'", TextView.class);
  }

  /**
   * One use only: target is nulled before the fields, so a second unbind throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayforParkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base_title_name = null;
    target.backBtn_scenes_titleBar = null;
    target.timerView = null;
    target.introduction_btn = null;
    target.introduction_content = null;
  }
}
