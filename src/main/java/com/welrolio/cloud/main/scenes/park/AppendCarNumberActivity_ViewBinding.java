/*
 * Finds the title bar's back button, the title text, the confirm button, the plate-length
 * checkbox, the plate grid and the keyboard view, and assigns them to the car-number activity's
 * fields; unbind sets those fields back to null. The one-argument form searches under the activity
 * window's decor view, so the content view must be set first. Each lookup demands that the view
 * exists with the named type, and unbind may run only once.
 */
package com.welrolio.cloud.main.scenes.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scenes.park.customview.GridPasswordView;
import com.welrolio.cloud.main.scenes.park.customview.XKeyboardView;

public class AppendCarNumberActivity_ViewBinding implements Unbinder {
  private AppendCarNumberActivity target;

  @UiThread
  public AppendCarNumberActivity_ViewBinding(AppendCarNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppendCarNumberActivity_ViewBinding(AppendCarNumberActivity target, View source) {
    this.target = target;

    // Each id must be in the activity's layout; the quoted field name appears in the error raised
    // when a view is missing or has the wrong type.
    target.backBtn_scenes_titleBar = Utils.findRequiredViewAsType(source, R.id.backBtn_scenes_titleBar, "field 'backBtn_scenes_titleBar'", RelativeLayout.class);
    target.base_title_name = Utils.findRequiredViewAsType(source, R.id.base_title_name, "field 'base_title_name'", TextView.class);
    target.sure_append = Utils.findRequiredViewAsType(source, R.id.sure_append, "field 'sure_append'", Button.class);
    target.car_number_checkBox = Utils.findRequiredViewAsType(source, R.id.car_number_checkBox, "field 'car_number_checkBox'", CheckBox.class);
    target.gpvPlateNumber = Utils.findRequiredViewAsType(source, R.id.gpvPlateNumber, "field 'gpvPlateNumber'", GridPasswordView.class);
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppendCarNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes any later unbind fail the check above instead of clearing
    // the fields again.
    this.target = null;

    // Once these are cleared, activity code that reads them, such as the keyboard check in
    // onKeyDown or the listeners set in onCreate, must not run again.
    target.backBtn_scenes_titleBar = null;
    target.base_title_name = null;
    target.sure_append = null;
    target.car_number_checkBox = null;
    target.gpvPlateNumber = null;
    target.viewKeyboard = null;
  }
}
