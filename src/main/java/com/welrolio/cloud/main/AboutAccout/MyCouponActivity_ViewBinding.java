/*
 * Binds five views of a MyCouponActivity: the back frame, the title, a tab strip, a lazy view
 * pager and the queshengView layout. Each lookup goes by resource id and is checked against the
 * expected class. unbind detaches the target and then nulls the same five fields.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.LazyViewPager;
import com.cloud.lashou.widget.indicator.PagerSlidingTabStrip;
import com.welrolio.cloud.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", FrameLayout.class);
    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
    target.ps_tabview = Utils.findRequiredViewAsType(source, R.id.ps_tabview, "field 'ps_tabview'", PagerSlidingTabStrip.class);
    target.viewPager_tab = Utils.findRequiredViewAsType(source, R.id.viewPager_tab, "field 'viewPager_tab'", LazyViewPager.class);
    // The id and the field name differ here: queshengView is filled from R.id.coupon_quesheng, so
    // renaming either side needs the other changed to match.
    target.queshengView = Utils.findRequiredViewAsType(source, R.id.coupon_quesheng, "field 'queshengView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_titile = null;
    target.ps_tabview = null;
    target.viewPager_tab = null;
    target.queshengView = null;
  }
}
