/*
 * Binds MySceneActivity's three view fields to the views with the matching ids, and sets them back
 * to null on unbind.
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
import com.welrolio.cloud.main.views.ToolBar;

public class MySceneActivity_ViewBinding implements Unbinder {
  private MySceneActivity target;

  @UiThread
  public MySceneActivity_ViewBinding(MySceneActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySceneActivity_ViewBinding(MySceneActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the field name
    // appears in the error.
    target.ps_tabview = Utils.findRequiredViewAsType(source, R.id.ps_tabview, "field 'ps_tabview'", PagerSlidingTabStripMsg.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.viewPager_tab = Utils.findRequiredViewAsType(source, R.id.viewPager_tab, "field 'viewPager_tab'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySceneActivity target = this.target;
    // Because target is nulled below, calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ps_tabview = null;
    target.toolbar = null;
    target.viewPager_tab = null;
  }
}
