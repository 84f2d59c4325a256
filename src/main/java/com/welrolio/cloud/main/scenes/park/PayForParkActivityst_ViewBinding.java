/*
 * Connects PayForParkActivityst's six annotated fields to the views of its layout by id, and
 * clears them on unbind. Either constructor fills every field at once. The GridPasswordView for
 * the plate and the parent layout used as the popup anchor are found the same way as the plain
 * widgets.
 */
package com.welrolio.cloud.main.scenes.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scenes.park.customview.GridPasswordView;

public class PayForParkActivityst_ViewBinding implements Unbinder {
  private PayForParkActivityst target;

  /**
   * Convenience constructor that searches the activity's decor view, so setContentView must
   * already have run.
   */
  @UiThread
  public PayForParkActivityst_ViewBinding(PayForParkActivityst target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayForParkActivityst_ViewBinding(PayForParkActivityst target, View source) {
    this.target = target;

    // The LinearLayout found here is what the activity uses as the popup's showAtLocation anchor.
    target.payForParkParent = Utils.findRequiredViewAsType(source, R.id.payForParkParent, "field 'payForParkParent'", LinearLayout.class);
    target.backBtn_scenes_titleBar = Utils.findRequiredViewAsType(source, R.id.backBtn_scenes_titleBar, "field 'backBtn_scenes_titleBar'", RelativeLayout.class);
    target.base_title_name = Utils.findRequiredViewAsType(source, R.id.base_title_name, "field 'base_title_name'", TextView.class);
    // The custom GridPasswordView is looked up and type-checked like any other view.
    target.payForPark_carNum = Utils.findRequiredViewAsType(source, R.id.payForPark_carNum, "field 'payForPark_carNum'", GridPasswordView.class);
    target.exchange_car = Utils.findRequiredViewAsType(source, R.id.exchange_car, "field 'exchange_car'", TextView.class);
    // Every lookup is required: a missing id or a view of a different class throws with the quoted
    // field name.
    target.i_wantTo_pay = Utils.findRequiredViewAsType(source, R.id.i_wantTo_pay, "field 'i_wantTo_pay'", Button.class);
  }

  /**
   * Can succeed only once; the null check plus clearing target first makes a repeated call throw
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayForParkActivityst target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payForParkParent = null;
    target.backBtn_scenes_titleBar = null;
    target.base_title_name = null;
    target.payForPark_carNum = null;
    target.exchange_car = null;
    target.i_wantTo_pay = null;
  }
}
