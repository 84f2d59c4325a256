/*
 * Binds the activity's three annotated views from a root view and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as that root. The lookups are the required
 * variants, which fail with the quoted field description rather than leave a field null.
 */
package com.welrolio.cloud.main.scenes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

public class ScenesSwichActivity_ViewBinding implements Unbinder {
  private ScenesSwichActivity target;

  @UiThread
  public ScenesSwichActivity_ViewBinding(ScenesSwichActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenesSwichActivity_ViewBinding(ScenesSwichActivity target, View source) {
    this.target = target;

    target.backImage = Utils.findRequiredViewAsType(source, R.id.icon_back_change_scenes, "field 'backImage'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_change_scenes, "field 'mRecyclerView'", SlideRecycleView.class);
    target.titleView = Utils.findRequiredView(source, R.id.mYtitle, "field 'titleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenesSwichActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.mRecyclerView = null;
    target.titleView = null;
  }
}
