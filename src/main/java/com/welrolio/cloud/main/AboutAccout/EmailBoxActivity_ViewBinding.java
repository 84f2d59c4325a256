/*
 * Finds the back layout, next-step button, title text and email input in EmailBoxActivity's window
 * and assigns them to its fields; unbind nulls those same four fields and throws if called again.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class EmailBoxActivity_ViewBinding implements Unbinder {
  private EmailBoxActivity target;

  @UiThread
  public EmailBoxActivity_ViewBinding(EmailBoxActivity target) {
    // Delegates to the two-argument constructor, using the decor view as the root for every id
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailBoxActivity_ViewBinding(EmailBoxActivity target, View source) {
    this.target = target;

    // The field names differ from the resource ids, so the field named in each message is the
    // activity field, not the id.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backLayout'", FrameLayout.class);
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'title'", TextView.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.email_editText, "field 'editEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailBoxActivity target = this.target;
    // A cleared target means the bindings were already released, so a repeated unbind throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.nextStep = null;
    target.title = null;
    target.editEmail = null;
  }
}
