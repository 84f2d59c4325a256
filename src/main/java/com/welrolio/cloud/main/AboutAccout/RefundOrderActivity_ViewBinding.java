/*
 * Binds the refund-order screen's views to fields of RefundOrderActivity and routes six clickable
 * views to its single onViewClicked(View) handler. Views that only need a field are looked up and
 * typed in one step. Views that also take clicks are first found as plain Views, then cast into
 * their field where one exists, then kept in a private field of the binding and given a debouncing
 * listener. unbind clears the activity's fields first and then detaches and drops every listener
 * through those stored views. After that the binding cannot be reused.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ScheduleView;

public class RefundOrderActivity_ViewBinding implements Unbinder {
  private RefundOrderActivity target;

  /**
   * These hold the clickable views so unbind can remove their listeners. That works even for
   * iv_back, cancel, conform and layout_kuai_di, which have no field on the activity.
   */
  private View conformApplyView;
  private View layoutReasonBackView;
  private View ivBackView;
  private View cancelView;
  private View conformView;
  private View layoutKuaiDiView;

  @UiThread
  public RefundOrderActivity_ViewBinding(RefundOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundOrderActivity_ViewBinding(final RefundOrderActivity target, View source) {
    this.target = target;

    View view;
    target.schedule_ll = Utils.findRequiredViewAsType(source, R.id.schedule_ll, "field 'schedule_ll'", ScheduleView.class);
    // The view is found untyped so the same reference can serve both the field cast and the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.conform_apply, "field 'conformApply' and method 'onViewClicked'");
    target.conformApply = Utils.castView(view, R.id.conform_apply, "field 'conformApply'", Button.class);
    conformApplyView = view;
    // The debouncing listener drops a second click that arrives before the main thread has handled
    // the first, so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every listener forwards the clicked view itself, so onViewClicked must switch on
        // view.getId() to tell the six sources apart.
        target.onViewClicked(view);
      }
    });
    // popupWindowView and layout_reason are bound as plain View, so any view type with these ids
    // satisfies the binding.
    target.popupWindowView = Utils.findRequiredView(source, R.id.bottom_view, "field 'popupWindowView'");
    target.layout_goods = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'layout_goods'", LinearLayout.class);
    target.sub_tips = Utils.findRequiredViewAsType(source, R.id.sub_tips, "field 'sub_tips'", TextView.class);
    target.layout_reason = Utils.findRequiredView(source, R.id.layout_reason, "field 'layout_reason'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.layout_edit_ifo = Utils.findRequiredViewAsType(source, R.id.layout_edit_ifo, "field 'layout_edit_ifo'", FrameLayout.class);
    target.tv_refund_money_max = Utils.findRequiredViewAsType(source, R.id.tv_refund_money_max, "field 'tv_refund_money_max'", TextView.class);
    target.etEditText = Utils.findRequiredViewAsType(source, R.id.et_edit_text, "field 'etEditText'", EditText.class);
    target.editCount = Utils.findRequiredViewAsType(source, R.id.edit_count, "field 'editCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_reason_back, "field 'layoutReasonBack' and method 'onViewClicked'");
    target.layoutReasonBack = Utils.castView(view, R.id.layout_reason_back, "field 'layoutReasonBack'", RelativeLayout.class);
    layoutReasonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.layout_edit_ifo_done = Utils.findRequiredViewAsType(source, R.id.layout_edit_ifo_done, "field 'layout_edit_ifo_done'", FrameLayout.class);
    target.tv_refund_num = Utils.findRequiredViewAsType(source, R.id.tv_refund_num, "field 'tv_refund_num'", TextView.class);
    target.tv_text_content = Utils.findRequiredViewAsType(source, R.id.tv_text_content, "field 'tv_text_content'", TextView.class);
    target.tv_refund_id = Utils.findRequiredViewAsType(source, R.id.tv_refund_id, "field 'tv_refund_id'", TextView.class);
    target.layout_refund_kuai_di = Utils.findRequiredViewAsType(source, R.id.layout_refund_kuai_di, "field 'layout_refund_kuai_di'", FrameLayout.class);
    target.layout_refund_kuai_di_done = Utils.findRequiredViewAsType(source, R.id.layout_refund_kuai_di_done, "field 'layout_refund_kuai_di_done'", FrameLayout.class);
    // Only the listener is wired for this id. The activity has no field for it, so the binding's
    // own reference is the only handle kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.conform, "method 'onViewClicked'");
    conformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_kuai_di, "method 'onViewClicked'");
    layoutKuaiDiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOrderActivity target = this.target;
    // Calling unbind twice is a hard error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schedule_ll = null;
    target.conformApply = null;
    target.popupWindowView = null;
    target.layout_goods = null;
    target.sub_tips = null;
    target.layout_reason = null;
    target.scrollView = null;
    target.layout_edit_ifo = null;
    target.tv_refund_money_max = null;
    target.etEditText = null;
    target.editCount = null;
    target.layoutReasonBack = null;
    target.layout_edit_ifo_done = null;
    target.tv_refund_num = null;
    target.tv_text_content = null;
    target.tv_refund_id = null;
    target.layout_refund_kuai_di = null;
    target.layout_refund_kuai_di_done = null;

    // Listeners are set to null before the stored views are dropped. Each anonymous listener
    // captures the activity, so a view that outlives the activity would otherwise keep it
    // reachable.
    conformApplyView.setOnClickListener(null);
    conformApplyView = null;
    layoutReasonBackView.setOnClickListener(null);
    layoutReasonBackView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    conformView.setOnClickListener(null);
    conformView = null;
    layoutKuaiDiView.setOnClickListener(null);
    layoutKuaiDiView = null;
  }
}
