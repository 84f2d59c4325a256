/*
 * Butter Knife binding for OrderDetailActivity: the constructor finds every bound view under a
 * root by id and assigns it to the matching field, and unbind nulls the same fields. Any absent id
 * or wrong view type makes construction fail. unbind may run once; a second call throws.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.CircleImageView;
import com.welrolio.cloud.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window decor view as root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // field name appears in the error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", FrameLayout.class);
    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
    target.order_state_tv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'order_state_tv'", TextView.class);
    target.price_rl = Utils.findRequiredViewAsType(source, R.id.price_rl, "field 'price_rl'", RelativeLayout.class);
    target.list_bt_ll = Utils.findRequiredViewAsType(source, R.id.list_bt_ll, "field 'list_bt_ll'", LinearLayout.class);
    target.order_time_tv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'order_time_tv'", TextView.class);
    target.child_item = Utils.findRequiredViewAsType(source, R.id.child_item, "field 'child_item'", LinearLayout.class);
    // findRequiredView does no type check, so line, layout_shop and layout_goods_get are taken as
    // plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.service_ll = Utils.findRequiredViewAsType(source, R.id.service_ll, "field 'service_ll'", LinearLayout.class);
    target.price_information_ll = Utils.findRequiredViewAsType(source, R.id.price_information_ll, "field 'price_information_ll'", LinearLayout.class);
    target.order_info_ll = Utils.findRequiredViewAsType(source, R.id.order_info_ll, "field 'order_info_ll'", LinearLayout.class);
    target.invoice_ll = Utils.findRequiredViewAsType(source, R.id.invoice_ll, "field 'invoice_ll'", LinearLayout.class);
    // Several ids differ from their field names, here layout_dianzipingzheng_ll fills
    // layoutDianZiPingZheng, and tv_order_status below fills tvOrderStatus.
    target.layoutDianZiPingZheng = Utils.findRequiredViewAsType(source, R.id.layout_dianzipingzheng_ll, "field 'layoutDianZiPingZheng'", LinearLayout.class);
    target.ll_order_bottom_tabs = Utils.findRequiredViewAsType(source, R.id.ll_order_bottom_tabs, "field 'll_order_bottom_tabs'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    // Must be the library CircleImageView, not a plain ImageView, or the type check fails.
    target.ivShopHead = Utils.findRequiredViewAsType(source, R.id.iv_shop_head, "field 'ivShopHead'", CircleImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.serviceTips = Utils.findRequiredViewAsType(source, R.id.service_tips, "field 'serviceTips'", TextView.class);
    // Requires a SwipeRefreshLayout with this id in the activity's layout.
    target.my_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.my_swipe_refresh, "field 'my_swipe_refresh'", SwipeRefreshLayout.class);
    target.layout_shop = Utils.findRequiredView(source, R.id.layout_shop, "field 'layout_shop'");
    target.layout_goods_get = Utils.findRequiredView(source, R.id.layout_goods_get, "field 'layout_goods_get'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call is detected.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there must be added here
    // too.
    target.iv_back = null;
    target.tv_titile = null;
    target.order_state_tv = null;
    target.price_rl = null;
    target.list_bt_ll = null;
    target.order_time_tv = null;
    target.child_item = null;
    target.line = null;
    target.service_ll = null;
    target.price_information_ll = null;
    target.order_info_ll = null;
    target.invoice_ll = null;
    target.layoutDianZiPingZheng = null;
    target.ll_order_bottom_tabs = null;
    target.tv_tips = null;
    target.tvOrderStatus = null;
    target.tvOrderDesc = null;
    target.tvOrderTime = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvAddressDetail = null;
    target.ivShopHead = null;
    target.tvShopName = null;
    target.serviceTips = null;
    target.my_swipe_refresh = null;
    target.layout_shop = null;
    target.layout_goods_get = null;
  }
}
