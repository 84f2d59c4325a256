/*
 * Binds the tag activity's list, toolbar and header container fields to their views by id, and
 * sets them back to null on unbind.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class ChooseSceneTagActivity_ViewBinding implements Unbinder {
  private ChooseSceneTagActivity target;

  @UiThread
  public ChooseSceneTagActivity_ViewBinding(ChooseSceneTagActivity target) {
    // When no root is given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSceneTagActivity_ViewBinding(ChooseSceneTagActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and have the stated type; the quoted field name goes
    // into the error when it does not.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSceneTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mRecycleView = null;
    target.toolbar = null;
    target.layoutHeader = null;
  }
}
