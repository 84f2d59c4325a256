/*
 * Binds the four view fields of MySceneFragment from a root view by id, and nulls them again on
 * unbind.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

public class MySceneFragment_ViewBinding implements Unbinder {
  private MySceneFragment target;

  @UiThread
  public MySceneFragment_ViewBinding(MySceneFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or of the wrong type, it fails with a message
    // naming the field.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
    target.queShengLayout = Utils.findRequiredView(source, R.id.layout_nothing_back, "field 'queShengLayout'");
    target.addSceneText = Utils.findRequiredViewAsType(source, R.id.add_scene, "field 'addSceneText'", TextView.class);
    target.ivCreateSceneAccount = Utils.findRequiredViewAsType(source, R.id.iv_create_scene_account, "field 'ivCreateSceneAccount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySceneFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.queShengLayout = null;
    target.addSceneText = null;
    target.ivCreateSceneAccount = null;
  }
}
