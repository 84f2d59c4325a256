/*
 * Finds each view that PayResultActivity marks with @BindView inside a root view and assigns it to
 * the matching field; unbind clears those fields again. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the content view is set.
 */
package com.welrolio.cloud.main.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null as meaning the bindings are already
   * cleared.
   */
  private PayResultActivity target;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    this.target = target;

    // Each lookup is required: an absent id makes Butter Knife's Utils throw with the quoted field
    // description, and the AsType calls also check the view's class.
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    target.ivPaymentStatus = Utils.findRequiredViewAsType(source, R.id.iv_payment_status, "field 'ivPaymentStatus'", ImageView.class);
    target.tvPaymentStutas = Utils.findRequiredViewAsType(source, R.id.tv_payment_status, "field 'tvPaymentStutas'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.llcOrderInfo = Utils.findRequiredViewAsType(source, R.id.llc_order_info, "field 'llcOrderInfo'", LinearLayoutCompat.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.btOrderDetail = Utils.findRequiredViewAsType(source, R.id.bt_order_detail, "field 'btOrderDetail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding no view references after unbinding.
    target.llContent = null;
    target.tvDone = null;
    target.ivPaymentStatus = null;
    target.tvPaymentStutas = null;
    target.tvAmount = null;
    target.llcOrderInfo = null;
    target.tvTips = null;
    target.btOrderDetail = null;
  }
}
