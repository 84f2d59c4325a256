/*
 * Binds InputQRCodeActivity's input field and tip text to layout views, throwing if either is
 * missing or has the wrong type, and nulls both on unbind.
 */
package com.welrolio.cloud.main.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class InputQRCodeActivity_ViewBinding implements Unbinder {
  private InputQRCodeActivity target;

  @UiThread
  public InputQRCodeActivity_ViewBinding(InputQRCodeActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputQRCodeActivity_ViewBinding(InputQRCodeActivity target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputQRCodeActivity target = this.target;
    // unbind works once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvTips = null;
  }
}
