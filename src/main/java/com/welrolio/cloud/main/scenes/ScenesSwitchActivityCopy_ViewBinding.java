/*
 * Looks up seven views of a ScenesSwitchActivityCopy by resource id and stores them in its fields,
 * then nulls those fields on unbind. Binding must follow setting the activity's content view,
 * since every lookup is required and fails on a missing view or wrong type.
 */
package com.welrolio.cloud.main.scenes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

import welrolio.cloud.hackware.indicator.Indicator;

public class ScenesSwitchActivityCopy_ViewBinding implements Unbinder {
  private ScenesSwitchActivityCopy target;

  @UiThread
  public ScenesSwitchActivityCopy_ViewBinding(ScenesSwitchActivityCopy target) {
    // Searches from the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenesSwitchActivityCopy_ViewBinding(ScenesSwitchActivityCopy target, View source) {
    // Kept so unbind can reach the fields later; null means already unbound.
    this.target = target;

    // The quoted field name goes into the exception raised when the id is absent or the view has
    // another class.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn_scenes_titleBar, "field 'backBtn'", RelativeLayout.class);
    target.slideRecycleView = Utils.findRequiredViewAsType(source, R.id.secnes_details_recycler, "field 'slideRecycleView'", SlideRecycleView.class);
    target.magic_indicator_reload = Utils.findRequiredViewAsType(source, R.id.magic_indicator_reload, "field 'magic_indicator_reload'", Indicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.jianjian2 = Utils.findRequiredViewAsType(source, R.id.jianjian2, "field 'jianjian2'", ImageView.class);
    target.btn_scenes_manage = Utils.findRequiredViewAsType(source, R.id.btn_scenes_manage, "field 'btn_scenes_manage'", TextView.class);
    target.tingche = Utils.findRequiredViewAsType(source, R.id.tingche, "field 'tingche'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenesSwitchActivityCopy target = this.target;
    // Only one unbind is allowed; the first nulls target, so a second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected after unbind.
    target.backBtn = null;
    target.slideRecycleView = null;
    target.magic_indicator_reload = null;
    target.mViewPager = null;
    target.jianjian2 = null;
    target.btn_scenes_manage = null;
    target.tingche = null;
  }
}
