/*
 * Assigns the back frame, the title, a support ViewPager and a PagerSlidingTabStripMsg to an
 * OrderListActivity by id, and clears them in unbind. The one-argument constructor uses the
 * window's decor view as the root, so it has to run after the layout is inflated or the required
 * lookups fail.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.indicator.PagerSlidingTabStripMsg;
import com.welrolio.cloud.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", FrameLayout.class);
    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
    target.viewPager_tab = Utils.findRequiredViewAsType(source, R.id.viewPager_tab, "field 'viewPager_tab'", ViewPager.class);
    // The strip is bound as PagerSlidingTabStripMsg, so the activity's ps_tabview field must be
    // declared with a type that accepts it.
    target.ps_tabview = Utils.findRequiredViewAsType(source, R.id.ps_tabview, "field 'ps_tabview'", PagerSlidingTabStripMsg.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_titile = null;
    target.viewPager_tab = null;
    target.ps_tabview = null;
  }
}
