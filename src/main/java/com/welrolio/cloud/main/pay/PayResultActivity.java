/*
 * Shows the outcome of a payment by polling the server for the order id passed in the launching
 * Intent until the result stops being pending. initData starts the loop by posting
 * MESSAGE_GET_PAY_RESULT to MyHandler, and MyHandler's handleMessage calls getPayResult. A failed
 * call, an empty body or a pending result schedules the same message again after
 * MESSAGE_GET_PAY_RESULT_DELAYED milliseconds. A final result fills in the status, amount, tips
 * and order button and writes the shared ConstantValues pay status. onDestroy nulls the handler,
 * which turns all later scheduling calls into no-ops and ends the loop.
 */
package com.welrolio.cloud.main.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.OrderDetailActivity;
import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.pay.entity.PayResultEntity;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.PriceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <功能描述> 支付结果页
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.ll_content)
    View llContent;
    @BindView(R.id.iv_payment_status)
    ImageView ivPaymentStatus;
    @BindView(R.id.tv_payment_status)
    TextView tvPaymentStutas;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.llc_order_info)
    LinearLayoutCompat llcOrderInfo;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.bt_order_detail)
    Button btOrderDetail;

    /**
     * Message code that MyHandler routes to getPayResult; it is also the code that is removed
     * before each post so that polls never stack.
     */
    public static final int MESSAGE_GET_PAY_RESULT = 1001; //获取支付结果
    /**
     * Used as the delay between polls, so a pending order is queried again about every two seconds
     * plus the time the request takes.
     */
    public static final int MESSAGE_GET_PAY_RESULT_DELAYED = 2000; //获取支付结果的重试间隔(毫秒)
    /**
     * Intent extra key that callers must fill; a missing or empty value shows a toast and no poll
     * is ever started.
     */
    public static final String PAY_RESULT_ORDER_ID = "OrderId";

    /**
     * Holds the activity only weakly, so a queued retry does not keep a finished activity
     * reachable; onDestroy sets it to null.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Starts as the Intent's order id, but renderContent replaces it with the first sub-order's id
     * once a final result arrives.
     */
    private String orderId;
    /**
     * One loading dialog shared by all polls; it is null whenever no dialog is showing.
     */
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        setListener();
        initData();
    }

    private void setListener() {
        tvDone.setOnClickListener(this);
        btOrderDetail.setOnClickListener(this);
    }

    private void initData() {
        orderId = getIntent().getStringExtra(PAY_RESULT_ORDER_ID);
        if (TextUtils.isEmpty(orderId)) {
            ShowMessage.showToast(this, "订单编号异常");
        } else {
            // Set to 2 before the first poll, so it stays 2 unless an "f1" result later changes it
            // to 1.
            ConstantValues.PAY_STATUS = 2;
            // Posted without delay, so the first query runs on a later pass of the message loop
            // rather than inside onCreate.
            sendEmptyMessage(MESSAGE_GET_PAY_RESULT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_done:
                finish();
                break;
            case R.id.bt_order_detail:
                if (TextUtils.isEmpty(orderId)) {
                    ShowMessage.showToast(v.getContext(), getString(R.string.error_data));
                } else {
                    // The detail screen opens with the stored pay-complete id, not with orderId.
                    // renderContent stores that id only when the order has exactly one sub-order.
                    if (!TextUtils.isEmpty(ConstantValues.getPayCompleteOrderId())) {
                        startActivity(new Intent(v.getContext(), OrderDetailActivity.class).putExtra("order_id", ConstantValues.getPayCompleteOrderId()));
                    }
                    // Closes this screen whether or not a detail screen was started.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible stretch of this screen is timed as
        // one page view.
        TCAgent.onPageEnd(this, "支付结果");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "支付结果");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // After this, any callback still in flight reaches sendEmptyMessageDelayed, finds the
            // handler null and schedules nothing.
            mHandler.removeMessages(MESSAGE_GET_PAY_RESULT);
            mHandler = null;
        }
        // Dismisses the loading dialog so it does not outlive this activity's window.
        hideLoading();
    }

    /**
     * 获取支付结果
     */
    public void getPayResult() {
        PersonInfo userInfo = mSession.getUserInfo();
        // With no signed-in user, no request is made and no retry is scheduled, so polling stops
        // here.
        if (userInfo != null) {
            // Runs on every poll; the dialog is reused, so it stays up across retries until
            // renderUI reaches a final result.
            showLoading(this);
            HttpFactory.getInstance().getPayResult(userInfo.getId(), orderId).enqueue(new Callback<PayResultEntity>() {
                @Override
                public void onResponse(Call<PayResultEntity> call, Response<PayResultEntity> response) {
                    // A non-2xx HTTP status is handled like a network failure: another poll after
                    // the fixed delay.
                    if (response.isSuccessful()) {
                        renderUI(response.body());
                    } else {
                        sendEmptyMessageDelayed(MESSAGE_GET_PAY_RESULT, MESSAGE_GET_PAY_RESULT_DELAYED);
                    }
                }

                @Override
                public void onFailure(Call<PayResultEntity> call, Throwable t) {
                    sendEmptyMessageDelayed(MESSAGE_GET_PAY_RESULT, MESSAGE_GET_PAY_RESULT_DELAYED);
                }
            }, false);
        }
    }

    /**
     * UI渲染
     * f1支付成功 f12支付失败  f0 表示待支付
     */
    private void renderUI(PayResultEntity payResultEntity) {
        if (payResultEntity == null) {
            // An empty body is not treated as final; the same query runs again after the delay.
            sendEmptyMessageDelayed(MESSAGE_GET_PAY_RESULT, MESSAGE_GET_PAY_RESULT_DELAYED);
        } else {
            String result = payResultEntity.getResult();
            // "f0" keeps the loop going, and the dialog stays visible.
            if ("f0".equals(result)) {
                sendEmptyMessageDelayed(MESSAGE_GET_PAY_RESULT, MESSAGE_GET_PAY_RESULT_DELAYED);
            } else {
                // Any result other than "f0" ends polling. A value that is neither "f1" nor "f12"
                // only closes the dialog and leaves the content hidden.
                hideLoading();
                if ("f1".equals(result)) {
                    ConstantValues.PAY_STATUS = 1;
                    llContent.setVisibility(View.VISIBLE);
                    ivPaymentStatus.setImageResource(R.drawable.icon_success);
                    tvPaymentStutas.setText(R.string.common_payment_success);
                    renderContent(payResultEntity, true);
                } else if ("f12".equals(result)) {
                    ConstantValues.PAY_STATUS = 2;
                    llContent.setVisibility(View.VISIBLE);
                    ivPaymentStatus.setImageResource(R.drawable.icon_failure);
                    tvPaymentStutas.setText(R.string.common_payment_failure);
                    renderContent(payResultEntity, false);
                }
            }
        }
    }

    /**
     * 渲染内容
     * flagForPayment 为true表示支付成功
     */
    private void renderContent(PayResultEntity payResultEntity, boolean flagForPayment) {
        if (payResultEntity != null) {
            // The amount is shown with a sign by PriceUtil.
            tvAmount.setText(PriceUtil.formatPriceSigned(payResultEntity.getPayAmount()));
            OrderDetail order = payResultEntity.getOrder();
            if (order != null) {
                // For channel code "lsmall", the detail button is shown and the server's
                // description is used as the tip. Other channels get a fixed tip chosen by the
                // success flag, and the button keeps its layout visibility.
                if ("lsmall".equals(order.getChannelCode())) {
                    btOrderDetail.setVisibility(View.VISIBLE);
                    tvTips.setText(payResultEntity.getDescription());
                } else {
                    tvTips.setText(getString(flagForPayment ? R.string.payment_success_park_tips : R.string.payment_failure_tips));
                }
                List<OrderDetail> subOrders = order.getSubOrders();
                // Only the first sub-order is read, and its id overwrites orderId, which the
                // detail button checks.
                if (subOrders != null && subOrders.size() > 0) {
                    OrderDetail orderDetail = subOrders.get(0);
                    if (orderDetail != null) {
                        orderId = orderDetail.getOrderId();
                        // Example: with one sub-order "A", "A" is stored as the pay-complete id
                        // and the button reads as order detail. With two sub-orders, nothing is
                        // stored here and the button reads as view order.
                        if (subOrders.size() == 1) {
                            ConstantValues.setPayCompleteOrderId(orderId);
                            btOrderDetail.setText(getString(R.string.common_order_detail));
                        } else {
                            btOrderDetail.setText(getString(R.string.common_view_order));
                        }
                    }
                }
            }
            // The order info block is shown even when the order is null; then only the amount is
            // filled in.
            llcOrderInfo.setVisibility(View.VISIBLE);
        }
    }

    private void sendEmptyMessage(int what) {
        if (mHandler != null) {
            // Removing first keeps at most one message of this code pending, so overlapping
            // callbacks cannot start parallel poll loops.
            mHandler.removeMessages(what);
            mHandler.sendEmptyMessage(what);
        }
    }

    private void sendEmptyMessageDelayed(int what, int Delayed) {
        if (mHandler != null) {
            // Same single-pending rule as sendEmptyMessage; once onDestroy has run, the null
            // handler makes this a no-op.
            mHandler.removeMessages(what);
            mHandler.sendEmptyMessageDelayed(what, Delayed);
        }
    }

    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showLoading(Activity context) {
        if (context != null) {
            if (dialog == null) {
                // Created lazily and reused until hideLoading drops it.
                dialog = new CustomDialog(context, R.style.Custom_Progress, true);
            }
            // Prevents show from being called again while an earlier poll's dialog is still up.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private static class MyHandler extends Handler {
        private final WeakReference<PayResultActivity> reference;

        public MyHandler(PayResultActivity activity) {
            this.reference = new WeakReference<PayResultActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PayResultActivity activity = reference.get();
            // If the activity has already been collected, the message is simply dropped.
            if (activity != null) {
                switch (msg.what) {
                    case MESSAGE_GET_PAY_RESULT:
                        activity.getPayResult();
                        break;
                    default:
                        break;
                }
            }

        }
    }
}
