/*
 * Binds the refund-detail screen: two typed fields, plus a debounced click on iv_back that calls
 * onViewClicked. unbind nulls the fields, then detaches that listener through the stored view.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.MyGridView;
import com.welrolio.cloud.R;

public class RefundOrderDetailActivity_ViewBinding implements Unbinder {
  private RefundOrderDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener, because the activity has no field for
   * iv_back.
   */
  private View ivBackView;

  @UiThread
  public RefundOrderDetailActivity_ViewBinding(RefundOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundOrderDetailActivity_ViewBinding(final RefundOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.image_grid = Utils.findRequiredViewAsType(source, R.id.image_grid, "field 'image_grid'", MyGridView.class);
    target.infoLL = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'infoLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOrderDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_grid = null;
    target.infoLL = null;

    // The anonymous listener captures the activity, so it is cleared before the reference is
    // dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
