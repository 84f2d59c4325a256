/*
 * Copies the views of a ContentBlockWebActivity's layout into that activity's fields and later
 * clears them again. The constructor looks up each view by its resource id under a root view and
 * stores it in the matching field. unbind() nulls the same fields. unbind() may run only once per
 * binding, after the constructor.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class ContentBlockWebActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind(), which is how a second unbind()
   * call is detected.
   */
  private ContentBlockWebActivity target;

  @UiThread
  public ContentBlockWebActivity_ViewBinding(ContentBlockWebActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentBlockWebActivity_ViewBinding(ContentBlockWebActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found under source, and the message names the
    // field, so a layout missing any of these ids fails here rather than with a later null field.
    target.rootLayout = Utils.findRequiredView(source, R.id.ll, "field 'rootLayout'");
    target.titleLayout = Utils.findRequiredView(source, R.id.cv_title_layout, "field 'titleLayout'");
    // The typed lookups also cast the view to the given class, so the layout element with this id
    // must be a BridgeWebView or a subclass.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.bridge_web_view, "field 'mWebView'", BridgeWebView.class);
    target.loadBar = Utils.findRequiredViewAsType(source, R.id.loadingProgbar, "field 'loadBar'", ProgressBar.class);
    target.noNetWorkView = Utils.findRequiredView(source, R.id.bannerNonetwork, "field 'noNetWorkView'");
    target.errorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.rlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.titleLayoutNormal = Utils.findRequiredView(source, R.id.cv_title_layout_normal, "field 'titleLayoutNormal'");
    target.tvTitleNormal = Utils.findRequiredViewAsType(source, R.id.tv_title_normal, "field 'tvTitleNormal'", TextView.class);
    target.ivBackNormal = Utils.findRequiredViewAsType(source, R.id.iv_back_normal, "field 'ivBackNormal'", ImageView.class);
    target.tvClose = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentBlockWebActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views; each field bound in the
    // constructor has a matching line here.
    target.rootLayout = null;
    target.titleLayout = null;
    target.mWebView = null;
    target.loadBar = null;
    target.noNetWorkView = null;
    target.errorLayout = null;
    target.tvProgress = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.ivHead = null;
    target.ivRight = null;
    target.ivBack = null;
    target.titleLayoutNormal = null;
    target.tvTitleNormal = null;
    target.ivBackNormal = null;
    target.tvClose = null;
  }
}
