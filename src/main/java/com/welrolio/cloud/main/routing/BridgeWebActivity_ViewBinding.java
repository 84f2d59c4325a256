/*
 * Binds twelve views of BridgeWebActivity by id from a source view into its fields and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source. Each lookup goes through ButterKnife's required-view helpers, which fail when a view is
 * missing rather than leaving a field null.
 */
package com.welrolio.cloud.main.routing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.jsbridge.BridgeWebView;

public class BridgeWebActivity_ViewBinding implements Unbinder {
  private BridgeWebActivity target;

  @UiThread
  public BridgeWebActivity_ViewBinding(BridgeWebActivity target) {
    // Delegates with the window's decor view, so the layout must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BridgeWebActivity_ViewBinding(BridgeWebActivity target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredView(source, R.id.ll, "field 'll'");
    target.rlTitleLayout = Utils.findRequiredView(source, R.id.rl_title_layout, "field 'rlTitleLayout'");
    // The AsType variant also checks that the found view has the expected class before assigning
    // it.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.banner_web, "field 'mWebView'", BridgeWebView.class);
    target.loadBar = Utils.findRequiredViewAsType(source, R.id.loadingProgbar, "field 'loadBar'", ProgressBar.class);
    target.noNetWorkView = Utils.findRequiredView(source, R.id.bannerNonetwork, "field 'noNetWorkView'");
    target.errorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.vClose = Utils.findRequiredView(source, R.id.iv_close, "field 'vClose'");
    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BridgeWebActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields are nulled so the activity holds no stale view references after unbinding.
    target.ll = null;
    target.rlTitleLayout = null;
    target.mWebView = null;
    target.loadBar = null;
    target.noNetWorkView = null;
    target.errorLayout = null;
    target.vClose = null;
    target.tv_titile = null;
    target.tvRight = null;
    target.ivRight = null;
    target.iv_back = null;
    target.tvProgress = null;
  }
}
