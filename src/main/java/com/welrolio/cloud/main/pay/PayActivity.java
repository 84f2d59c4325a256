/*
 * Payment screen opened with a JsToNativeOrderInfo under ORDER_INFO. It first queries the order.
 * If the amount due is zero, it goes straight to the result screen; otherwise it shows the amount,
 * a countdown to the pay expiry and a list holding only the first alipay channel. Tapping that
 * channel posts a pay request; a reply with status f0 and payment type alipay runs the Alipay SDK
 * on a worker thread, and mHandler handles the result on the main thread. State fills in order
 * (orderInfo, mOrderEnquireEntity, mPayEntity), and each later step returns early when an earlier
 * value is missing.
 */
package com.welrolio.cloud.main.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.pay.entity.AlipayResult;
import com.welrolio.cloud.main.pay.entity.JsToNativeOrderInfo;
import com.welrolio.cloud.main.pay.entity.OrderEnquireEntity;
import com.welrolio.cloud.main.pay.entity.OrderEnquireRequestInfo;
import com.welrolio.cloud.main.pay.entity.PayChannel;
import com.welrolio.cloud.main.pay.entity.PayEntity;
import com.welrolio.cloud.main.pay.entity.PayRequestInfo;
import com.welrolio.cloud.main.views.CustomRoundDialog;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.PriceUtil;
import com.welrolio.cloud.utils.TimeUtil;
import com.tendcloud.tenddata.TCAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Both flags equal 1, but each goes to a different handler (mHandler or countDownHandler), so
     * they never clash.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int MSG_WHAT_COUNTDOWN = 1;

    /**
     * Intent extra key. initData reads a Serializable under this key and ignores anything that is
     * not a JsToNativeOrderInfo.
     */
    public static final String ORDER_INFO = "order_info";

    @BindView(R.id.back_iv)
    ImageView backIv;

    @BindView(R.id.rl_countdown)
    RelativeLayout rlCountdown;

    @BindView(R.id.tv_countdown)
    TextView tvCountdown;

    @BindView(R.id.tv_countdown_desc)
    TextView tvCountdownDesc;

    /**
     * renderPaymentUI makes this visible only when the amount due is not zero.
     */
    @BindView(R.id.ll_payment_type)
    View llcPaymentType;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.lv_payment_type)
    ListView lvPaymentType;

    /**
     * Shows orderInfo.toString(), as set in initData.
     */
    @BindView(R.id.tv_sn)
    TextView tvSn;

    /**
     * Set from the order query reply. placeOrder takes the order id from here and returns early
     * while it is null.
     */
    private OrderEnquireEntity mOrderEnquireEntity;
    private JsToNativeOrderInfo orderInfo;
    /**
     * Set only when the pay reply has status f0. payResult reads its order id after a 9000 result.
     */
    private PayEntity mPayEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setListener();
        // Starts the order query; the payment list appears only when the reply arrives.
        initData();
    }

    private void setListener() {
        backIv.setOnClickListener(this);
    }

    private void initData() {
        ConstantValues.cleanPayStatus();

        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(ORDER_INFO);
        // A missing or differently typed extra leaves orderInfo null, so no query runs and later
        // steps that need it return early.
        if (serializable != null && serializable instanceof JsToNativeOrderInfo) {
            orderInfo = (JsToNativeOrderInfo) serializable;
            orderEnquire(orderInfo);
            tvSn.setText(orderInfo.toString());
        }
    }

    private void orderEnquire(JsToNativeOrderInfo orderInfo) {
        if (orderInfo == null)
            return;
        PersonInfo userInfo = mSession.getUserInfo();
        if (userInfo == null)
            return;
        OrderEnquireRequestInfo orderEnquireRequestInfo = new OrderEnquireRequestInfo();
        orderEnquireRequestInfo.setChannelCode(orderInfo.getSource());
        orderEnquireRequestInfo.setOriginalOrderId(orderInfo.getOrder_no());
        orderEnquireRequestInfo.setOrderProductType(orderInfo.getType());
        // 订单查询
        HttpFactory.getInstance()
                .getOrdersEnquire(userInfo.getId(), orderInfo.getSource(), orderInfo.getOrder_no(), orderInfo.getType())
                .enqueue(new Callback<OrderEnquireEntity>() {
            @Override
            public void onResponse(Call<OrderEnquireEntity> call, Response<OrderEnquireEntity> response) {
                if (response.isSuccessful()) {
                    mOrderEnquireEntity = response.body();
                    renderPaymentUI(mOrderEnquireEntity);
                }
            }

            @Override
            public void onFailure(Call<OrderEnquireEntity> call, Throwable t) {
                // Only network-level failures reach this callback; the user sees the raw exception
                // message.
                ShowMessage.showToast(PayActivity.this, t.getMessage());
            }
        }, false);
    }

    private void renderPaymentUI(OrderEnquireEntity mOrderEnquireEntity) {
        //待支付金额为0时，跳过支付步骤
        if (mOrderEnquireEntity == null)
            return;
        // Float.compare returns 0 only for an exact match, so an amount such as 0.001 still shows
        // the payment list.
        if (Float.compare(0, mOrderEnquireEntity.getPayAmount()) == 0) {
            paySuccess(mOrderEnquireEntity.getOrderId());
        } else {
            llcPaymentType.setVisibility(View.VISIBLE);
            refreshCountdown(mOrderEnquireEntity);
            tvCountdownDesc.setText(mOrderEnquireEntity.getPayDescription());
            tvAmount.setText(PriceUtil.formatPriceSigned(mOrderEnquireEntity.getPayAmount()));
            // The adapter gets at most one channel, the first alipay one. A reply offering only
            // other channels shows an empty list.
            PaymentListAdapter adapter = new PaymentListAdapter(this, formatPayChannels(mOrderEnquireEntity.getPayChannels()));
            lvPaymentType.setAdapter(adapter);
            lvPaymentType.setOnItemClickListener(this);
        }
    }

    /**
     * 筛选支付方式，只保留第一个支付宝支付方式
     */
    private List<PayChannel> formatPayChannels(List<PayChannel> payChannels) {
        // Example: ids weichat, alipay, alipay give a one-item list holding the first alipay
        // entry. Null entries are skipped, and a null or empty input gives an empty list.
        List<PayChannel> payChannelList = new ArrayList<>();
        if (payChannels != null && payChannels.size() > 0) {
            for (PayChannel payChannel : payChannels) {
                if (payChannel != null) {
                    String channel = payChannel.getId();
                    if ("alipay".equals(channel)) {
                        payChannelList.add(payChannel);
                        break;
                    }
                }
            }
        }
        return payChannelList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter built in renderPaymentUI, so only PayChannel items start
        // an order.
        Object itemAtPosition = parent.getItemAtPosition(position);
        if (itemAtPosition != null && itemAtPosition instanceof PayChannel) {
            PayChannel info = (PayChannel) itemAtPosition;
            // Each tap sends a new pay request and a new analytics event.
            placeOrder(info.getId());
            TCAgentOnEvent(view, info);//计算支付成功率(切入)
        }
    }

    /**
     * 计算支付成功率(切入)
     */
    private void TCAgentOnEvent(View view, PayChannel info) {
        // The ids alipay and weichat map to fixed labels. Any other id falls back to the channel
        // title, which may be null.
        if (info != null) {
            String channel = info.getTitle();
            if ("alipay".equals(info.getId())) {
                channel = "支付宝支付";
            } else if ("weichat".equals(info.getId())) {
                channel = "微信支付";
            }
            TCAgent.onEvent(view.getContext(), "支付方式", channel);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener in setListener.
        switch (v.getId()) {
            case R.id.back_iv:
                backDialog(v.getContext());
                break;
            default:
                break;
        }
    }

    private void placeOrder(final String payType) {
        if (mOrderEnquireEntity == null || orderInfo == null)
            return;

        PersonInfo userInfo = mSession.getUserInfo();
        if (userInfo == null)
            return;
        // 支付
        PayRequestInfo entity = new PayRequestInfo();
        // The JS source value is sent as both the channel code and the channel.
        entity.setChannelCode(orderInfo.getSource());
        entity.setChannel(orderInfo.getSource());
        entity.setOriginalOrderId(orderInfo.getOrder_no());
        entity.setOrderProductType(orderInfo.getType());
        entity.setPayType(payType);
        // The order id comes from the query reply, not from the JS order info.
        entity.setOrderId(mOrderEnquireEntity.getOrderId());

        HttpFactory.getInstance().postPay(userInfo.getId(), entity).enqueue(new Callback<PayEntity>() {
            @Override
            public void onResponse(Call<PayEntity> call, Response<PayEntity> response) {
                if (response.isSuccessful()) {
                    pay(response.body());
                }
            }

            @Override
            public void onFailure(Call<PayEntity> call, Throwable t) {
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, false);
    }

    private void pay(PayEntity body) {
        if (body == null)
            return;

        // Any status other than f0 is treated as a cancelled order, and the dialog's confirm
        // button sets pay status 3 and finishes. An f0 reply with a payment type other than alipay
        // is stored, but nothing is launched.
        if (!"f0".equals(body.getOrderStatus())) {
            timeoutDialog(mContext, getString(R.string.error_order_cancel));
        } else {
            mPayEntity = body;
            if ("alipay".equals(body.getPaymentType())) {
                alipay(body.getPaymentStr());
            }
        }
    }


    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    private void alipay(final String orderInfo) {
        // PayTask.payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread.
        // The result map is then sent back through mHandler. The true flag asks the SDK to show
        // its loading view.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    payResult(payResult);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void payResult(AlipayResult payResult) {
        if (payResult == null)
            return;

        payResult.getResult();
        String resultStatus = payResult.getResultStatus();

        // Only status 9000 counts as success. Any other status logs the result and shows its memo,
        // leaving the screen open so the channel can be tapped again.
        if (TextUtils.equals(resultStatus, "9000")) {
            PersonInfo userInfo = mSession.getUserInfo();
            // If there is no signed-in user or no stored pay reply, a success result is ignored
            // and the screen stays open.
            if (userInfo == null || mPayEntity == null)
                return;

            paySuccess(mPayEntity.getOrderId());

        } else {
            LogUtils.d(payResult.toString());
            ShowMessage.showToast(this, payResult.getMemo());
        }
    }

    /**
     * Used both for a zero amount and for a 9000 result. finish removes this screen, so going back
     * from the result screen does not return here.
     */
    private void paySuccess(String orderId) {
        TCAgent.onEvent(mContext, "支付成功");
        startActivity(new Intent(this, PayResultActivity.class).putExtra("OrderId", orderId));
        finish();
    }


    /**
     * Pay expiry in epoch milliseconds, parsed from the reply; each countdown tick compares it
     * with System.currentTimeMillis.
     */
    private long finishTime = 0L;

    private void refreshCountdown(OrderEnquireEntity mOrderEnquireEntity) {
        if (mOrderEnquireEntity == null)
            return;
        String payExpireTime = mOrderEnquireEntity.getPayExpireTime();
        if (TextUtils.isEmpty(payExpireTime))
            return;
        try {
            // A non-numeric expiry is only logged, so no countdown starts and no timeout dialog
            // ever appears.
            finishTime = Long.parseLong(payExpireTime);
            runCountDown();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void runCountDown() {
        sendEmptyMessageDelayed(MSG_WHAT_COUNTDOWN, 1000L);
    }

    private void sendEmptyMessageDelayed(int what, long delayMills) {
        if (countDownHandler != null) {
            // Removing pending messages first keeps a single tick chain running, even if the
            // countdown is started twice.
            countDownHandler.removeMessages(what);
            countDownHandler.sendEmptyMessageDelayed(what, delayMills);
        }
    }

    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_COUNTDOWN:
                    // Example: with the expiry 5,500 ms away, this tick shows that span and
                    // schedules another about a second later. The remaining time then falls
                    // through roughly 4,500, 3,500, 2,500 and 1,500 to 500, which is under 1,000,
                    // so the timeout dialog opens and ticking stops.
                    long diff = finishTime - System.currentTimeMillis();
                    TimeUtil.formatCountdown(PayActivity.this, tvCountdown, diff);
                    if (diff < 1000L) {
                        PayActivity.this.timeoutDialog(mContext, getString(R.string.error_order_timeout));
                    } else {
                        runCountDown();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "支付订单");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "支付订单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks and the handler reference means sendEmptyMessageDelayed schedules
        // nothing more after the screen is destroyed.
        if (countDownHandler != null) {
            countDownHandler.removeMessages(MSG_WHAT_COUNTDOWN);
            countDownHandler = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key shows the same confirm dialog as the back icon instead of closing the
        // screen at once.
        backDialog(mContext);
    }

    private void backDialog(final Context context) {
        if (context != null) {
            // The first button gives up, setting pay status 4; the second passes no listener. The
            // dialog is not cancelable, so back or an outside tap does not dismiss it.
            Dialog dialog = new CustomRoundDialog(context, "超过订单支付时效后，订单将被取消，请尽快完成支付。", "放弃", "继续支付", new OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    giveUpPayment();
                }
            }, null);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void timeoutDialog(final Context context, String msg) {
        // Without a context, the screen just finishes without setting a pay status.
        if (context == null) {
            finish();
        } else {
            Dialog dialog = new CustomRoundDialog(context, msg, null, "确定", null, new OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    timeout();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void timeout() {
        // Status 3 is set both for the expiry timeout and for a cancelled order, since both go
        // through timeoutDialog. The value stays in the shared ConstantValues after this screen
        // finishes.
        ConstantValues.PAY_STATUS = 3;
        finish();
    }

    private void giveUpPayment() {
        TCAgent.onEvent(mContext, "支付页返回");
        // Status 4 marks that the user chose to give up from the back dialog.
        ConstantValues.PAY_STATUS = 4;
        finish();
    }
}
