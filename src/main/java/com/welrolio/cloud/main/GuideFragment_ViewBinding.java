/*
 * Stores the ImageView with id iv from the given layout into a GuideFragment's guideIv field, and
 * clears it again on unbind.
 */
package com.welrolio.cloud.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.guideIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'guideIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    // A second unbind finds target null and throws, because the first call cleared it before
    // touching the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideIv = null;
  }
}
