/*
 * Binds AddBaseSceneActivity's title, description, toolbar, back image and create button, and
 * sends clicks on the create button and the choose-image view to target.onViewClicked. The clicked
 * views are kept in fields so unbind can remove their listeners. The debouncing listeners ignore a
 * second tap that arrives before the first is handled.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class AddBaseSceneActivity_ViewBinding implements Unbinder {
  private AddBaseSceneActivity target;

  /**
   * Kept only so unbind can detach its listener; choose_image has no field on the activity.
   */
  private View chooseImageView;
  private View btnCreateView;

  @UiThread
  public AddBaseSceneActivity_ViewBinding(AddBaseSceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBaseSceneActivity_ViewBinding(final AddBaseSceneActivity target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
    // The same view is stored in a field and given a listener, so it is looked up once and cast to
    // TextView.
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", TextView.class);
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method with the clicked view, so the activity has to tell
        // them apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_image, "method 'onViewClicked'");
    chooseImageView = view;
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
    AddBaseSceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etDesc = null;
    target.toolbar = null;
    target.imageBack = null;
    target.btnCreate = null;

    // The listeners capture the activity as target, so they are removed; otherwise the views would
    // keep it reachable.
    chooseImageView.setOnClickListener(null);
    chooseImageView = null;
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
