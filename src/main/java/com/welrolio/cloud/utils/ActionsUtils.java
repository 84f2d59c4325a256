/*
 * Turns the action codes attached to an order into buttons on the order list and order detail
 * screens, and runs the matching action when one is tapped. setChildRealHolderData binds one
 * order: it first calls changeProduct so each product carries its sub-order's refund status, then
 * draws product rows, and setChildAction inflates buttons from the order's action JSON. A button
 * tap goes through onActionDo into doActions, which opens a confirmation dialog, calls the server,
 * or starts the refund, payment or shop web screens. One shared instance holds the loading dialog,
 * the confirmation dialog, a Handler, the countdown flag and the shop-request flag for every
 * screen that uses it.
 */
package com.welrolio.cloud.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.widget.CustomDialog;
import com.google.gson.JsonObject;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.jsbridge.ShopActivity;
import com.welrolio.cloud.main.AboutAccout.OrderDetailActivity;
import com.welrolio.cloud.main.AboutAccout.OrderListActivity;
import com.welrolio.cloud.main.AboutAccout.RefundOrderActivity;
import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;
import com.welrolio.cloud.main.fineentity.StartShop;
import com.welrolio.cloud.main.pay.PayActivity;
import com.welrolio.cloud.main.pay.entity.JsToNativeOrderInfo;
import com.welrolio.cloud.main.views.WelrolioMultiDialogRound;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers reach it through getInstance, so its dialog fields and flags are shared across the list
 * and detail screens.
 */
public class ActionsUtils {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ActionsUtils actionsUtils;
    /**
     * Used as bundle keys by onActionDo and doActions, and as intent extra keys for the screens
     * launched here.
     */
    public static String ORDER_ID = "order_id";
    public static String ORDER_BODY = "order_body";
    public static String ORDER_BUNDLE = "order_bundle";
    public static String ORDER_PRODUCT_POSITION = "order_product_position";
    /**
     * Loading dialog shared by the network actions: showLoading creates it when null, and either
     * hideLoading dismisses it and sets it back to null.
     */
    private CustomDialog dialog;

    /**
     * Lazily creates the single instance; later calls return the same object.
     */
    public static ActionsUtils getInstance() {
        if (actionsUtils == null) {
            actionsUtils = new ActionsUtils();
        }
        return actionsUtils;
    }

    /**
     * Routes an action code to its handler. The bundle is expected to carry the OrderDetail under
     * ORDER_BODY and the product id under ORDER_PRODUCT_POSITION, as onActionDo builds it; the
     * pay, express, comment and detail handlers read ORDER_BODY. Any code not listed shows a toast
     * with the code appended.
     */
    public void doActions(final String actionCode, final Activity activity, final String orderId, final Bundle bundle) {
        switch (actionCode) {
            case "addComment"://追加评价
                addComment(activity, orderId, bundle);
                break;
            case "checkExpress"://查看物流
                checkExpress(activity, orderId, bundle);
                break;
            case "commentAndShowOrder"://评价晒单
                commentAndShowOrder(activity, orderId, bundle);
                break;
            // Deletion needs a confirmation: the cancel listener only dismisses, and only the
            // confirm listener calls delete.
            case "delete"://删除
                // Both listeners read the welrolioMultiDialogRound field when clicked, not when
                // created, so they dismiss whichever dialog showDialog stored last.
                showDialog(activity, "确认删除订单吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        welrolioMultiDialogRound.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        welrolioMultiDialogRound.dismiss();
                        delete(activity, orderId, bundle);
                    }
                });
                break;
            case "lsmall:order.pay"://支付
                orderPay(activity, orderId, bundle);
                break;
            case "lsmall:order.cancel"://取消订单
                orderCancel(activity, orderId, bundle);
                break;
            case "lsmall:order.express.confirm.end"://确认收货
                // Receipt confirmation uses the same two-button pattern, running
                // orderExpressConfirmEnd only from the confirm listener.
                showDialog(activity, "确认确定收货吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        welrolioMultiDialogRound.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        welrolioMultiDialogRound.dismiss();
                        orderExpressConfirmEnd(activity, orderId, bundle);
                    }
                });
                break;
            case "checkPickupCode"://查看自提码
                checkPickupCode(activity, orderId, bundle);
                break;
            // All refund and return codes share one route, and the code itself is forwarded so
            // RefundOrderActivity receives which case was tapped.
            case "refundApply"://申请退款
            case "returnProductApply":
            // 退款处理中
            case "refundProcessing":
            // 退款完成（已退款）
            case "refundComplete":
            // 退款关闭
            case "refundClosed":
            // 退货中
            case "returnProductProcessing":
            // 寄回商品
            case "lsmall:order.return.products.express.complete":
            // 待商家收货
            case "returnProductExpressMerchantConfirm":
            // 退货完成（已退货）
            case "returnProductComplete":
            // 退货关闭
            case "returnProductClosed":
            //订单整体退款申请
            case "orderRefundApply":
            // 订单整体退款处理中
            case "orderRefundProcessing":
            // 订单整体退款完成（已退款）
            case "orderRefundComplete":
            //订单整体退款关闭
            case "orderRefundClosed":
                goToBackDetail(activity, orderId, bundle, actionCode);
                break;
            default:
                Toast.makeText(activity, "功能开发中" + actionCode, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 退款Action
     */
    private void goToBackDetail(Activity activity, String orderId, Bundle bundle, String actionCode) {
        // The whole action bundle, including the serialized OrderDetail, is nested as one extra
        // next to the order id and action code.
        activity.startActivity(new Intent(activity, RefundOrderActivity.class)
                .putExtra(ORDER_ID, orderId)
                .putExtra(ORDER_BUNDLE, bundle)
                .putExtra("actionCode", actionCode));
    }


    private void checkPickupCode(Activity activity, String orderId, Bundle bundle) {
    }

    /**
     * Builds the confirm-receipt request body. It holds orderId, plus channel and channelCode when
     * ORDER_BODY is present, plus nextSteps.
     */
    private void orderExpressConfirmEnd(final Activity activity, String orderId, Bundle bundle) {
        JsonObject js = new JsonObject();
        js.addProperty("orderId", orderId);
        OrderDetail orderDetail = (OrderDetail) bundle.getSerializable(ORDER_BODY);
        if (orderDetail != null) {
            js.addProperty("channel", orderDetail.getChannel());
            js.addProperty("channelCode", orderDetail.getChannelCode());
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("lsmall:order.express.confirm.end");
        // addProperty stores the array as text, so nextSteps is sent as the string
        // ["lsmall:order.express.confirm.end"] rather than as a nested JSON array.
        js.addProperty("nextSteps", jsonArray.toString());
        showLoading(activity);
        HttpFactory.getInstance().confirmreceived(Session.get(activity).getUserInfo().getId(), orderId, js).enqueue(new Callback<OrderDetail>() {
            @Override
            public void onResponse(Call<OrderDetail> call, Response<OrderDetail> response) {
                // On success the dialog closes one second later through the handler, and the
                // calling screen reloads if it is an OrderListActivity or an OrderDetailActivity.
                // Any other activity gets no refresh.
                hideLoading(1000);
                if (response.isSuccessful()) {
                    if (activity instanceof OrderListActivity) {
                        OrderListActivity orderListActivity = (OrderListActivity) activity;
                        orderListActivity.reFresh();
                    } else if (activity instanceof OrderDetailActivity) {
                        OrderDetailActivity orderDetailActivity = (OrderDetailActivity) activity;
                        orderDetailActivity.reFresh();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetail> call, Throwable t) {
                // A failed call dismisses the dialog immediately, with no delay and no refresh.
                hideLoading();
            }
        }, false);
    }

    /**
     * Gates the unpaid-order countdown. setChildRealHolderData sets it when a countdown starts,
     * and cutDown checks it before each reschedule, so clearing it makes the next tick fall back
     * to showing the modify time.
     */
    private boolean orderDetailTimeCutDown;

    private void orderCancel(final Activity activity, String orderId, Bundle bundle) {
        // Stops a running countdown before the order is cancelled. The tick already posted still
        // draws once, and its follow-up cutDown call then finds the flag false.
        if (orderDetailTimeCutDown) {
            orderDetailTimeCutDown = false;
        }
        showLoading(activity);
        // Sends the cancel request for the logged-in user's order, then refreshes the list or
        // detail screen on success.
        HttpFactory.getInstance().orderCancel(Session.get().getUserInfo().getId(), orderId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Logs the raw response body whatever the outcome.
                LogUtils.i(String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    hideLoading(1000);
                    if (response.isSuccessful()) {
                        if (activity instanceof OrderListActivity) {
                            OrderListActivity orderListActivity = (OrderListActivity) activity;
                            orderListActivity.reFresh();
                        } else if (activity instanceof OrderDetailActivity) {
                            OrderDetailActivity orderDetailActivity = (OrderDetailActivity) activity;
                            orderDetailActivity.reFresh();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                hideLoading();
            }
        }, false);
    }

    /**
     * Makes no network call. It copies the original order id, channel code and product type into a
     * JsToNativeOrderInfo and opens PayActivity with it. Nothing happens if the bundle lacks
     * ORDER_BODY.
     */
    private void orderPay(Activity activity, String orderId, Bundle bundle) {
        OrderDetail orderDetail = (OrderDetail) bundle.getSerializable(ORDER_BODY);
        if (orderDetail != null) {
            JsToNativeOrderInfo jsToNativeOrderInfo = new JsToNativeOrderInfo();
            jsToNativeOrderInfo.setOrder_no(orderDetail.getOriginalOrderId());
            jsToNativeOrderInfo.setSource(orderDetail.getChannelCode());
            jsToNativeOrderInfo.setType(orderDetail.getOrderProductType());
            activity.startActivity(new Intent(activity, PayActivity.class).putExtra("order_info", jsToNativeOrderInfo));
        }
    }

    /**
     * After a successful delete, the list screen reloads once the one-second delayed dismissal is
     * queued. The detail screen instead dismisses at once and finishes itself rather than
     * refreshing.
     */
    private void delete(final Activity activity, String orderId, Bundle bundle) {
        showLoading(activity);
        HttpFactory.getInstance().orderDelete(Session.get().getUserInfo().getId(), orderId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    if (response.isSuccessful()) {
                        if (activity instanceof OrderListActivity) {
                            hideLoading(1000);
                            OrderListActivity orderListActivity = (OrderListActivity) activity;
                            orderListActivity.reFresh();
                        } else if (activity instanceof OrderDetailActivity) {
                            hideLoading();
                            OrderDetailActivity orderDetailActivity = (OrderDetailActivity) activity;
                            orderDetailActivity.finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                hideLoading();
            }
        }, false);
    }

    /**
     * Opens the delivery-tracking page through goShop, for example getShopUrl() +
     * "tmpl/member/order_delivery.html?order_id=123" for original order id 123, and keeps the
     * current screen open.
     */
    private void checkExpress(Activity activity, String orderId, Bundle bundle) {
        OrderDetail orderDetail = (OrderDetail) bundle.getSerializable(ORDER_BODY);
        if (orderDetail != null) {
            goShop(activity, ConstantValues.getShopUrl() + "tmpl/member/order_delivery.html?order_id=" + orderDetail.getOriginalOrderId(), false);
        }
    }

    /**
     * Picks the review page by express type. Orders whose express info has type "verification" get
     * the virtual-goods review page, and any other type, or missing express info, gets the normal
     * one.
     */
    private void commentAndShowOrder(Activity activity, String orderId, Bundle bundle) {
        OrderDetail orderDetail = (OrderDetail) bundle.getSerializable(ORDER_BODY);
        if (orderDetail != null) {
            boolean isVerification = false;
            if (orderDetail.getOrderExpressInfo() != null) {
                isVerification = "verification".equals(orderDetail.getOrderExpressInfo().getExpressType());
            }
            if (isVerification) {
                // 虚品评价
                goShop(activity, ConstantValues.getShopUrl() + "tmpl/member/member_vr_evaluation.html?order_id=" + orderDetail.getOriginalOrderId(), true);
            } else {
                goShop(activity, ConstantValues.getShopUrl() + "tmpl/member/member_evaluation.html?order_id=" + orderDetail.getOriginalOrderId(), true);
            }
        }
    }

    /**
     * Opens the follow-up review page for the order's original order id through goShop.
     */
    private void addComment(Activity activity, String orderId, Bundle bundle) {
        OrderDetail orderDetail = (OrderDetail) bundle.getSerializable(ORDER_BODY);
        goShop(activity, ConstantValues.getShopUrl() + "tmpl/member/member_evaluation_again.html?order_id=" + orderDetail.getOriginalOrderId(), true);
    }


    /**
     * 将action解析
     */
    @Nullable
    public JSONArray getActionsArray(OrderDetail body, String productId) {
        // Resolves the action list to show. It starts from the order-level actions. When the order
        // type is "2", it has sub-orders and productId is non-empty, each sub-order containing
        // that product replaces them with its own actions. The break leaves only the inner loop,
        // so if several sub-orders contain the product, the last one wins.
        JSONArray actions = null;
        try {
            String actionsJson = body.getActions();
            if ("2".equals(body.getOrderType()) && body.getSubOrders() != null && body.getSubOrders().size() > 0 && !TextUtils.isEmpty(productId)) {
                for (int i = 0; i < body.getSubOrders().size(); i++) {
                    OrderDetail orderDetailSub = body.getSubOrders().get(i);
                    List<OrderDetail.OrderProductInfosBean> orderProductInfos = orderDetailSub.getOrderProductInfos();
                    if (orderProductInfos != null) {
                        for (int j = 0; j < orderProductInfos.size(); j++) {
                            if (orderProductInfos.get(j).getProductId().equals(productId)) {
                                actionsJson = orderDetailSub.getActions();
                                break;
                            }
                        }
                    }
                }
            }
            // A null or empty actions string leaves the result null, so callers add no buttons.
            if (!TextUtils.isEmpty(actionsJson)) {
                actions = new JSONArray(actionsJson);
            }
        } catch (JSONException e) {
            // Malformed action JSON is treated the same as having no actions.
            actions = null;
            e.printStackTrace();
        }
        return actions;
    }

    /**
     * 设置子action  oaction订单action  paction子商品action
     */
    public void setChildAction(final Activity activity, final OrderDetail body, final String productId, LinearLayout listActionContainer, String actionType) {
        // Walks the action array from last to first, so entries [A, B, C] are added to the
        // container as C, B, A. An entry is kept only if its lowercased type equals actionType:
        // "oaction" for order buttons and "paction" for product buttons.
        JSONArray actions = getActionsArray(body, productId);
        if (actions != null) {
            for (int j = actions.length() - 1; j >= 0; j--) {
                JSONObject jsonObject = actions.optJSONObject(j);
                String code = jsonObject.optString("code");
                String type = jsonObject.optString("type").toLowerCase();
                // The pay code is filtered out here, so no generated button leads to orderPay.
                if (!code.equals("lsmall:order.pay") && actionType.equals(type)) {//去掉立即支付
                    final LinearLayout actionView = (LinearLayout) View.inflate(activity, R.layout.item_order_detail_list_child_action, null);
                    TextView btnAction = (TextView) actionView.findViewById(R.id.btn_action);
                    if (code != null) {
                        // Codes that getActionTitle does not know map to an empty title and get no
                        // button.
                        if (!TextUtils.isEmpty(getActionTitle(code))) {
                            btnAction.setText(getActionTitle(code));
                            // The tag keeps the code on the view, and the click listener reads it
                            // back to dispatch.
                            actionView.setTag(code);
                            actionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String tag = (String) actionView.getTag();
                                    // Each tap rebuilds a fresh bundle from the captured order and
                                    // product id.
                                    ActionsUtils.this.onActionDo(activity, tag,body,productId);
                                }
                            });
                            listActionContainer.addView(actionView);
                        }
                    }
                }
            }
        }
    }

    @NonNull
    public String getActionTitle(String code) {
        // Maps an action code to its button label and returns an empty string for unknown codes.
        // Several codes deliberately share one label, for example refundProcessing,
        // returnProductProcessing and orderRefundProcessing. Because the chain is checked in
        // order, only the first match applies.
        return code.equals("lsmall:order.pay") ? "立即付款" :
                code.equals("lsmall:order.cancel") ? "取消订单" :
                        code.equals("delete") ? "删除订单" :
                                code.equals("checkExpress") ? "查看物流" :
                                        code.equals("lsmall:order.express.confirm.end") ? "确认收货" :
                                                code.equals("refundApply") ? "申请退款" :
                                                        code.equals("returnProductApply") ? "申请退货" :
                                                                code.equals("lsmall:order.return.products.express.complete") ? "寄回商品" :
                                                                        code.equals("commentAndShowOrder") ? "评价晒单" :
                                                                                code.equals("addComment") ? "追加评价" :
                                                                                        code.equals("checkPickupCode") ? "查看提货码" :
                                                                                                code.equals("refundProcessing") ? "退款中" :
                                                                                                        code.equals("refundComplete") ? "退款完成" :
                                                                                                                code.equals("refundClosed") ? "退款关闭" :
                                                                                                                        code.equals("returnProductProcessing") ? "退款中" :
                                                                                                                                code.equals("returnProductExpressMerchantConfirm") ? "待商家收货" :
                                                                                                                                        code.equals("returnProductComplete") ? "退款完成" :
                                                                                                                                                code.equals("returnProductClosed") ? "退款关闭" :
                                                                                                                                                        code.equals("orderRefundApply") ? "订单退款" :
                                                                                                                                                                code.equals("orderRefundProcessing") ? "退款中" :
                                                                                                                                                                        code.equals("orderRefundComplete") ? "退款完成" :
                                                                                                                                                                                code.equals("orderRefundClosed") ? "退款关闭" :
                                                                                                                                                                                        "";
    }

    /**
     * 退货后商品的status变化
     */
    public void changeProduct(OrderDetail item) {
        // Applies only to order types "2" and "3" that are not whole-order refunds. For every
        // product in every sub-order, it finds the product with the same id in the parent's list
        // and copies the sub-order's status and status display onto it as parentType and
        // parentTypeDisplay. Example: a sub-order with status S holding product P sets P's
        // parentType to S in item. It mutates item in place.
        if (("2".equals(item.getOrderType()) || "3".equals(item.getOrderType())) && !item.getIsOrderRefund()) {
            List<OrderDetail> subOrders = item.getSubOrders();
            if (subOrders != null) {
                for (int i = 0; i < subOrders.size(); i++) {
                    OrderDetail orderDetailSub = subOrders.get(i);
                    String status = subOrders.get(i).getStatus();
                    String statusDisplay = subOrders.get(i).getStatusDisplay();
                    List<OrderDetail.OrderProductInfosBean> subProductInfos = orderDetailSub.getOrderProductInfos();
                    if (subProductInfos != null) {
                        for (int j = 0; j < subProductInfos.size(); j++) {
                            String productId = subProductInfos.get(j).getProductId();
                            for (int k = 0; k < item.getOrderProductInfos().size(); k++) {
                                OrderDetail.OrderProductInfosBean orderProductInfosBean = item.getOrderProductInfos().get(k);
                                if (productId.equals(orderProductInfosBean.getProductId())) {
                                    orderProductInfosBean.setParentType(status);
                                    orderProductInfosBean.setParentTypeDisplay(statusDisplay);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Packs the order and product id into the bundle layout doActions expects, and takes the order
     * id from the order itself.
     */
    public void onActionDo(final Activity activity, String tag, OrderDetail body, final String productId) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_BODY, body);
        bundle.putString(ORDER_PRODUCT_POSITION, productId);
        ActionsUtils.getInstance().doActions(tag, activity, body.getOrderId(), bundle);
    }

    /**
     * 根据标志设置显示  OrderDetailActivity或者OrderListActivity
     */
    public void setChildRealHolderData(final Activity context, final OrderDetail item, LinearLayout child_item, TextView tvOrderTime, TextView quantity_tv, TextView total_price_tv, LinearLayout listOrdersActionContainer, TextView order_state_tv, boolean isShowChildAction) {
        // Pattern "########0.00" always prints at least one integer digit and exactly two
        // decimals, for example 0.5 as "0.50" and 1234.5 as "1234.50".
        DecimalFormat decimalFormat = new DecimalFormat("########0.00");
        // Must run before the product rows are built, because they read parentTypeDisplay to show
        // each product's refund status.
        getInstance().changeProduct(item);
        final List<OrderDetail.OrderProductInfosBean> orderProductInfos = item.getOrderProductInfos();
        // The countdown runs only on the detail screen for status "f0". Every other case shows the
        // trimmed modify time.
        if ("f0".equals(item.getStatus()) && context instanceof OrderDetailActivity) {//未支付  且在OrderDetailActivity
            long expireTime = 0;
            try {
                // An unparseable expiry leaves expireTime at 0, so no countdown starts and this
                // branch leaves the time view untouched.
                expireTime = Long.parseLong(item.getExpireTime());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // expireTime is compared with currentTimeMillis, so it is epoch milliseconds. An
            // expiry ten minutes ahead first draws 600000 ms remaining, then hands off to cutDown
            // for one-second ticks.
            if (expireTime > System.currentTimeMillis()) {//判断超时时间
                TimeUtil.formatCountdown(context, tvOrderTime, (expireTime - System.currentTimeMillis()));
                orderDetailTimeCutDown = true;
                cutDown(item, context, expireTime, tvOrderTime);
            }
        } else {
            // Cuts the modify time at its last '.', so "10:05:09.0" shows as "10:05:09". A value
            // without '.' is shown whole.
            tvOrderTime.setText(item.getModifyTime().contains(".") ? item.getModifyTime().substring(0, item.getModifyTime().lastIndexOf(".")) : item.getModifyTime());
        }

        if (quantity_tv != null) {
            // Counts product entries, not units. Two products with quantities 3 and 1 show 2.
            quantity_tv.setText("共" + (orderProductInfos == null ? 0 : orderProductInfos.size()) + "件，应付总额： ");
        }

        order_state_tv.setText(item.getStatusDisplay());
        // Order-level buttons are rebuilt only when the caller passes a container. The empty
        // productId keeps getActionsArray on the order's own actions.
        if (listOrdersActionContainer != null) {
            listOrdersActionContainer.removeAllViews();
            getInstance().setChildAction(context, item, "", listOrdersActionContainer, "oaction");
        }

        // Cleared first so that binding the same container again replaces the rows instead of
        // appending duplicates.
        child_item.removeAllViews();
        if (orderProductInfos != null) {
            for (int i = 0; i < orderProductInfos.size(); i++) {
                final OrderDetail.OrderProductInfosBean orderProductInfosBean = orderProductInfos.get(i);
                View view = View.inflate(context, R.layout.item_order_detail_list_child, null);
                // Tapping a product row opens its product page through goShop, but only on the
                // detail screen.
                if (context instanceof OrderDetailActivity) {//点击跳转商品详情页状态只在OrderDetailActivity
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goShop(context, ConstantValues.getShopUrl() + "tmpl/product_detail.html?goods_id=" + orderProductInfosBean.getProductId(), false);
                        }
                    });
                }
                TextView tvOrderTitile = (TextView) view.findViewById(R.id.tv_order_titile);
                TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                TextView priceTv = (TextView) view.findViewById(R.id.price_tv);
                TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
                TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
                ImageView orderImg = (ImageView) view.findViewById(R.id.order_img);
                tvDesc.setText(orderProductInfosBean.getDesc());
                tvOrderTitile.setText(orderProductInfosBean.getTitle());
                int num = 0;
                try {
                    // A non-numeric quantity is shown as "X 0".
                    num = Integer.parseInt(orderProductInfosBean.getNum());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // A refund status label appears only on the list screen. On other screens, a
                // product that has a status leaves the label at its layout default, while a
                // product without one always hides it.
                if (!TextUtils.isEmpty(orderProductInfosBean.getParentTypeDisplay())) {//若有退款状态则显示在商品名称右侧，仅在订单列表页显示
                    if (context instanceof OrderListActivity) {
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(orderProductInfosBean.getParentTypeDisplay());
                    }
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
                priceTv.setText("¥ " + decimalFormat.format(orderProductInfosBean.getTransactionPrice()));
                PictureUtils.showImageView(context, orderProductInfosBean.getImage(), orderImg);
                tvNum.setText("X " + num);

                // Product-level buttons pass the product's id, so getActionsArray picks the
                // actions of the sub-order that contains it, filtered to "paction".
                if (isShowChildAction) {
                    LinearLayout listProductActionContainer = (LinearLayout) view.findViewById(R.id.list_bt_ll);
                    listProductActionContainer.removeAllViews();
                    getInstance().setChildAction(context, item, orderProductInfosBean.getProductId(), listProductActionContainer, "paction");
                }

                child_item.addView(view);
            }
        }
        if (total_price_tv != null) {
            total_price_tv.setText("¥ " + decimalFormat.format(item.getPayAmount()));
        }
    }

    /**
     * Each run posts one tick one second later on the time view. The tick redraws the remaining
     * time and calls cutDown again while more than 1000 ms remain; otherwise it shows the timeout
     * text. Example: 2500 ms left gives a tick at about 1500 ms that reschedules, then a tick at
     * about 500 ms that ends. When the status is not "f0" or the flag is cleared, the modify time
     * is shown instead.
     */
    private void cutDown(final OrderDetail orderDetail, final Activity context, final long expireTime, final TextView tvOrderTime) {
        if ("f0".equals(orderDetail.getStatus()) && orderDetailTimeCutDown) {
            tvOrderTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TimeUtil.formatCountdown(context, tvOrderTime, (expireTime - System.currentTimeMillis()));
                    if ((expireTime - System.currentTimeMillis()) > 1000) {
                        cutDown(orderDetail, context, expireTime, tvOrderTime);
                    } else {
                        tvOrderTime.setText("订单已超时，请重新下单");
                    }
                }
            }, 1000);
        } else {
            tvOrderTime.setText(orderDetail.getModifyTime().contains(".") ? orderDetail.getModifyTime().substring(0, orderDetail.getModifyTime().lastIndexOf(".")) : orderDetail.getModifyTime());
        }
    }

    /**
     * Immediate dismissal, used on failures and on the detail-screen delete path.
     */
    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The runnable checks the field when it runs, not when it is posted, so it dismisses whichever
     * dialog the field holds one delay later.
     */
    private void hideLoading(int timeDelay) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }, timeDelay);
        }
    }

    /**
     * Reuses the existing dialog, which keeps the activity it was created with until a hide sets
     * it to null. It calls show only when the dialog is not already showing.
     */
    private void showLoading(Activity context) {
        if (context != null) {
            if (dialog == null) {
                dialog = new CustomDialog(context, R.style.Custom_Progress, true);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Created with the instance, so it posts to the looper of the thread that first called
     * getInstance.
     */
    private Handler handler = new Handler();

    /**
     * Set while a startShop request is in flight, so further goShop calls return without doing
     * anything. It is cleared on both response and failure.
     */
    private boolean isBeginGoShop = false;

    /**
     * 开店并跳转
     */
    public void goShop(final Activity activity, final String url, final boolean isFinish) {
        // Fetches a shop token for the logged-in user, then opens ShopActivity on the given URL
        // with that token, the member id and from_type "2".
        if (!isBeginGoShop) {
            isBeginGoShop = true;
            HttpFactory.getInstance().startShop(Session.get(activity).getUserInfo().getId()).enqueue(new Callback<StartShop>() {
                @Override
                public void onResponse(Call<StartShop> call, Response<StartShop> response) {
                    isBeginGoShop = false;
                    // A missing body or an empty token opens nothing, and the tap ends with no
                    // feedback.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().getToken())) {
                        activity.startActivity(new Intent(activity, ShopActivity.class)
                                .putExtra("shopToken", response.body().getToken())
                                .putExtra("userId", response.body().getMemberId())
                                .putExtra("from_type", "2").putExtra("URL", url));
                        if (isFinish) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<StartShop> call, Throwable t) {
                    isBeginGoShop = false;
                }
            }, false);
        }

    }

    /**
     * Holds the most recent confirmation dialog. Each showDialog replaces it, and the doActions
     * listeners dismiss it through this field.
     */
    private WelrolioMultiDialogRound welrolioMultiDialogRound;

    /**
     * 自定义弹框
     */
    private void showDialog(Activity activity, String content, View.OnClickListener cancel, View.OnClickListener confirm) {
        // Builds and shows a cancel/confirm dialog for the given text. The dialog does not close
        // itself: the listeners passed in must dismiss it, and the ones in doActions do.
        welrolioMultiDialogRound = new WelrolioMultiDialogRound(activity, R.style.WelrolioDialog_null, content,
                "取消", "确认", cancel, confirm);
        welrolioMultiDialogRound.show();
    }
}
