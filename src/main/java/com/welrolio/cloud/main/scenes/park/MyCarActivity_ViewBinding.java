/*
 * Connects MyCarActivity's annotated fields to the views in its layout by id and clears them again
 * on unbind. Either constructor fills the six fields at once. unbind can run only once.
 */
package com.welrolio.cloud.main.scenes.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.swiplelist.SwipeMenuListView;
import com.welrolio.cloud.R;

public class MyCarActivity_ViewBinding implements Unbinder {
  private MyCarActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must be set before this runs.
   */
  @UiThread
  public MyCarActivity_ViewBinding(MyCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCarActivity_ViewBinding(MyCarActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to be present with the given type. Otherwise it throws, and the
    // quoted field name appears in the message.
    target.backBtn_mycar = Utils.findRequiredViewAsType(source, R.id.backBtn_mycar, "field 'backBtn_mycar'", RelativeLayout.class);
    target.mHeaderList = Utils.findRequiredViewAsType(source, R.id.mHeaderList, "field 'mHeaderList'", SwipeMenuListView.class);
    target.addCarBtn = Utils.findRequiredViewAsType(source, R.id.addCarBtn, "field 'addCarBtn'", Button.class);
    target.payForparkBtn = Utils.findRequiredViewAsType(source, R.id.payForparkBtn, "field 'payForparkBtn'", Button.class);
    target.record_park = Utils.findRequiredViewAsType(source, R.id.record_park, "field 'record_park'", Button.class);
    target.tingchejiaofei = Utils.findRequiredViewAsType(source, R.id.tingchejiaofei, "field 'tingchejiaofei'", Button.class);
  }

  /**
   * Allowed only once: target is nulled first, so a second call throws IllegalStateException
   * instead of clearing fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the activity fields from holding views after unbinding.
    target.backBtn_mycar = null;
    target.mHeaderList = null;
    target.addCarBtn = null;
    target.payForparkBtn = null;
    target.record_park = null;
    target.tingchejiaofei = null;
  }
}
