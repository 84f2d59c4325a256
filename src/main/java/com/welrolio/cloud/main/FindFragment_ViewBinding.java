/*
 * Connects FindFragment to its layout: the constructor finds the view pager and the tab strip by
 * id in source and stores them in the fragment's fields. unbind clears them again.
 */
package com.welrolio.cloud.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.indicator.PagerSlidingTabStripMsg;
import com.welrolio.cloud.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // Throws if either id is absent from source or the view has another type; the quoted field
    // name goes into that error.
    target.viewPager_tab = Utils.findRequiredViewAsType(source, R.id.viewPager_tab, "field 'viewPager_tab'", ViewPager.class);
    target.ps_tabview = Utils.findRequiredViewAsType(source, R.id.ps_tabview, "field 'ps_tabview'", PagerSlidingTabStripMsg.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind finds null and throws rather
    // than clearing twice.
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager_tab = null;
    target.ps_tabview = null;
  }
}
