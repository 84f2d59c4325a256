/*
 * Connects the back button, the draft entry, the tab strip and the tab pager of a MyHomeActivity
 * to its fields and nulls them in unbind. No listeners are attached, and a second unbind throws.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.indicator.PagerSlidingTabStripMsg;
import com.welrolio.cloud.R;

public class MyHomeActivity_ViewBinding implements Unbinder {
  private MyHomeActivity target;

  @UiThread
  public MyHomeActivity_ViewBinding(MyHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHomeActivity_ViewBinding(MyHomeActivity target, View source) {
    this.target = target;

    // The back and draft views are bound as plain View, so any view class in the layout is
    // accepted.
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvDraft = Utils.findRequiredView(source, R.id.tv_draft, "field 'tvDraft'");
    // The tab strip and the pager must be of the named classes, or the cast lookup throws.
    target.ps_tabview = Utils.findRequiredViewAsType(source, R.id.ps_tabview, "field 'ps_tabview'", PagerSlidingTabStripMsg.class);
    target.viewPager_tab = Utils.findRequiredViewAsType(source, R.id.viewPager_tab, "field 'viewPager_tab'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvDraft = null;
    target.ps_tabview = null;
    target.viewPager_tab = null;
  }
}
