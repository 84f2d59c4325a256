/*
 * Binds ten views of a chat-style HelpFragment layout into the fragment's fields and nulls them
 * all on unbind. The views include its ChatInput panel, the message ListView, the voice sending
 * view and the login rows. Construction must happen on the UI thread with a source tree that
 * contains each id, and unbind may be called only once.
 */
package com.welrolio.cloud.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.im.ChatInput;
import com.cloud.lashou.widget.im.VoiceSendingView;
import com.welrolio.cloud.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  @UiThread
  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    // llMain, ivBack and no_net are fetched as plain View, so only their presence is checked, not
    // their type.
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // The ids input_panel, list and voice_sending differ from the field names they fill, so
    // renaming a layout id means changing it here too.
    target.input = Utils.findRequiredViewAsType(source, R.id.input_panel, "field 'input'", ChatInput.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.voiceSendingView = Utils.findRequiredViewAsType(source, R.id.voice_sending, "field 'voiceSendingView'", VoiceSendingView.class);
    target.no_net = Utils.findRequiredView(source, R.id.no_net, "field 'no_net'");
    target.login_ll = Utils.findRequiredViewAsType(source, R.id.login_ll, "field 'login_ll'", LinearLayout.class);
    target.re_login_ll = Utils.findRequiredViewAsType(source, R.id.re_login_ll, "field 're_login_ll'", LinearLayout.class);
    target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.llMain = null;
    target.ivBack = null;
    target.input = null;
    target.listView = null;
    target.voiceSendingView = null;
    target.no_net = null;
    target.login_ll = null;
    target.re_login_ll = null;
    target.login_tv = null;
    target.root = null;
  }
}
