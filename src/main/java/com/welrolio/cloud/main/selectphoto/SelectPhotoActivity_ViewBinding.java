/*
 * Finds the photo grid, back text, count button and completion text in a view tree, assigns them
 * to the selection activity's fields, and nulls them on unbind. Build it after the activity's
 * layout is set; unbind may run only once.
 */
package com.welrolio.cloud.main.selectphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class SelectPhotoActivity_ViewBinding implements Unbinder {

  private SelectPhotoActivity target;

  @UiThread
  public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target) {
    // Without an explicit root, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target, View source) {
    this.target = target;

    target.gv_select_photo = Utils.findRequiredViewAsType(source, R.id.gv_select_photo, "field 'gv_select_photo'", GridView.class);
    target.mback_tv = Utils.findRequiredViewAsType(source, R.id.mback_tv, "field 'mback_tv'", TextView.class);
    target.btn_count = Utils.findRequiredViewAsType(source, R.id.btn_count, "field 'btn_count'", Button.class);
    target.tv_compeleted = Utils.findRequiredViewAsType(source, R.id.tv_compeleted, "field 'tv_compeleted'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotoActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_select_photo = null;
    target.mback_tv = null;
    target.btn_count = null;
    target.tv_compeleted = null;
  }
}
