/*
 * Binds the views of ServicesListActivityNew in the ButterKnife style. The constructor looks up
 * the back button and the list view in the given source (the window's decor view by default) and
 * assigns them to the activity's fields; findRequiredViewAsType fails if an id is missing or has
 * the wrong type. unbind nulls both fields and clears the target, so a second unbind throws.
 */
package com.welrolio.cloud.main.servicecates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class ServicesListActivityNew_ViewBinding implements Unbinder {
  private ServicesListActivityNew target;

  @UiThread
  public ServicesListActivityNew_ViewBinding(ServicesListActivityNew target) {
    // The decor view covers the whole window, so setContentView must have run before this
    // constructor for the ids to resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicesListActivityNew_ViewBinding(ServicesListActivityNew target, View source) {
    this.target = target;

    target.backBtn_whole_service = Utils.findRequiredViewAsType(source, R.id.backBtn_whole_service, "field 'backBtn_whole_service'", FrameLayout.class);
    target.listView_services_list = Utils.findRequiredViewAsType(source, R.id.listView_services_list, "field 'listView_services_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesListActivityNew target = this.target;
    // Clearing target below makes the unbind a one-shot operation; a repeated call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn_whole_service = null;
    target.listView_services_list = null;
  }
}
