/*
 * Finds the seven required views of EmailCheckStep2Activity in the window (the refresh text, back
 * layout, three notices, resend button and change button) and assigns them to its fields. unbind
 * clears the target and then each field, and a second call throws IllegalStateException. The
 * constructor must run before the activity touches these fields, since they hold null until then.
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

public class EmailCheckStep2Activity_ViewBinding implements Unbinder {
  private EmailCheckStep2Activity target;

  @UiThread
  public EmailCheckStep2Activity_ViewBinding(EmailCheckStep2Activity target) {
    // Without an explicit view, the decor view is used as the root, so ids anywhere in the window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailCheckStep2Activity_ViewBinding(EmailCheckStep2Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so layout
    // changes must keep these ids and types.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_saveBtn, "field 'tvRight'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.left_backBtn, "field 'backLayout'", FrameLayout.class);
    target.notice1 = Utils.findRequiredViewAsType(source, R.id.notice1, "field 'notice1'", TextView.class);
    target.notice2 = Utils.findRequiredViewAsType(source, R.id.notice2, "field 'notice2'", TextView.class);
    target.notice3 = Utils.findRequiredViewAsType(source, R.id.notice3, "field 'notice3'", TextView.class);
    target.sendAgain = Utils.findRequiredViewAsType(source, R.id.send_email_again, "field 'sendAgain'", Button.class);
    target.changeBtn = Utils.findRequiredViewAsType(source, R.id.emailBox_changeBtn, "field 'changeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailCheckStep2Activity target = this.target;
    // A null target shows that unbind already ran; throwing here stops a second release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.tvRight = null;
    target.backLayout = null;
    target.notice1 = null;
    target.notice2 = null;
    target.notice3 = null;
    target.sendAgain = null;
    target.changeBtn = null;
  }
}
