/*
 * Binds the six view fields of CpSenceActivity to views looked up by id under a root view, and
 * sets them back to null on unbind. The single-argument constructor uses the activity window's
 * decor view as that root. Each lookup requires the view to exist with the stated type, otherwise
 * it fails and names the field in its message.
 */
package com.welrolio.cloud.main.cplace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class CpSenceActivity_ViewBinding implements Unbinder {
  private CpSenceActivity target;

  @UiThread
  public CpSenceActivity_ViewBinding(CpSenceActivity target) {
    // Uses the decor view as the root, so the content view must already be set for the ids to be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CpSenceActivity_ViewBinding(CpSenceActivity target, View source) {
    this.target = target;

    target.no_net = Utils.findRequiredViewAsType(source, R.id.no_net_audit, "field 'no_net'", LinearLayout.class);
    target.tv_create_cpscence = Utils.findRequiredViewAsType(source, R.id.tv_create_cpscence, "field 'tv_create_cpscence'", TextView.class);
    target.quesheng_imageView = Utils.findRequiredViewAsType(source, R.id.quesheng_imageView, "field 'quesheng_imageView'", ImageView.class);
    target.tv_nodata_toast = Utils.findRequiredViewAsType(source, R.id.tv_nodata_toast, "field 'tv_nodata_toast'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTitleBar'", ToolBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.sence_list, "field 'mList'", SlideRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpSenceActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_net = null;
    target.tv_create_cpscence = null;
    target.quesheng_imageView = null;
    target.tv_nodata_toast = null;
    target.mTitleBar = null;
    target.mList = null;
  }
}
