/*
 * Stores six views of a SceneDetailActivity in its fields: the toolbar, the scene list, the parent
 * frame, two empty-state layouts and a no-data text. They are taken from the window's decor view
 * unless another root is passed. unbind nulls all six once and throws on a repeated call. No
 * listeners are attached here.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class SceneDetailActivity_ViewBinding implements Unbinder {
  private SceneDetailActivity target;

  @UiThread
  public SceneDetailActivity_ViewBinding(SceneDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneDetailActivity_ViewBinding(SceneDetailActivity target, View source) {
    this.target = target;

    // The field is mToolBar but the id is title_bar, so the layout must give the toolbar that id.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mToolBar'", ToolBar.class);
    target.mSceneList = Utils.findRequiredViewAsType(source, R.id.scene_detail_list, "field 'mSceneList'", SlideRecycleView.class);
    target.scene_parent = Utils.findRequiredViewAsType(source, R.id.scene_parent, "field 'scene_parent'", FrameLayout.class);
    // no_net and no_net_audit must both be LinearLayouts in the layout, or the cast lookup throws.
    target.no_net = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'no_net'", LinearLayout.class);
    target.tv_nodata_toast = Utils.findRequiredViewAsType(source, R.id.tv_nodata_toast, "field 'tv_nodata_toast'", TextView.class);
    target.no_net_audit = Utils.findRequiredViewAsType(source, R.id.no_net_audit, "field 'no_net_audit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mSceneList = null;
    target.scene_parent = null;
    target.no_net = null;
    target.tv_nodata_toast = null;
    target.no_net_audit = null;
  }
}
