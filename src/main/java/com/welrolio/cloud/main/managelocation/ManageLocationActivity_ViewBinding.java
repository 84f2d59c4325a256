/*
 * Binds the back icon and title text of ManageLocationActivity and clears them again. The
 * constructor looks up each id under the source view and fails on a missing view or a wrong type;
 * unbind nulls both fields and can run only once per instance.
 */
package com.welrolio.cloud.main.managelocation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class ManageLocationActivity_ViewBinding implements Unbinder {
  private ManageLocationActivity target;

  @UiThread
  public ManageLocationActivity_ViewBinding(ManageLocationActivity target) {
    // Searches from the window's decor view, so the lookups cover the whole activity layout and
    // only succeed after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageLocationActivity_ViewBinding(ManageLocationActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageLocationActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
  }
}
