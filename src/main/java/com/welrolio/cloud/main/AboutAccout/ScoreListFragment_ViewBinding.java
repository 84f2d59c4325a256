/*
 * Binds a ScoreListFragment's recycler view from a given root view and later releases it. The
 * constructor looks the view up by id and assigns it to the fragment's field; unbind drops both
 * that field and the held fragment reference, so a second unbind throws instead of silently doing
 * nothing.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

public class ScoreListFragment_ViewBinding implements Unbinder {
  private ScoreListFragment target;

  @UiThread
  public ScoreListFragment_ViewBinding(ScoreListFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
