/*
 * Finds the four required views in the activity's window and assigns them to
 * EmailBindSuccActivity's back button, notice text and two buttons; unbind sets those fields back
 * to null and may run only once.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;

public class EmailBindSuccActivity_ViewBinding implements Unbinder {
  private EmailBindSuccActivity target;

  @UiThread
  public EmailBindSuccActivity_ViewBinding(EmailBindSuccActivity target) {
    // With no view given, lookups start from the window's decor view, so every id must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailBindSuccActivity_ViewBinding(EmailBindSuccActivity target, View source) {
    this.target = target;

    // Each lookup fails with a descriptive exception naming the field if the id is missing or has
    // another view type.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.left_backBtn, "field 'backBtn'", FrameLayout.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.bind_email_notice, "field 'noticeTv'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.bind_email_btn1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.bind_email_btn2, "field 'btn2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailBindSuccActivity target = this.target;
    // The target is cleared before the fields, so any second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.noticeTv = null;
    target.btn1 = null;
    target.btn2 = null;
  }
}
