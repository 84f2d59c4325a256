/*
 * Binds the activity's mRecycleView and toolbar fields to views looked up by id, and clears them
 * again on unbind.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class ChooseSceneBackImageActivity_ViewBinding implements Unbinder {
  private ChooseSceneBackImageActivity target;

  @UiThread
  public ChooseSceneBackImageActivity_ViewBinding(ChooseSceneBackImageActivity target) {
    // When no root is given, the window's decor view is searched, since it holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSceneBackImageActivity_ViewBinding(ChooseSceneBackImageActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSceneBackImageActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.toolbar = null;
  }
}
