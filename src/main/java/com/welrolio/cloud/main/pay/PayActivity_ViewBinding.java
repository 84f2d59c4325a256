/*
 * Binds PayActivity's view fields to views in its layout and clears them again. The one-argument
 * constructor searches the window's decor view, while the two-argument one searches any given
 * root; both throw if a required view is missing or has the wrong type. unbind nulls every field
 * so the activity no longer holds the views, and it can run only once.
 */
package com.welrolio.cloud.main.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The activity's content view must already be set, or the required views are not found and the
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.rlCountdown = Utils.findRequiredViewAsType(source, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvCountdownDesc = Utils.findRequiredViewAsType(source, R.id.tv_countdown_desc, "field 'tvCountdownDesc'", TextView.class);
    // Bound as a plain View without a type cast, so any View type in the layout fits.
    target.llcPaymentType = Utils.findRequiredView(source, R.id.ll_payment_type, "field 'llcPaymentType'");
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.lvPaymentType = Utils.findRequiredViewAsType(source, R.id.lv_payment_type, "field 'lvPaymentType'", ListView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second call throws instead of silently doing nothing, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referencing the activity.
    this.target = null;

    target.backIv = null;
    target.rlCountdown = null;
    target.tvCountdown = null;
    target.tvCountdownDesc = null;
    target.llcPaymentType = null;
    target.tvAmount = null;
    target.lvPaymentType = null;
    target.tvSn = null;
  }
}
