/*
 * Connects the views of the add-scene screen to the fields of an AddSceneActivity and sends taps
 * on six of them to its onViewClicked. unbind undoes both. The one-argument constructor searches
 * the activity's window decor view, and the two-argument one searches any root it is given, so the
 * layout must already be set when either runs. Views that carry a click handler are also kept in
 * private fields here, because unbind has to remove listeners even from the three views that have
 * no field on the activity. unbind may be called once; a second call throws.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class AddSceneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private AddSceneActivity target;

  /**
   * These views hold a click listener and are kept so that unbind can detach each listener, even
   * where the activity has no field for the view.
   */
  private View chooseImageView;
  private View layoutAddApplicationScenariosView;
  private View layoutAddWhoSeeView;
  private View layoutAddPasswordView;
  private View layoutAddContentView;
  private View addSceneView;

  @UiThread
  public AddSceneActivity_ViewBinding(AddSceneActivity target) {
    // Uses the whole window as the search root, so every id looked up below must appear in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSceneActivity_ViewBinding(final AddSceneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is absent or
    // the view has another class, so the layout and the field types must stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvWhoSee = Utils.findRequiredViewAsType(source, R.id.tv_who_see, "field 'tvWhoSee'", TextView.class);
    target.tvApplicationScenarios = Utils.findRequiredViewAsType(source, R.id.tv_application_scenarios, "field 'tvApplicationScenarios'", TextView.class);
    // The view is looked up once as a plain View so that the same reference can be cast for the
    // field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.layout_add_content, "field 'layoutAddContent' and method 'onViewClicked'");
    target.layoutAddContent = Utils.castView(view, R.id.layout_add_content, "field 'layoutAddContent'", LinearLayout.class);
    layoutAddContentView = view;
    // The debouncing listener ignores a second tap that arrives before the main thread has
    // finished with the first. All six views share onViewClicked, so that method has to tell the
    // source apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_scene, "field 'addScene' and method 'onViewClicked'");
    target.addScene = Utils.castView(view, R.id.add_scene, "field 'addScene'", TextView.class);
    addSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightArrow5 = Utils.findRequiredViewAsType(source, R.id.right_arrow5, "field 'rightArrow5'", ImageView.class);
    target.rightArrow4 = Utils.findRequiredViewAsType(source, R.id.right_arrow4, "field 'rightArrow4'", ImageView.class);
    target.rightArrow3 = Utils.findRequiredViewAsType(source, R.id.right_arrow3, "field 'rightArrow3'", ImageView.class);
    target.rightArrow2 = Utils.findRequiredViewAsType(source, R.id.right_arrow2, "field 'rightArrow2'", ImageView.class);
    target.tvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tvContentCount'", TextView.class);
    target.tvPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_password_tip, "field 'tvPasswordTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_add_password, "field 'layoutAddPassword' and method 'onViewClicked'");
    target.layoutAddPassword = Utils.castView(view, R.id.layout_add_password, "field 'layoutAddPassword'", LinearLayout.class);
    layoutAddPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound for this view; the activity keeps no field for it, so the private
    // field is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.choose_image, "method 'onViewClicked'");
    chooseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_application_scenarios, "method 'onViewClicked'");
    layoutAddApplicationScenariosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_who_see, "method 'onViewClicked'");
    layoutAddWhoSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.imageBack = null;
    target.etTitle = null;
    target.etDesc = null;
    target.tvTag = null;
    target.tvWhoSee = null;
    target.tvApplicationScenarios = null;
    target.layoutAddContent = null;
    target.addScene = null;
    target.rightArrow5 = null;
    target.rightArrow4 = null;
    target.rightArrow3 = null;
    target.rightArrow2 = null;
    target.tvContentCount = null;
    target.tvPasswordTip = null;
    target.layoutAddPassword = null;

    // Detaching each listener drops the anonymous handler's captured reference to the activity, so
    // views that outlive it do not keep it reachable.
    chooseImageView.setOnClickListener(null);
    chooseImageView = null;
    layoutAddApplicationScenariosView.setOnClickListener(null);
    layoutAddApplicationScenariosView = null;
    layoutAddWhoSeeView.setOnClickListener(null);
    layoutAddWhoSeeView = null;
    layoutAddPasswordView.setOnClickListener(null);
    layoutAddPasswordView = null;
    layoutAddContentView.setOnClickListener(null);
    layoutAddContentView = null;
    addSceneView.setOnClickListener(null);
    addSceneView = null;
  }
}
