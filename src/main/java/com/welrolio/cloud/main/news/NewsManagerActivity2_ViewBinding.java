/*
 * Binds six views, including a SwipeMenuListView, into NewsManagerActivity2's fields, and unbind
 * nulls the same six. Only one unbind is allowed per binding.
 */
package com.welrolio.cloud.main.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.swiplelist.SwipeMenuListView;
import com.welrolio.cloud.R;

public class NewsManagerActivity2_ViewBinding implements Unbinder {
  private NewsManagerActivity2 target;

  @UiThread
  public NewsManagerActivity2_ViewBinding(NewsManagerActivity2 target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsManagerActivity2_ViewBinding(NewsManagerActivity2 target, View source) {
    this.target = target;

    // Every lookup here is type-checked and throws IllegalStateException, naming the field, when
    // the id is missing or the view's class differs.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", FrameLayout.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    // The field mHeaderList is filled from the id smHeaderList; because the names differ, a rename
    // must be made on each side separately.
    target.mHeaderList = Utils.findRequiredViewAsType(source, R.id.smHeaderList, "field 'mHeaderList'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsManagerActivity2 target = this.target;
    // The member is nulled first, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_left = null;
    target.tv_titile = null;
    target.tv_right = null;
    target.ll_parent = null;
    target.mHeaderList = null;
  }
}
