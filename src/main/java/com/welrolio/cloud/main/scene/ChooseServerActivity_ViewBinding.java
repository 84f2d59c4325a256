/*
 * Looks up the toolbar and the sliding recycler list of a ChooseServerActivity, by default in the
 * window's decor view, and stores them in the activity's fields. unbind nulls both fields and
 * throws if called a second time. No click handlers are attached, so there are no listeners to
 * remove.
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

public class ChooseServerActivity_ViewBinding implements Unbinder {
  private ChooseServerActivity target;

  @UiThread
  public ChooseServerActivity_ViewBinding(ChooseServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseServerActivity_ViewBinding(ChooseServerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    // Throws if the id is missing or the view is not a SlideRecycleView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseServerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecycleView = null;
  }
}
