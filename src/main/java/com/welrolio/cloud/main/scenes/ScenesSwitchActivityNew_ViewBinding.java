/*
 * Looks up the scene-switch activity's back button, instance list, gallery list, slide list and
 * slide-out layout in a view tree and stores them in the activity's fields; unbind sets them back
 * to null. The one-argument constructor searches the window's decor view, so the activity's
 * content must already be set. Each lookup goes through Utils.findRequiredViewAsType, which
 * demands that the view exists and has the named type. A binding can be unbound only once.
 */
package com.welrolio.cloud.main.scenes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.GalleryRecyclerView;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

public class ScenesSwitchActivityNew_ViewBinding implements Unbinder {
  private ScenesSwitchActivityNew target;

  @UiThread
  public ScenesSwitchActivityNew_ViewBinding(ScenesSwitchActivityNew target) {
    // The decor view is the root of the whole window, so every id bound below must be somewhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenesSwitchActivityNew_ViewBinding(ScenesSwitchActivityNew target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn_scenes_titleBar, "field 'backBtn'", RelativeLayout.class);
    target.instanceRecycler = Utils.findRequiredViewAsType(source, R.id.scenes_instance_recycler, "field 'instanceRecycler'", RecyclerView.class);
    target.gallaryView = Utils.findRequiredViewAsType(source, R.id.scenes_gallary_recycler, "field 'gallaryView'", GalleryRecyclerView.class);
    target.slideRecycleView = Utils.findRequiredViewAsType(source, R.id.secnes_details_recycler, "field 'slideRecycleView'", SlideRecycleView.class);
    target.slideOutView = Utils.findRequiredViewAsType(source, R.id.slide_out_layout, "field 'slideOutView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenesSwitchActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields makes any later unbind fail the check above instead
    // of clearing the fields a second time.
    this.target = null;

    target.backBtn = null;
    target.instanceRecycler = null;
    target.gallaryView = null;
    target.slideRecycleView = null;
    target.slideOutView = null;
  }
}
