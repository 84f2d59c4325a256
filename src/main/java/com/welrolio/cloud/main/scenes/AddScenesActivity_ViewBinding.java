/*
 * Looks up twelve views of an AddScenesActivity by resource ID and stores them in the activity's
 * fields, then clears those fields again on unbind. Construction binds every view at once. unbind
 * may run only once, and afterwards the activity holds no reference to these views.
 */
package com.welrolio.cloud.main.scenes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class AddScenesActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private AddScenesActivity target;

  @UiThread
  public AddScenesActivity_ViewBinding(AddScenesActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddScenesActivity_ViewBinding(AddScenesActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by ID under source and casts it to the given class. A missing
    // view or a wrong type throws, with the quoted field name in the message, so layout and field
    // types must stay in step.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn_add_scenes, "field 'backBtn'", RelativeLayout.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn_add_scenes, "field 'saveBtn'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextView.class);
    target.imgBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'imgBtn'", ImageButton.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.scenes_delete_btn, "field 'deleteBtn'", TextView.class);
    target.flagRecycl = Utils.findRequiredViewAsType(source, R.id.scenes_flag_recycl, "field 'flagRecycl'", RecyclerView.class);
    target.selectMap = Utils.findRequiredViewAsType(source, R.id.scenes_select_map, "field 'selectMap'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.add_parent, "field 'parent'", LinearLayout.class);
    target.selectPic = Utils.findRequiredViewAsType(source, R.id.picture_select, "field 'selectPic'", LinearLayout.class);
    target.scenesPic = Utils.findRequiredViewAsType(source, R.id.picture_scenes, "field 'scenesPic'", ImageView.class);
    target.picClassify = Utils.findRequiredViewAsType(source, R.id.picture_belong_to, "field 'picClassify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddScenesActivity target = this.target;
    // A second unbind fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Dropping every view reference lets the view tree be released while the activity object still
    // exists.
    target.backBtn = null;
    target.saveBtn = null;
    target.etName = null;
    target.etAddress = null;
    target.imgBtn = null;
    target.deleteBtn = null;
    target.flagRecycl = null;
    target.selectMap = null;
    target.parent = null;
    target.selectPic = null;
    target.scenesPic = null;
    target.picClassify = null;
  }
}
