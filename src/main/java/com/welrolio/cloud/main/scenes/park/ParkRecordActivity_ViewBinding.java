/*
 * Connects ParkRecordActivity's back button, record list and empty-placeholder fields to their
 * layout views by id, and clears them on unbind.
 */
package com.welrolio.cloud.main.scenes.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class ParkRecordActivity_ViewBinding implements Unbinder {
  private ParkRecordActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  @UiThread
  public ParkRecordActivity_ViewBinding(ParkRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkRecordActivity_ViewBinding(ParkRecordActivity target, View source) {
    this.target = target;

    // Each view is required. A missing id or a wrong type throws with the field name in the
    // message.
    target.backBtn_parkRecord = Utils.findRequiredViewAsType(source, R.id.backBtn_parkRecord, "field 'backBtn_parkRecord'", RelativeLayout.class);
    target.parkRecord_listView = Utils.findRequiredViewAsType(source, R.id.parkRecord_listView, "field 'parkRecord_listView'", ListView.class);
    target.parkRecord_Quesheng = Utils.findRequiredViewAsType(source, R.id.parkRecord_Quesheng, "field 'parkRecord_Quesheng'", RelativeLayout.class);
  }

  /**
   * One-shot: target is nulled before the fields, so calling it again throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ParkRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn_parkRecord = null;
    target.parkRecord_listView = null;
    target.parkRecord_Quesheng = null;
  }
}
