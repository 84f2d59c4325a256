/*
 * Binds the publish screen of a PublishActivity: nine view fields and four clickable views, all of
 * whose taps go to the activity's onViewClicked. unbind later undoes this. The layout_contain view
 * gets only a field, while the publish button, the two choose-scene targets and the create area
 * each get a field and a listener. Private copies of the four clickable views let unbind detach
 * their listeners after the activity's fields have been nulled. The constructor needs a layout
 * that contains every id, and unbind may run only once.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.swicth.SwitchButton;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * References kept only for unbind, which nulls the activity's fields before removing these
   * listeners.
   */
  private View layoutClickChooseSceneBaseView;
  private View layoutClickCreateView;
  private View tvClickChooseSceneView;
  private View btnPublishView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.tvMidSceneAccount = Utils.findRequiredViewAsType(source, R.id.tv_mid_scene_account, "field 'tvMidSceneAccount'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    target.tvSelectScene = Utils.findRequiredViewAsType(source, R.id.tv_select_scene, "field 'tvSelectScene'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onViewClicked'");
    // btnPublish is a plain View field, so no cast is needed; the same holds for layoutClickCreate
    // and layoutClickChooseSceneBase.
    target.btnPublish = view;
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_choose_scene, "field 'tvClickChooseScene' and method 'onViewClicked'");
    // castView checks the view already found against TextView and throws with the quoted field
    // name on a mismatch.
    target.tvClickChooseScene = Utils.castView(view, R.id.tv_click_choose_scene, "field 'tvClickChooseScene'", TextView.class);
    tvClickChooseSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_click_create, "field 'layoutClickCreate' and method 'onViewClicked'");
    target.layoutClickCreate = view;
    layoutClickCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field only: taps on this container reach no handler from this binding.
    target.layoutContain = Utils.findRequiredView(source, R.id.layout_contain, "field 'layoutContain'");
    view = Utils.findRequiredView(source, R.id.layout_click_choose_scene_base, "field 'layoutClickChooseSceneBase' and method 'onViewClicked'");
    target.layoutClickChooseSceneBase = view;
    layoutClickChooseSceneBaseView = view;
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
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMidSceneAccount = null;
    target.switchBtn = null;
    target.tvSelectScene = null;
    target.btnPublish = null;
    target.tvClickChooseScene = null;
    target.layoutClickCreate = null;
    target.layoutContain = null;
    target.layoutClickChooseSceneBase = null;

    // The order of removal does not matter. Each private reference is nulled after its listener is
    // cleared, so the views are not held past unbind.
    layoutClickChooseSceneBaseView.setOnClickListener(null);
    layoutClickChooseSceneBaseView = null;
    layoutClickCreateView.setOnClickListener(null);
    layoutClickCreateView = null;
    tvClickChooseSceneView.setOnClickListener(null);
    tvClickChooseSceneView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
  }
}
