/*
 * Looks up the big-image screen's pager, title text, back text and confirm image in a view tree,
 * stores them in the activity's fields, and clears them again on unbind. Construct it once per
 * screen and call unbind at most once; after that the activity's view fields are null.
 */
package com.welrolio.cloud.main.selectphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class BigImageActivity_ViewBinding implements Unbinder {
  private BigImageActivity target;

  @UiThread
  public BigImageActivity_ViewBinding(BigImageActivity target) {
    // With only the activity given, the search for the four ids starts at its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
    this.target = target;

    target.vp_big_img = Utils.findRequiredViewAsType(source, R.id.vp_big_img, "field 'vp_big_img'", ViewPager.class);
    target.title_bar_center_tv = Utils.findRequiredViewAsType(source, R.id.title_bar_center_tv, "field 'title_bar_center_tv'", TextView.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", TextView.class);
    target.sure_iv = Utils.findRequiredViewAsType(source, R.id.sure_iv, "field 'sure_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImageActivity target = this.target;
    // Clearing the target first makes a second unbind fail here instead of writing to the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_big_img = null;
    target.title_bar_center_tv = null;
    target.back_img = null;
    target.sure_iv = null;
  }
}
