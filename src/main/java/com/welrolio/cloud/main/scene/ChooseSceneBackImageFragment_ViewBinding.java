/*
 * Binds the fragment's mRecycleView field to the view with that id inside the given source view,
 * and clears it on unbind.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

public class ChooseSceneBackImageFragment_ViewBinding implements Unbinder {
  private ChooseSceneBackImageFragment target;

  @UiThread
  public ChooseSceneBackImageFragment_ViewBinding(ChooseSceneBackImageFragment target,
      View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSceneBackImageFragment target = this.target;
    // Throws on a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
