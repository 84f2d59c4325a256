/*
 * Butter Knife binding for MyScoreActivity: the constructor looks up each bound field's view by id
 * under a root view and assigns it, and unbind sets the same fields back to null. Any missing id
 * or wrong view type makes construction throw, and unbind works only once.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.LazyViewPager;
import com.cloud.lashou.widget.indicator.PagerSlidingTabStrip;
import com.welrolio.cloud.R;

public class MyScoreActivity_ViewBinding implements Unbinder {
  private MyScoreActivity target;

  @UiThread
  public MyScoreActivity_ViewBinding(MyScoreActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyScoreActivity_ViewBinding(MyScoreActivity target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view is not an ImageView; the quoted field
    // name goes into that error message.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tv_white_titile_right = Utils.findRequiredViewAsType(source, R.id.tv_white_titile_right, "field 'tv_white_titile_right'", TextView.class);
    target.ps_tabview = Utils.findRequiredViewAsType(source, R.id.ps_tabview, "field 'ps_tabview'", PagerSlidingTabStrip.class);
    target.viewPager_tab = Utils.findRequiredViewAsType(source, R.id.viewPager_tab, "field 'viewPager_tab'", LazyViewPager.class);
    target.my_score_tv = Utils.findRequiredViewAsType(source, R.id.my_score_tv, "field 'my_score_tv'", TextView.class);
    target.tv_score_title = Utils.findRequiredViewAsType(source, R.id.tv_score_title, "field 'tv_score_title'", TextView.class);
    // The layout id score_quesheng fills the field queShengView; names differ, so match them by
    // id.
    target.queShengView = Utils.findRequiredViewAsType(source, R.id.score_quesheng, "field 'queShengView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyScoreActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind is caught by the check above.
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.tv_white_titile_right = null;
    target.ps_tabview = null;
    target.viewPager_tab = null;
    target.my_score_tv = null;
    target.tv_score_title = null;
    target.queShengView = null;
  }
}
