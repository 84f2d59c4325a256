/*
 * Connects CpScenceManagerActivity's ten @BindView fields, including the custom ToolBar, to views
 * in its layout, and clears them again. The constructor resolves each id and checks its type.
 * unbind nulls the fields and refuses to run a second time. Click listeners are not attached here;
 * the activity's setListeners does that after these fields are filled.
 */
package com.welrolio.cloud.main.cplace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class CpScenceManagerActivity_ViewBinding implements Unbinder {
  private CpScenceManagerActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   * Otherwise the required lookups below fail.
   */
  @UiThread
  public CpScenceManagerActivity_ViewBinding(CpScenceManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CpScenceManagerActivity_ViewBinding(CpScenceManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent or the view is not the stated class. For
    // example, the img_bianji view must be a FrameLayout, and tv_create_cpscence must be a
    // TextView because its text is compared in onClick.
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    // The field name differs from the view id here: R.id.toolbar fills toolBar, and the same id
    // and type must stay in the layout.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolBar.class);
    target.rl_touch_scan = Utils.findRequiredViewAsType(source, R.id.rl_touch_scan, "field 'rl_touch_scan'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.img_bianji = Utils.findRequiredViewAsType(source, R.id.img_bianji, "field 'img_bianji'", FrameLayout.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.tv_create_cpscence = Utils.findRequiredViewAsType(source, R.id.tv_create_cpscence, "field 'tv_create_cpscence'", TextView.class);
    target.tv_create_content = Utils.findRequiredViewAsType(source, R.id.tv_create_content, "field 'tv_create_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpScenceManagerActivity target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any click or result handler on the activity that touches these views would see
    // null.
    target.tv_delete = null;
    target.toolBar = null;
    target.rl_touch_scan = null;
    target.tv_title = null;
    target.tv_flag = null;
    target.tv_desc = null;
    target.img_bianji = null;
    target.img_bg = null;
    target.tv_create_cpscence = null;
    target.tv_create_content = null;
  }
}
