/*
 * Binds SceneContentActivity's four view fields by id from a source view and routes taps on
 * flow_btn to onViewClicked. unbind nulls those fields and removes the click listener. The
 * one-argument constructor uses the window's decor view, so it only finds the views after
 * setContentView. unbind works once, and a second call throws IllegalStateException.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class SceneContentActivity_ViewBinding implements Unbinder {
  private SceneContentActivity target;

  /**
   * Holds the flow_btn view so unbind can remove its listener.
   */
  private View view2131755501;

  @UiThread
  public SceneContentActivity_ViewBinding(SceneContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneContentActivity_ViewBinding(final SceneContentActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.queShengLayout = Utils.findRequiredView(source, R.id.layout_nothing_back, "field 'queShengLayout'");
    view = Utils.findRequiredView(source, R.id.flow_btn, "field 'flowBtn' and method 'onViewClicked'");
    target.flowBtn = Utils.castView(view, R.id.flow_btn, "field 'flowBtn'", ImageView.class);
    view2131755501 = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps opens the publish
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.toolbar = null;
    target.queShengLayout = null;
    target.flowBtn = null;

    view2131755501.setOnClickListener(null);
    view2131755501 = null;
  }
}
