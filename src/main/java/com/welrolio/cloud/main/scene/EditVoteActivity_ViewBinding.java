/*
 * Assigns seven views of the vote editor to an EditVoteActivity's fields, taken from the window's
 * decor view unless another root is passed. unbind clears them again and may run only once. No
 * click listeners are set here, so unbind only nulls fields.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class EditVoteActivity_ViewBinding implements Unbinder {
  private EditVoteActivity target;

  @UiThread
  public EditVoteActivity_ViewBinding(EditVoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditVoteActivity_ViewBinding(EditVoteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.etVoteTitle = Utils.findRequiredViewAsType(source, R.id.et_vote_title, "field 'etVoteTitle'", EditText.class);
    target.ivVoteImage = Utils.findRequiredViewAsType(source, R.id.iv_vote_image, "field 'ivVoteImage'", RoundedImageView.class);
    // The field name differs from its id, ll_vote_container, so renaming either one must keep this
    // line matching.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_vote_container, "field 'llContainer'", LinearLayout.class);
    // Stored as a plain View, so the lookup checks only that the id exists, not the view's class.
    target.tvAddMore = Utils.findRequiredView(source, R.id.tv_add_more, "field 'tvAddMore'");
    target.tvVoteType = Utils.findRequiredViewAsType(source, R.id.tv_vote_type, "field 'tvVoteType'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditVoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etVoteTitle = null;
    target.ivVoteImage = null;
    target.llContainer = null;
    target.tvAddMore = null;
    target.tvVoteType = null;
    target.tvData = null;
  }
}
