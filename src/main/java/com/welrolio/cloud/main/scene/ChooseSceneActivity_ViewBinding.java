/*
 * Connects ChooseSceneActivity's view fields to their layout ids and later clears them. The
 * constructor looks up each required id in the source view and casts it to the field's type.
 * unbind nulls the same fields so the activity no longer references the views.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.flow.FlowLayout;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class ChooseSceneActivity_ViewBinding implements Unbinder {
  private ChooseSceneActivity target;

  @UiThread
  public ChooseSceneActivity_ViewBinding(ChooseSceneActivity target) {
    // Searches the activity's whole window by using its decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSceneActivity_ViewBinding(ChooseSceneActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or has a different
    // view type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.layoutMostUse = Utils.findRequiredViewAsType(source, R.id.layout_most_use, "field 'layoutMostUse'", FlowLayout.class);
    target.layoutCurrent = Utils.findRequiredViewAsType(source, R.id.layout_current, "field 'layoutCurrent'", FlowLayout.class);
    target.layoutNearBy = Utils.findRequiredViewAsType(source, R.id.layout_near_by, "field 'layoutNearBy'", FlowLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", ScrollView.class);
    target.layoutCurrentOut = Utils.findRequiredViewAsType(source, R.id.layout_current_out, "field 'layoutCurrentOut'", LinearLayout.class);
    target.layoutMostUseOut = Utils.findRequiredViewAsType(source, R.id.layout_most_use_out, "field 'layoutMostUseOut'", LinearLayout.class);
    target.layoutNearByOut = Utils.findRequiredViewAsType(source, R.id.layout_near_by_out, "field 'layoutNearByOut'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChooseSceneActivity target = this.target;
    // Unbinding works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layoutMostUse = null;
    target.layoutCurrent = null;
    target.layoutNearBy = null;
    target.mRecycleView = null;
    target.layoutBack = null;
    target.layoutCurrentOut = null;
    target.layoutMostUseOut = null;
    target.layoutNearByOut = null;
  }
}
