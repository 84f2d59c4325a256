/*
 * Binds five views of ScenesManageActivity by resource ID into its fields when constructed and
 * nulls them on unbind, which may run only once.
 */
package com.welrolio.cloud.main.scenes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class ScenesManageActivity_ViewBinding implements Unbinder {
  private ScenesManageActivity target;

  @UiThread
  public ScenesManageActivity_ViewBinding(ScenesManageActivity target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenesManageActivity_ViewBinding(ScenesManageActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if an ID is missing from the layout or the view is not of
    // the stated class.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backBtn_scenes_manage, "field 'backLayout'", RelativeLayout.class);
    target.addScenesBtn = Utils.findRequiredViewAsType(source, R.id.change_scenes_add_newaddress, "field 'addScenesBtn'", RelativeLayout.class);
    target.scenesManageLV = Utils.findRequiredViewAsType(source, R.id.listView_scenes_manage, "field 'scenesManageLV'", ListView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.scenes_real_parent, "field 'parent'", RelativeLayout.class);
    target.queshengView = Utils.findRequiredViewAsType(source, R.id.scenesManage_qusheng_layout, "field 'queshengView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenesManageActivity target = this.target;
    // Guards against a repeat unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.addScenesBtn = null;
    target.scenesManageLV = null;
    target.parent = null;
    target.queshengView = null;
  }
}
