/*
 * Fetches the bridge web view and the load-error layout from a FineShopFragment's layout into its
 * fields, and sets both back to null when unbind is called.
 */
package com.welrolio.cloud.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.jsbridge.BridgeWebView;

public class FineShopFragment_ViewBinding implements Unbinder {
  private FineShopFragment target;

  @UiThread
  public FineShopFragment_ViewBinding(FineShopFragment target, View source) {
    this.target = target;

    // The id bwv differs from the field name; the quoted string only appears in the error thrown
    // when the view is missing or is not a BridgeWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.bwv, "field 'mWebView'", BridgeWebView.class);
    target.llLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'llLoadError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FineShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.llLoadError = null;
  }
}
