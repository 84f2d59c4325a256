/*
 * Shows the detail page for one order: the order id comes from the launching Intent, and every
 * time the screen resumes, gets a new Intent or is swiped, the order is fetched through
 * HttpFactory. A successful response fans out to a set of init methods, each of which clears its
 * own container and refills it with rows inflated by small view factories. shopId is set while the
 * header is built and read later when the shop row is tapped. The loading dialog is shown by
 * reFresh and dismissed in both Retrofit callbacks.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.recycle.CircleImageView;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.demo.QRCodeEncoderUtil;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.AboutAccout.entity.ActionBean;
import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;
import com.welrolio.cloud.main.AboutAccout.entity.String2BeanFaPiaoInfo;
import com.welrolio.cloud.main.AboutAccout.entity.String2BeanOrderPaymentInfo;
import com.welrolio.cloud.main.AboutAccout.entity.String2BeanSupplierInfo;
import com.welrolio.cloud.utils.ActionsUtils;
import com.welrolio.cloud.utils.ConstantValues;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.iv_back)
    FrameLayout iv_back;//返回
    @BindView(R.id.tv_titile)
    TextView tv_titile;//标题

    @BindView(R.id.child_item)
    LinearLayout child_item;
    @BindView(R.id.ll_order_bottom_tabs)
    LinearLayout ll_order_bottom_tabs;
    @BindView(R.id.list_bt_ll)
    LinearLayout list_bt_ll;

    /**
     * One Gson instance, created in onCreate, decodes the JSON strings nested inside the order
     * response: supplier, payment and invoice info.
     */
    private Gson gson;
    //顶部头
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;//显示状态
    @BindView(R.id.order_info_ll)
    LinearLayout order_info_ll;
    @BindView(R.id.invoice_ll)
    LinearLayout invoice_ll;
    @BindView(R.id.order_state_tv)
    TextView order_state_tv;
    @BindView(R.id.order_time_tv)
    TextView order_time_tv;
    @BindView(R.id.price_information_ll)
    LinearLayout price_information_ll;
    @BindView(R.id.layout_shop)
    View layout_shop;//商店
    @BindView(R.id.iv_shop_head)
    CircleImageView ivShopHead;//店铺头像
    @BindView(R.id.tv_order_desc)
    TextView tvOrderDesc;//头部描述
    @BindView(R.id.layout_goods_get)
    View layout_goods_get;//商品领取方式（快递或提货码等）
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.layout_dianzipingzheng_ll)
    LinearLayout layoutDianZiPingZheng;


    //样式1
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    //样式2
    @BindView(R.id.price_rl)
    RelativeLayout price_rl;
    @BindView(R.id.line)
    View line;
    //样式3
    @BindView(R.id.service_tips)
    TextView serviceTips;
    @BindView(R.id.service_ll)
    LinearLayout service_ll;

    @BindView(R.id.my_swipe_refresh)
    SwipeRefreshLayout my_swipe_refresh;
    /**
     * Loading dialog: created lazily by showLoading and set back to null by hideLoading, so each
     * showLoading after a hide builds a new dialog.
     */
    private CustomDialog dialog;
    /**
     * Supplier id taken from the first product's supplierInfo in initHeader and used to build the
     * store URL when layout_shop is tapped; it keeps its previous value if a response has no
     * products.
     */
    private String shopId;
    /**
     * Read from the Intent in setViews, which runs both in onCreate and in onNewIntent, so a
     * re-delivered Intent switches the page to the new order.
     */
    private String order_id;

    /**
     * Always two decimals and at least one integer digit, for example 5 becomes "5.00" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("########0.00");

    /**
     * setListeners and setViews need the bound views, so they run after setContentView; no data is
     * requested here because onResume calls reFresh right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        gson = new Gson();
        setListeners();
        setViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the store page for the shopId stored by the last initHeader call.
            case R.id.layout_shop:
                //拿到商店地址
                ActionsUtils.getInstance().goShop(this, ConstantValues.getShopUrl() + "tmpl/store.html?store_id=" + shopId, false);
                break;
        }
    }


    /**
     * Hides the sections this screen never uses and reads the order id; it is safe to call again
     * because it only sets visibility and a field.
     */
    @Override
    public void setViews() {
        tv_titile.setText("订单详情");
        order_state_tv.setVisibility(View.GONE);
        price_rl.setVisibility(View.GONE);
        list_bt_ll.setVisibility(View.GONE);
        order_time_tv.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        order_id = getIntent().getStringExtra(ActionsUtils.ORDER_ID);
    }

    /**
     * Formats epoch-millisecond strings from the response, for example expiry times and inDate, as
     * local date-time text.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The user id comes from the session and the order id from the Intent, so setViews must have
     * run before this is called.
     */
    private void initData() {
        HttpFactory.getInstance().getOrderDetail(Session.get(this).getUserInfo().getId(), order_id).enqueue(new Callback<OrderDetail>() {
            @Override
            public void onResponse(Call<OrderDetail> call, Response<OrderDetail> response) {
                // The dialog is dismissed before the body is checked, so a failed or empty
                // response also clears the spinner, while the views keep the content of the
                // previous load.
                hideLoading();
                //初始化订单商品详情
                OrderDetail body = response.body();
                LogUtils.i("----->orders" + body);
                if (response.isSuccessful() && body != null && body != null) {
                    List<OrderDetail.OrderProductInfosBean> orderProductInfos = body.getOrderProductInfos();
                    // Products go first, and the header then reads the same product list for
                    // supplier info; each init method clears its own container, so repeated
                    // refreshes do not stack rows.
                    initProductInfo(body, orderProductInfos);
                    initHeader(body);
                    initServiceInfo(body);
                    initPriceInfo(body);
                    initOrderInfo(body);
                    initOrderInvoiceInfo(body);
                }
            }

            @Override
            public void onFailure(Call<OrderDetail> call, Throwable t) {
                // Network failure only logs and hides the dialog; nothing on screen is cleared.
                LogUtils.i("----->orders" + t.toString());
                hideLoading();
            }
        }, false);
    }

    //初始化头部
    private void initHeader(OrderDetail body) {
        // Contact, address and voucher rows are only rebuilt when express info is present.
        OrderDetail.OrderExpressInfoBean orderExpressInfo = body.getOrderExpressInfo();
        if (orderExpressInfo != null) {
            // Pick-up orders change the labels below from receiver wording to pick-up wording.
            boolean isPickUp = ("pickUp".equals(orderExpressInfo.getExpressType()));
            // Old voucher rows are removed before adding new ones so that a refresh does not
            // duplicate them.
            layoutDianZiPingZheng.removeAllViews();
            if (!TextUtils.isEmpty(orderExpressInfo.getExpressList())) {
                // Codes are separated by a full-width comma, so an ASCII comma does not split
                // them.
                String[] split = orderExpressInfo.getExpressList().split("，");
                boolean isHas = false;
                for (int i = 0; i < split.length; i++) {
                    String code = split[i];
                    StringBuffer newCode = new StringBuffer();
                    if (!TextUtils.isEmpty(code)) {
                        for (int j = 0; j < code.length(); j++) {
                            // Puts a space before every fourth character, index 0 included:
                            // "12345678" becomes " 1234 5678"; an empty code yields an empty
                            // buffer, and the raw code is shown instead.
                            if (j % 4 == 0) {
                                newCode.append(" " + code.substring(j, j + 1));
                            } else {
                                newCode.append(code.substring(j, j + 1));
                            }
                        }
                    }
                    // Express codes add no voucher row; only pick-up and verification codes set
                    // isHas.
                    if ("express".equals(orderExpressInfo.getExpressType())) {//快递
                    } else if ("pickUp".equals(orderExpressInfo.getExpressType())) {
                        //电子凭证
                        layoutDianZiPingZheng.addView(getPingZhengView("提货码：        ", TextUtils.isEmpty(newCode) ? code : newCode.toString(), false, Color.parseColor("#F82442")));
                        isHas = true;
                    } else if ("verification".equals(orderExpressInfo.getExpressType())) {//虚拟兑换码
                        //电子凭证
                        layoutDianZiPingZheng.addView(getPingZhengView("虚拟兑换码：  ", TextUtils.isEmpty(newCode) ? code : newCode.toString(), false, Color.parseColor("#F82442")));
                        isHas = true;
                    }
                }
                // The expiry row is added once after all codes, and only if at least one code row
                // was added; if inDate does not parse as a long, the text stays empty and
                // getPingZhengView hides the row.
                if (isHas) {
                    String inDate = "";
                    try {
                        inDate = simpleDateFormat.format(new Date(Long.parseLong(orderExpressInfo.getInDate())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    layoutDianZiPingZheng.addView(getPingZhengView("到期时间:      ", inDate, false, Color.parseColor("#a0a0a0")));
                }
            }

            // These labels are set even when no codes were present.
            String userNameBefore = isPickUp ? "提货人：" : "收货人：";
            String addressBefore = isPickUp ? "提货地址：" : "收货地址：";
            tvUserName.setText(userNameBefore + orderExpressInfo.getContactsName());
            tvUserPhone.setText(orderExpressInfo.getContactsNumber());
            tvAddressDetail.setText(addressBefore + orderExpressInfo.getContactsAddress());
            // Virtual products have nothing to deliver, so the receiver block is hidden.
            if ("virtual".equals(body.getOrderProductType())) {
                layout_goods_get.setVisibility(View.GONE);
            } else {
                layout_goods_get.setVisibility(View.VISIBLE);
            }
        }

        String formatTime = "";
        String inDateTime = "";
        try {

            // expireTime is an epoch-millisecond string; a null or non-numeric value leaves the
            // text empty instead of failing the header.
            formatTime = simpleDateFormat.format(new Date(Long.parseLong(body.getExpireTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If express info is null, the exception from this chain is caught here as well, and
            // inDateTime stays empty.
            inDateTime = simpleDateFormat.format(new Date(Long.parseLong(body.getOrderExpressInfo().getInDate())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server description carries {expireTime} and {inDate} tokens that are replaced with
        // the formatted times, or removed when these could not be parsed.
        tvOrderDesc.setText(body.getStatusDesc() == null ? "" : body.getStatusDesc().replace("{expireTime}", formatTime).replace("{inDate}", inDateTime));
        OrderDetail.OrderProductInfosBean orderProductInfosBean;
        if (body.getOrderProductInfos() != null && body.getOrderProductInfos().size() > 0) {
            orderProductInfosBean = body.getOrderProductInfos().get(0);
            String supplierInfo = orderProductInfosBean.getSupplierInfo();
            // supplierInfo is a JSON string inside the product; only the first product sets the
            // shop name and id.
            String2BeanSupplierInfo supplierInfoBean = gson.fromJson(supplierInfo, String2BeanSupplierInfo.class);
            if (supplierInfoBean != null) {
                shopId = supplierInfoBean.getSupplierId();
                tvShopName.setText(supplierInfoBean.getSupplierName());
            }
        }
        // Always passes the bundled shop logo resource with an empty url, whatever the supplier
        // is.
        PictureUtils.showImageView(this, R.mipmap.logo_shop, "", ivShopHead);
    }

    //头部　虚拟电子凭证
    private View getPingZhengView( String name, final String content, boolean isShowQr, int contentColor) {
        // Builds one label and value row; content is final because the QR branch reads it.
        View view = View.inflate(this, R.layout.layout_order_dianzipingzheng_item, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setTextColor(contentColor);
        ImageView imageQr = (ImageView) view.findViewById(R.id.image_qr);
        imageQr.setVisibility(View.GONE);
        tv_name.setText(name);
        tv_content.setText(content);

        // Empty content hides the whole row, which is how a missing expiry date disappears.
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        // The QR image is shown only when isShowQr is true, encoded from the trimmed content at
        // size 400; if encoding fails, a null bitmap is set.
        if (isShowQr) {
            Bitmap bitmap = null;
            try {
                bitmap = QRCodeEncoderUtil.encodeQRCodeAsBitmap(content.trim(), 400);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            imageQr.setImageBitmap(bitmap);
        }
        return view;
    }

    //初始化　样式3的所有数据容器
    private void initServiceInfo(OrderDetail body) {
        //叠加商品
        service_ll.removeAllViews();
        // These rows are fixed text and not taken from the response; the container is hidden at
        // the end of this method anyway.
        service_ll.addView(getServiceView("服务者信息： ", "张三", "", false));
        service_ll.addView(getServiceView("服务内容：  ", "ofo", "", false));
        service_ll.addView(getServiceView("服务地点：  ", "起点：摩托罗拉大厦", "终点：望京soho", false));
        service_ll.addView(getServiceView("服务时间：  ", "2017-09-09 13:00 - 2017-09-09 13:00 ", "（4小时）", false));
        service_ll.addView(getServiceView("联系人：  ", "张三 1255565455", "", true));
        //显示留言
        if (!TextUtils.isEmpty(body.getUserMessage())) {
            // Message and remarks are shown only when non-empty, and hidden otherwise, so old text
            // from an earlier load does not stay visible.
            serviceTips.setVisibility(View.VISIBLE);
            serviceTips.setText("留言：" + body.getUserMessage());
        } else {
            serviceTips.setVisibility(View.GONE);
        }


        //显示订单描述（备注）
        if (!TextUtils.isEmpty(body.getRemarks())) {
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(body.getRemarks());
        } else {
            tv_tips.setVisibility(View.GONE);
        }
        // The service rows stay hidden while the message and remarks above keep their own
        // visibility.
        service_ll.setVisibility(View.GONE);//无效
    }

    //价格显示信息
    private void initPriceInfo(OrderDetail body) {
        //叠加价格信息
        if (body != null) {
            // Each amount row is added only when its value is non-zero, so a free order with no
            // discounts shows no price rows at all.
            price_information_ll.removeAllViews();
            if (body.getProductsTotalAmount() != 0)
                price_information_ll.addView(getPriceView("商品总价： ", "¥ ", decimalFormat.format(body.getProductsTotalAmount()), false));
            if (body.getProductsTotalDiscountAmount() != 0)
                price_information_ll.addView(getPriceView("活动优惠： ", "-¥ ", decimalFormat.format(body.getProductsTotalDiscountAmount()), false));
            if (body.getStoreTotalDiscountAmount() != 0)
                price_information_ll.addView(getPriceView("优惠券： ", "-¥ ", decimalFormat.format(body.getStoreTotalDiscountAmount()), false));
            if (body.getOtherDiscountAmount() != 0)
                price_information_ll.addView(getPriceView("其他折扣： ", "-¥ ", decimalFormat.format(body.getOtherDiscountAmount()), false));
            if (body.getFreight() != 0)
                price_information_ll.addView(getPriceView("运费： ", "¥ ", decimalFormat.format(body.getFreight()), false));
            // The pay amount is the last row, red and without a divider; status "f0" selects the
            // amount-due label, any other status the paid label.
            if (body.getPayAmount() != 0)
                price_information_ll.addView(getPriceView("f0".equals(body.getStatus()) ? "应付款" : "实付款： ", "¥ ", decimalFormat.format(body.getPayAmount()), true));
        }
    }

    //获取订单信息
    private void initOrderInfo(OrderDetail body) {
        order_info_ll.removeAllViews();
        // The whole block is hidden when the payment info string is missing or empty, even though
        // the order number and times are available.
        if (body == null || body.getOrderPaymentInfo() == null || TextUtils.isEmpty(body.getOrderPaymentInfo().getInfo())) {
            order_info_ll.setVisibility(View.GONE);     //tradeNo   orderTime  paymentChannel  orderSn
        } else {
            order_info_ll.setVisibility(View.VISIBLE);
            String info = body.getOrderPaymentInfo().getInfo();
            // The payment info is a JSON string that carries the payment channel and trade number.
            String2BeanOrderPaymentInfo string2BeanOrderPaymentInfo = gson.fromJson(info, String2BeanOrderPaymentInfo.class);
            order_info_ll.addView(getDefaultView("订单号:              ", body.getOriginalOrderSn()));
            try {
                if (body.getCreationTime() != null) {
                    // Times are cut at the last dot to drop fractional seconds, for example
                    // "10:30:15.0" becomes "10:30:15"; a value without a dot is shown unchanged,
                    // and a null time adds no row.
                    order_info_ll.addView(getDefaultView("下单时间:          ", body.getCreationTime().contains(".") ? body.getCreationTime().substring(0, body.getCreationTime().lastIndexOf(".")) : body.getCreationTime()));
                }
                if (body.getPaymentCompleteTime() != null) {
                    order_info_ll.addView(getDefaultView("支付时间:          ", body.getPaymentCompleteTime().contains(".") ? body.getPaymentCompleteTime().substring(0, body.getPaymentCompleteTime().lastIndexOf(".")) : body.getPaymentCompleteTime()));
                }
                if (body.getDeliverTime() != null) {
                    order_info_ll.addView(getDefaultView("发货时间:          ", body.getDeliverTime().contains(".") ? body.getDeliverTime().substring(0, body.getDeliverTime().lastIndexOf(".")) : body.getDeliverTime()));
                }
                if (body.getDealCompleteTime() != null) {
                    order_info_ll.addView(getDefaultView("交易完成时间:  ", body.getDealCompleteTime().contains(".") ? body.getDealCompleteTime().substring(0, body.getDealCompleteTime().lastIndexOf(".")) : body.getDealCompleteTime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only channels containing "alipay" get a label; any other channel gives an empty
            // string, which hides the row in getDefaultView.
            order_info_ll.addView(getDefaultView("支付方式:          ", (string2BeanOrderPaymentInfo.getPaymentChannel() != null && string2BeanOrderPaymentInfo.getPaymentChannel().contains("alipay") ? "支付宝支付" : "")));
            order_info_ll.addView(getDefaultView("支付交易单号:  ", string2BeanOrderPaymentInfo.getTradeNo()));
        }
    }

    //获取发票信息
    private void initOrderInvoiceInfo(OrderDetail body) {
        invoice_ll.removeAllViews();
        // The same rule applies as for payment info: a null or empty invoice string hides the
        // block.
        if (body == null || body.getOrderInvoiceInfo() == null || TextUtils.isEmpty(body.getOrderInvoiceInfo().getInfo())) {
            invoice_ll.setVisibility(View.GONE);
        } else {
            // Each invoice field row hides itself through getDefaultView when its value is empty.
            String2BeanFaPiaoInfo string2BeanFaPiaoInfo = gson.fromJson(body.getOrderInvoiceInfo().getInfo(), String2BeanFaPiaoInfo.class);
            invoice_ll.setVisibility(View.VISIBLE);
            invoice_ll.addView(getDefaultView("发票类型:  ", string2BeanFaPiaoInfo.getType()));
            invoice_ll.addView(getDefaultView("发票抬头:  ", string2BeanFaPiaoInfo.getTitle()));
            invoice_ll.addView(getDefaultView("发票内容:  ", string2BeanFaPiaoInfo.getContent()));
            invoice_ll.addView(getDefaultView("纳税人识别号:  ", string2BeanFaPiaoInfo.getInv_code()));//inv_code
        }
    }

    //获取服务信息  动态叠加
    private View getServiceView(String name, String content, String content2, boolean isLast) {
        View view = View.inflate(this, R.layout.layout_service_information, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(name);
        TextView tv_desc_start = (TextView) view.findViewById(R.id.tv_desc_start);
        tv_desc_start.setText(content);
        TextView tv_desc_end = (TextView) view.findViewById(R.id.tv_desc_end);
        // The second text is shown only when non-empty, for example the end point of a route.
        tv_desc_end.setVisibility(TextUtils.isEmpty(content2) ? View.GONE : View.VISIBLE);
        tv_desc_end.setText(content2);
        final View service_line = view.findViewById(R.id.service_line);
        // The last row drops its divider so that the list ends without a trailing line.
        service_line.setVisibility(isLast ? View.GONE : View.VISIBLE);
        return view;
    }


    //获取价格信息
    private View getPriceView(String name, String Rmb, String content, boolean isLast) {
        View view = View.inflate(this, R.layout.layout_price_information_item, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_money_info = (TextView) view.findViewById(R.id.tv_money_info);
        tv_name.setText(name);
        // An empty amount hides the row, but callers always pass formatted numbers, so this only
        // happens for an empty string.
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            tv_money_info.setText(Rmb + content);
        }
        final View price_line = view.findViewById(R.id.price_line);
        // isLast marks the total: no divider and highlighted color; other rows get the divider and
        // normal text color.
        if (isLast) {
            price_line.setVisibility(View.GONE);
            tv_money_info.setTextColor(Color.parseColor("#F82442"));
        } else {
            price_line.setVisibility(View.VISIBLE);
            tv_money_info.setTextColor(Color.parseColor("#3c3c3c"));
        }
        return view;
    }

    //默认布局   订单信息  支付信息 ，发票信息
    private View getDefaultView(String name, final String content) {
        View view = View.inflate(this, R.layout.layout_order_information_item, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_name.setText(name);
        // An empty or null value hides the row, so optional fields need no checks at the call
        // site.
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        return view;
    }


    //进行订单商品详情初始化
    private void initProductInfo(final OrderDetail body, List<OrderDetail.OrderProductInfosBean> orderProductInfos) {
        // The bottom bar is assumed to have at least three TextView children; all are hidden
        // first, and only the actions found below switch them back on.
        this.ll_order_bottom_tabs.getChildAt(0).setVisibility(View.GONE);
        this.ll_order_bottom_tabs.getChildAt(1).setVisibility(View.GONE);
        this.ll_order_bottom_tabs.getChildAt(2).setVisibility(View.GONE);
        child_item.removeAllViews();
        if (orderProductInfos != null) {
            // Product rows, order time and status text are filled by ActionsUtils and not here.
            ActionsUtils.getInstance().setChildRealHolderData(OrderDetailActivity.this, body, child_item, tvOrderTime, null, null, null, tvOrderStatus, true);
        }

        // The actions are walked from the end of the array, so the list holds them in reverse JSON
        // order.
        JSONArray actions = ActionsUtils.getInstance().getActionsArray(body, "");
        if (actions != null) {
            List<ActionBean> actionBeenlist = new ArrayList<>();
            for (int j = actions.length() - 1; j >= 0; j--) {
                JSONObject jsonObject = actions.optJSONObject(j);
                if (jsonObject != null) {
                    String code = jsonObject.optString("code");
                    // The type is lower-cased, so "OAction" and "oaction" both match; other action
                    // types are dropped.
                    String type = jsonObject.optString("type").toLowerCase();
                    if ("oaction".equals(type)) {//订单extends操作
                        actionBeenlist.add(new ActionBean(ActionsUtils.getInstance().getActionTitle(code), code, type));
                    }
                }
            }
            // At most three buttons exist, so only the first three list entries are used, that is,
            // the last three order actions in the JSON.
            int i1 = actionBeenlist.size() > 3 ? 3 : actionBeenlist.size();
            if (i1 == 0) {
                this.ll_order_bottom_tabs.setVisibility(View.GONE);
            } else {
                boolean isVisiable = false;
                // Buttons fill from the right: with list [A, B], B goes to child 2 and A to child
                // 1, while child 0 stays hidden.
                for (int i = i1 - 1, btnPosition = 2; i >= 0; i--, btnPosition--) {
                    final TextView textView = (TextView) this.ll_order_bottom_tabs.getChildAt(btnPosition);
                    // A code without a title keeps its button hidden, though its text, tag and
                    // listener are still set.
                    if (TextUtils.isEmpty(ActionsUtils.getInstance().getActionTitle(actionBeenlist.get(i).getCode()))) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        isVisiable = true;
                    }
                    textView.setText(ActionsUtils.getInstance().getActionTitle(actionBeenlist.get(i).getCode()));
                    // The tag holds the action code and is read when the button is clicked, so a
                    // later refresh that reuses the button changes what it does.
                    textView.setTag(actionBeenlist.get(i).getCode());
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each handler also captures the body from this load and passes it
                            // with the code to ActionsUtils.
                            String tag = (String) textView.getTag();
                            ActionsUtils.getInstance().onActionDo(OrderDetailActivity.this, tag, body, "");
                        }
                    });
                }
                // The bar is only switched on here; when every title is empty, its earlier
                // visibility stays.
                if (isVisiable) {
                    this.ll_order_bottom_tabs.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //所有数据数据刷新，重新显示
    public void reFresh() {
        // The dialog is shown before the request, and the callbacks hide it again.
        showLoading(this);
        initData();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
        layout_shop.setOnClickListener(this);
        // Swipe refresh reloads without the dialog.
        my_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right after the request is queued and does not wait for
                // the response.
                initData();
                my_swipe_refresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void hideLoading() {
        // Setting the field to null makes the next showLoading create a new dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showLoading(Activity v) {
        if (v != null) {
            // The dialog is reused while it exists, and the isShowing check stops a second show
            // when reFresh is called twice in a row.
            if (dialog == null) {
                dialog = new CustomDialog(v, R.style.Custom_Progress, true);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under the same page name.
        TCAgent.onPageStart(this, "订单详情");
        // The order is fetched again on every resume, so returning from an action screen shows the
        // current state.
        reFresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "订单详情");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Intent is replaced first, because setViews reads the order id from getIntent().
        setIntent(intent);
        setViews();
        reFresh();
    }
}
