/*
 * An Android screen that either collects a refund or return request (reason, note, amount and up
 * to three photos) or shows the progress and details of one already underway, including the step
 * where the buyer enters the return courier. onCreate reads the order id and an action code from
 * the intent, and initType maps that code to REFUND_TYPE: 1 refund apply, 2 return apply, 3
 * courier entry, 4 refund detail, 5 return detail. REFUND_TYPE decides which of four panels show.
 * initData then renders the products from the bundled order and requests either refund reasons or
 * the courier list. For types 3 to 5 it also reloads the order to fill the detail panel and
 * progress graph. Picked photos are uploaded one at a time, and orderRefund waits until every
 * upload has returned before sending the application.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.BitmapUtil;
import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.JustDialog;
import com.cloud.lashou.widget.MyGridView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.WelroLioApplication;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.HttpUrls;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.AboutAccout.entity.ExpressesBeans;
import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;
import com.welrolio.cloud.main.AboutAccout.entity.RefundReason;
import com.welrolio.cloud.main.scenes.entity.UpLoadImageResponse;
import com.welrolio.cloud.main.selectphoto.SelectPhotoActivity;
import com.welrolio.cloud.main.views.ScheduleView;
import com.welrolio.cloud.utils.ActionsUtils;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.permission.CheckPermission;
import com.welrolio.cloud.utils.permission.PermissionActivity;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 退款 退货申请 页面 及退款 退货详情页面
 */
public class RefundOrderActivity extends BaseActivity {
    /**
     * Filled with refund_sn parsed from the refund info JSON in initDetailInfo.
     */
    @BindView(R.id.tv_refund_id)
    TextView tv_refund_id;
    @BindView(R.id.tv_refund_num)
    TextView tv_refund_num;
    /**
     * Hidden in onCreate and shown by beginFlow only when the flow graph has at least one step.
     */
    @BindView(R.id.schedule_ll)
    ScheduleView schedule_ll;
    /**
     * Shows the buyer_message from the refund info JSON, or an empty string.
     */
    @BindView(R.id.tv_text_content)
    TextView tv_text_content;

    @BindView(R.id.et_edit_text)
    EditText etEditText;//编辑

    /**
     * Shows the current length over the limit, such as "37／100", updated by the text watcher.
     */
    @BindView(R.id.edit_count)
    TextView editCount;//限制条数

    /**
     * Bottom panel holding the wheel picker; the reason and courier rows show it, and the cancel
     * and conform buttons hide it.
     */
    @BindView(R.id.bottom_view)
    View popupWindowView;

    /**
     * Clicking this row opens the bottom picker, handled in onViewClicked.
     */
    @BindView(R.id.layout_reason_back)
    RelativeLayout layoutReasonBack;

    //    展示的图片路径
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Server URLs returned by successful uploads, in the order the uploads finish; refundBegin
     * sends them as refundImages, and orderRefund compares its size with picBackCount.
     */
    private List<String> imgUrl = new ArrayList<>();
//    图片显示的位置
    private MyGridView image_grid;
//    底部滚筒
    private WheelView wheelView;
//    选择的支持列表原因
    private WheelView.SelectObject selectedObj;
//    退款Money
    private TextView tv_refund_money;
//    支持原因 item
    private TextView tv_reason_back;
//    快递信息
    private TextView tv_kuai_di_name;
//    快递ID
    private TextView tv_kuai_di_id;
//    退款 退货 成功展示 快递信息
    private TextView tv_kuai_di_name_done;
//    退款 退货 成功展示 快递id
    private TextView tv_kuai_di_id_done;
//    退款金额
    private float  refundMoney;
//    渠道
    private String channel;
//    渠道码
    private String channelCode;
//    订单id
    private String order_id;
//    当前操作码
    private String actionCode;
//    提交按钮
    @BindView(R.id.conform_apply)
    Button conformApply;
//    进度说明
    @BindView(R.id.sub_tips)
    TextView sub_tips;
    /**
     * Scrolled back to the top after the product rows are added in initProduct.
     */
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
//    退款 退货提交
    @BindView(R.id.layout_edit_ifo)
    FrameLayout layout_edit_ifo;
//    退款 退货完成
    @BindView(R.id.layout_edit_ifo_done)
    FrameLayout layout_edit_ifo_done;
//    退货 快递输入页面
    @BindView(R.id.layout_refund_kuai_di)
    FrameLayout layout_refund_kuai_di;
//    退货 快递信息完成展示页面
    @BindView(R.id.layout_refund_kuai_di_done)
    FrameLayout layout_refund_kuai_di_done;
//    退款 退货 商品
    @BindView(R.id.layout_goods)
    LinearLayout layout_goods;
//退款金额框
    @BindView(R.id.tv_refund_money_max)
    TextView tv_refund_money_max;

    /**
     * Hidden for a whole-order refund application and shown for a single-product refund
     * application.
     */
    @BindView(R.id.layout_reason)
    View  layout_reason;
//退款 退货 item 右侧箭头
    private View right_arrow;
//    是否自提
    private boolean isPickUp = false;
//    是否已经开始上传 图片  便于写上传逻辑
    private boolean beginPostPic = false;
//    展示的图片数量
    private int picCount = 0;
    /**
     * Counts the images handed to postPicture across all picks, less any upload that failed, and
     * orderRefund compares it with imgUrl.size().
     */
    private int picBackCount = 0;
//    判断标签
    private int REFUND_TYPE = -1;
    /**
     * Besides being sent to the server, this decides whether getOrderId takes the first sub-order
     * id and whether initProduct shows one product or all of them.
     */
    private int isOrderRefund = 0;//1 为 整单退款，默认剩余都是子单退款
    /**
     * When picCount reaches this value, onActivityResult removes the "add" tile so no more photos
     * can be picked.
     */
    private int maxPic=3;//最多上传3张图片
//    商品id 子List使用，
    private String productRecId;
//    图片列表适配器
    private BaseAdapter baseAdapter;
//    对话框
    private JustDialog justDialog;
//    权限
    private CheckPermission checkPermission;
//    是否已经展示了对话框
    private boolean   justDialogIsShow = false;


    /**
     * The call order matters: initType sets REFUND_TYPE and panel visibility, initView looks up
     * views inside the panel initType left visible, initBottomGridView needs both REFUND_TYPE and
     * image_grid, and initData comes last because it fills those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refund_order);
        ButterKnife.bind(this);
        // Kept as a field because every tap on an add tile checks it before the photo picker
        // opens.
        checkPermission= CheckPermission.getInstance(this);
        // The intent's order id is only a starting value; getOrderId and the reloaded order detail
        // can replace it for detail screens.
        order_id = getIntent().getStringExtra(ActionsUtils.ORDER_ID);
        //用于退款退货 申请前判断使用
        actionCode = getIntent().getStringExtra("actionCode");
        initType();
        initView();
        setLisener();
        // Stays hidden until beginFlow receives a graph with steps.
        schedule_ll.setVisibility(View.GONE);//默认为隐藏
        initBottomGridView();
        initData();
    }

    private void initView() {
        // The submit button shows only for the three input types. Only type 1 is labelled "退款", so
        // the courier entry screen (type 3) reads "提交退货信息".
        if (REFUND_TYPE==1 || REFUND_TYPE==2 || REFUND_TYPE==3) {
            conformApply.setVisibility(View.VISIBLE);
            String s = REFUND_TYPE == 1 ? "退款" : "退货";
            conformApply.setText("提交" + s + "信息");
        } else {
//            隐藏申请退款按钮
            conformApply.setVisibility(View.GONE);
        }
        // Picks whichever edit panel initType made visible, so the grid, amount and reason views
        // are looked up in that panel and not the hidden one.
        FrameLayout  layout_edit_ifo_use;
        if (this.layout_edit_ifo.getVisibility()==View.VISIBLE){
            layout_edit_ifo_use=this.layout_edit_ifo;
        }else{
            layout_edit_ifo_use=layout_edit_ifo_done;
        }
//         退款 退货 申请页面
        image_grid=(MyGridView)layout_edit_ifo_use.findViewById(R.id.image_grid);
        tv_refund_money =(TextView)layout_edit_ifo_use.findViewById(R.id.tv_refund_money);
        tv_reason_back=(TextView)layout_edit_ifo_use.findViewById(R.id.tv_reason_back);
//        选择快递商的 申请展示页面
        tv_kuai_di_name=(TextView)layout_refund_kuai_di.findViewById(R.id.tv_kuai_di_name);
        tv_kuai_di_id=(TextView)layout_refund_kuai_di.findViewById(R.id.tv_kuai_di_id);
//         快递商的 完成展示的页面 当页面完成时 展示的内容
        tv_kuai_di_name_done=(TextView)layout_refund_kuai_di_done.findViewById(R.id.tv_kuai_di_name_done);
        tv_kuai_di_id_done=(TextView)layout_refund_kuai_di_done.findViewById(R.id.tv_kuai_di_id_done);
        // The arrow is hidden later for pick-up orders, since the courier picker cannot be opened
        // for them.
        right_arrow=layout_refund_kuai_di.findViewById(R.id.right_arrow);
    }

    /**
     * Maps the action code to REFUND_TYPE and panel visibility. An empty or unrecognised code
     * falls back to noEqualsActionCode, which treats the screen as a detail view of type 4.
     */
    private void initType() {
//        判断是用于退款退货（额外的字段）  还是用于 类型的判断
        if (TextUtils.isEmpty(actionCode)){
            noEqualsActionCode();
            return;
        }
//        申请退款 判断
        if (actionCode.equals("refundApply")||actionCode.equals("orderRefundApply")){
            REFUND_TYPE=1;
            if (actionCode.equals("orderRefundApply")){
//                整单为1 子商品为0
                isOrderRefund=1;
                layout_reason.setVisibility(View.GONE);
            }else   layout_reason.setVisibility(View.VISIBLE);
                    layout_edit_ifo.setVisibility(View.VISIBLE);
                    layout_edit_ifo_done.setVisibility(View.GONE);
                    layout_refund_kuai_di.setVisibility(View.GONE);
                    layout_refund_kuai_di_done.setVisibility(View.GONE);
//             申请退货
        }else if (actionCode.equals("returnProductApply")){
                    layout_edit_ifo.setVisibility(View.VISIBLE);
                    layout_edit_ifo_done.setVisibility(View.GONE);
                    layout_refund_kuai_di.setVisibility(View.GONE);
                    layout_refund_kuai_di_done.setVisibility(View.GONE);
                    REFUND_TYPE=2;
//             退货快递 物流
        }else if (actionCode.equals("lsmall:order.return.products.express.complete")){
                    layout_edit_ifo.setVisibility(View.GONE);
                    layout_edit_ifo_done.setVisibility(View.VISIBLE);
                    layout_refund_kuai_di.setVisibility(View.VISIBLE);
                    layout_refund_kuai_di_done.setVisibility(View.GONE);
                    REFUND_TYPE=3;
//             正在退款 退货 完成 关闭
        }else if (actionCode.equals("refundProcessing")||actionCode.equals("refundComplete")||actionCode.equals("refundClosed"))
                {   layout_edit_ifo.setVisibility(View.GONE);
                    layout_edit_ifo_done.setVisibility(View.VISIBLE);
                    layout_refund_kuai_di.setVisibility(View.GONE);
                    layout_refund_kuai_di_done.setVisibility(View.GONE);
                    REFUND_TYPE=4;
//             整单退款正在进行 完成 关闭
        }else if (actionCode.equals("orderRefundProcessing")||actionCode.equals("orderRefundComplete")||actionCode.equals("orderRefundClosed"))
        {
            layout_edit_ifo.setVisibility(View.GONE);
            layout_edit_ifo_done.setVisibility(View.VISIBLE);
            layout_refund_kuai_di.setVisibility(View.GONE);
            layout_refund_kuai_di_done.setVisibility(View.VISIBLE);
            isOrderRefund=1;
            REFUND_TYPE=4;
//            退货正在进行 关闭 完成 关闭
        }else if (actionCode.equals("returnProductProcessing")||actionCode.equals("returnProductExpressMerchantConfirm")||actionCode.equals("returnProductComplete")||actionCode.equals("returnProductClosed"))
        {
            layout_edit_ifo.setVisibility(View.GONE);
            layout_edit_ifo_done.setVisibility(View.VISIBLE);
            layout_refund_kuai_di.setVisibility(View.GONE);
            layout_refund_kuai_di_done.setVisibility(View.VISIBLE);
            REFUND_TYPE=5;
        }else noEqualsActionCode();
    }

    /**
     * Default layout for unknown or missing codes: the detail panel and the finished courier panel
     * are visible, and the screen behaves as type 4.
     */
    private void noEqualsActionCode() {
        layout_edit_ifo.setVisibility( View.GONE);
        layout_edit_ifo_done.setVisibility( View.VISIBLE);
        layout_refund_kuai_di.setVisibility( View.GONE);
        layout_refund_kuai_di_done.setVisibility( View.VISIBLE);
        REFUND_TYPE=4;
    }

    //    监听文字输入框
    private void setLisener() {
//        限制输入100个字
        etEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Over 100 characters, the last character of the whole text is removed, not the
            // inserted one. setText fires this watcher again, so it repeats until the length is
            // 100. Example: pasting 5 characters into 98 gives 103, then 102, 101 and 100, after
            // which the counter shows 100／100.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = etEditText.getText().toString();
                int maxLenth = 100;
                if (str.length() <= maxLenth) {
                    editCount.setText(str.length() + "／" + maxLenth);
                } else {
                    CharSequence dd = str.subSequence(0, str.length() - 1);
                    etEditText.setText(dd);
                    etEditText.setSelection(etEditText.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    //    图片上传的底部 控件
    private void initBottomGridView() {
//        如果是申请 申请退货 则比较特殊，最后一个为ADD
        if (REFUND_TYPE == 1 || REFUND_TYPE == 2) {
//            添加一个展示的模板
            imagePaths.add("add");
        }
//         成功退货 成功退款不作处理
        final int oneWidth = DensityUtil.getScreenWidth(this) / 6;//屏幕宽度的六分之一
        // One tile per imagePaths entry, each a square one sixth of the screen width. For types 1
        // and 2 the list starts with a single "add" entry.
        baseAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return imagePaths.size();
            }

            @Override
            public Object getItem(int position) {
                return imagePaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new tile is inflated on every call; convertView is not reused.
                View view = View.inflate(RefundOrderActivity.this, R.layout.grid_chose_image_item, null);
                LinearLayout addLayout = (LinearLayout) view.findViewById(R.id.add_layout);
                addLayout.setLayoutParams(new RelativeLayout.LayoutParams(oneWidth, oneWidth));
                TextView tvAdd = (TextView) view.findViewById(R.id.tv_add);
                ImageView image = (ImageView) view.findViewById(R.id.image);
                image.setLayoutParams(new RelativeLayout.LayoutParams(oneWidth, oneWidth));
                ImageView plusIcon = (ImageView) view.findViewById(R.id.plus_icon);

                // An entry is either "empty" (blank tile), "add" (plus icon and label) or a local
                // path or URL loaded into the image.
                final String s = imagePaths.get(position);
                if ("empty".equals(s)) {
                    addLayout.setVisibility(View.VISIBLE);
                    tvAdd.setVisibility(View.GONE);
                    plusIcon.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                } else if ("add".equals(s)) {
                    addLayout.setVisibility(View.VISIBLE);
                    tvAdd.setVisibility(View.VISIBLE);
                    plusIcon.setVisibility(View.VISIBLE);
                    image.setVisibility(View.GONE);
                } else {
                    addLayout.setVisibility(View.GONE);
                    tvAdd.setVisibility(View.GONE);
                    plusIcon.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                    PictureUtils.showImageView(RefundOrderActivity.this, s, image);
                }
                // Only "empty" or "add" tiles react to clicks, and only while the list has fewer
                // than 9 entries; picture tiles do nothing when clicked.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
//                        添加图片『触发』==》选择图片
                        if (imagePaths.size() < 9 && (s.equals("empty") || s.equals("add"))) {
                            // When permissionSet returns true for the comment permission group,
                            // the permission screen opens instead of the picker.
                            if (checkPermission.permissionSet(ConstantValues.PERMISSION_COMMENT)) {
//                                启动选择权限
                                startPermissionActivity();
                            } else {
                                // Multi-select picker; the chosen paths come back to
                                // onActivityResult under request code 10002.
                                Intent intentPhoto = new Intent(RefundOrderActivity.this, SelectPhotoActivity.class);
                                intentPhoto.putExtra("IsSingle", false);
                                intentPhoto.putExtra("isCircle", false);
                                startActivityForResult(intentPhoto, 10002);
                            }
                        }
                    }
                });
                return view;
            }
        };
        image_grid.setAdapter(baseAdapter);
    }
    //    开始权限
    private void startPermissionActivity() {
        // Uses request code 0, which onActivityResult does not handle, so nothing here reacts when
        // the permission screen returns.
        PermissionActivity.startActivityForResult(this, 0, ConstantValues.PERMISSION_COMMENT);
    }

    /**
     * Everything here depends on the bundled OrderDetail. Without a bundle or order, the screen
     * shows only its title and no products, reasons or graph.
     */
    private void initData() {
        TextView tv_titile = (TextView) findViewById(R.id.tv_titile);
        // Types 3 to 5 all share the detail title.
        tv_titile.setText(REFUND_TYPE == 1? "申请退款" : REFUND_TYPE == 2?"申请退货": "退款详情");
        Bundle bundle = getIntent().getBundleExtra(ActionsUtils.ORDER_BUNDLE);
        if (bundle != null) {
            OrderDetail order = (OrderDetail) bundle.getSerializable(ActionsUtils.ORDER_BODY);
            // isPickUp stays false when the order has no express info.
            if (order!= null && order.getOrderExpressInfo()!= null)
//                送货方式
                isPickUp="pickUp".equals(order.getOrderExpressInfo().getExpressType());
            // The value under the product position key is compared against product ids, so it must
            // hold a product id.
            String productId = bundle.getString(ActionsUtils.ORDER_PRODUCT_POSITION);
            if (order != null) {
                this.channel=order.getChannel();
                this.channelCode=order.getChannelCode();
                // For types 1 and 2 this also fires the reasons request using the intent's
                // order_id, because getOrderId is only called for the detail types below.
                initProduct(order, productId);
                if (REFUND_TYPE == 1 || REFUND_TYPE == 2) {
                    // With null, initGraph requests the server's default flow graph for this type.
                    initGraph(null);
                } else if (REFUND_TYPE == 3 || REFUND_TYPE == 4 || REFUND_TYPE == 5) {
                    // Narrows order_id to the matching sub-order before the detail request uses
                    // it.
                    getOrderId(order, productId);
//                    得到当前订单详情
                    HttpFactory.getInstance().getOrderDetail(Session.get(this).getUserInfo().getId(), order_id).enqueue(new Callback<OrderDetail>() {
                        @Override
                        public void onResponse(Call<OrderDetail> call, Response<OrderDetail> response) {
                            OrderDetail body = response.body();
                            // With no body the detail panel and graph stay empty and nothing is
                            // reported.
                            if (body == null) return;
                            RefundOrderActivity.this.order_id=body.getOrderId();
                            RefundOrderActivity.this.channel=body.getChannel();
                            RefundOrderActivity.this.channelCode=body.getChannelCode();
                            initDetailInfo(body);
                            initGraph(body.getFlowGraph());
                        }

                        @Override
                        public void onFailure(Call<OrderDetail> call, Throwable t) {
                            LogUtils.i("----->orders" + t.toString());
                        }
                    }, false);

                }
            }
        }
    }


    /**
     * For a single-product refund, scans every sub-order for one containing productId. The break
     * leaves only the inner loop, so if several sub-orders contain the product, the last one
     * scanned wins. With no match, or no sub-orders, order_id keeps its earlier value.
     */
    private void getOrderId(OrderDetail order, String productId) {
//         如果是非整单退款 需要比对 获取真实的订单id 如果是整单退款 则只有一种订单id
            if (isOrderRefund!=1) {
                for (int i = 0; order.getSubOrders() != null && i < order.getSubOrders().size(); i++) {
                    OrderDetail orderDetail = order.getSubOrders().get(i);
                    List<OrderDetail.OrderProductInfosBean> productsBeen = orderDetail.getOrderProductInfos();
                    if (productsBeen!= null) {
                        for (int j = 0; j < productsBeen.size(); j++) {
                            //如果是自己想要的产品 取该子订单的id
                            if (productsBeen.get(j).getProductId().equals(productId)) {
                                order_id = orderDetail.getOrderId();
                                break;
                            }
                        }
                    }
                }
            }else{
                // For a whole-order refund, the first sub-order's id is used when there are
                // sub-orders; otherwise order_id is unchanged.
                if (order.getSubOrders()!=null&&!order.getSubOrders().isEmpty()) {
                    //子订单时   直接取得第一个值得orderId即可
                    order_id= order.getSubOrders().get(0).getOrderId();
                }
            }
    }

    /**
     * Fills the read-only panels from the reloaded order. The amount uses two decimals, so a pay
     * amount of 12.5 shows as "¥ 12.50".
     */
    private void initDetailInfo(OrderDetail body) {
        DecimalFormat format = new DecimalFormat("########0.00");
        String money=format.format(body.getPayAmount());
        tv_refund_money.setText("¥ "+money);
        OrderDetail.OrderRefundInfo orderRefundInfo = body.getOrderRefundInfo();
        // Without refund info, only the amount is set and no images are added.
        if (orderRefundInfo!=null){
            String info = orderRefundInfo.getInfo();
            tv_reason_back.setText(orderRefundInfo.getReason());
            try {
                // info is a JSON string. If it fails to parse, the id, message, courier fields and
                // arrow visibility are skipped, but the images below are still read.
                JSONObject jsonObject = new JSONObject(info);
                tv_refund_id.setText(jsonObject.optString("refund_sn"));
                String buyer_message=jsonObject.optString("buyer_message");
                tv_text_content.setText(TextUtils.isEmpty(buyer_message)?"":buyer_message);
                String express_name = jsonObject.optString("express_name");
                String invoice_no = jsonObject.optString("invoice_no");
                // Pick-up orders show fixed pick-up labels instead of courier data.
                if (isPickUp) {
                    tv_kuai_di_name_done.setText("自提");
                    tv_kuai_di_id_done.setText("门店退货");
                    tv_kuai_di_id.setText("请到门店退货");
                } else {
                    tv_kuai_di_id.setText("");
                    // optString gives "" for a missing key, so a refund without a courier name
                    // hides the finished courier panel.
                    if (TextUtils.isEmpty(express_name)){
                        layout_refund_kuai_di_done.setVisibility(View.GONE);
                    }else {
                        layout_refund_kuai_di_done.setVisibility(View.VISIBLE);
                        tv_kuai_di_name_done.setText(express_name == null ? "" : express_name);
                        tv_kuai_di_id_done.setText(invoice_no == null ? "" : invoice_no);
                    }
                }
                right_arrow.setVisibility(isPickUp?View.GONE:View.VISIBLE);
                // For pick-up orders the courier number field cannot take focus.
                tv_kuai_di_id.setFocusable(!isPickUp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //退货或者退款图片，重新刷新图片展示页面
            String image = orderRefundInfo.getImage();
            // image is a JSON array of URLs appended to the grid list. Detail types never get an
            // "add" entry, so the grid shows only these pictures.
            if (!TextUtils.isEmpty(image)){
                try {
                    JSONArray jsonArray=new JSONArray(image);
                    for(int k=0;k<jsonArray.length();k++)
                    {
                        imagePaths.add(jsonArray.optString(k));
                    }
                    baseAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The if without braces governs the whole enqueue statement: with no graph, the default graph
     * is requested using "3" and REFUND_TYPE; otherwise the given graph is drawn directly.
     */
    private void initGraph(OrderDetail.FlowGraph body) {
        if (body==null)
        HttpFactory.getInstance().flowgraphDefault(Session.get().getUserInfo().getId(), "3", REFUND_TYPE + "").enqueue(new Callback<OrderDetail.FlowGraph>() {
            @Override
            public void onResponse(Call<OrderDetail.FlowGraph> call, Response<OrderDetail.FlowGraph> response) {
                // Failed or unsuccessful requests leave the progress view hidden without a
                // message.
                if (response.isSuccessful()){
                    beginFlow(response.body());
                }
            }

            @Override
            public void onFailure(Call<OrderDetail.FlowGraph> call, Throwable t) {

            }
        }, false);
        else beginFlow(body);

    }
    /**
     * Builds title and time pairs for the progress view and finds the index of the current step.
     * If that step has no completion time yet, the index moves back one unless it is already 0.
     * Example: steps A, B and C with current step C and no time on C give index 1. If no step
     * matches the current id, the index stays 0.
     */
    private void beginFlow(OrderDetail.FlowGraph flowGraph2) {
        if (flowGraph2!=null){
            sub_tips.setText(flowGraph2.getRemarks());
            List<OrderDetail.FlowGraph.FlowBean> flow = flowGraph2.getFlow();
            List<ScheduleView.DataAndTime> dataTimes=new ArrayList<>();
//                    当前进度
            int compeletePosition=0;
            String currentStepId = flowGraph2.getCurrentStepId();
            for(int f=0;f<flow.size();f++){
                OrderDetail.FlowGraph.FlowBean flowBean = flow.get(f);
                dataTimes.add(new ScheduleView.DataAndTime(flowBean.getTitle(), flowBean.getCompleteTime()));
                if (currentStepId.equals(flowBean.getId())) {
                    compeletePosition=f;
                    if (TextUtils.isEmpty(flowBean.getCompleteTime())&&compeletePosition>0){
                        compeletePosition--;
                    }
                }

            }
            // An empty flow leaves the progress view hidden.
            if (!dataTimes.isEmpty()) {
                schedule_ll.setVisibility(View.VISIBLE);
                schedule_ll.setData(this, dataTimes, compeletePosition);

            }
        }
    }

    //    初始化各种参数 商品
    private void initProduct(OrderDetail order, String productId) {
//        商品
        if (isOrderRefund!=1) {
//            子订单退款 只展示对应的商品
        for (int i = 0; i < order.getOrderProductInfos().size(); i++) {
            OrderDetail.OrderProductInfosBean productsBean = order.getOrderProductInfos().get(i);
            if (productsBean.getProductId().equals(productId)) {
                String detail = productsBean.getDetail();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(detail);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // productRecId is empty when the detail JSON fails to parse; refundBegin sends it
                // as refundProductIds.
                productRecId = jsonObject == null ? "" : jsonObject.optString("productRecId");
                addOneProduct(productsBean);
//            初始化退款原因说明
                refundReason(jsonObject);
                break;
            }
        }
        }else {
//            整单退款不传商品信息
            refundReason(null);
//            整单退款展示全部商品
            for (int i = 0; i < order.getOrderProductInfos().size(); i++) {
                OrderDetail.OrderProductInfosBean productsBean = order.getOrderProductInfos().get(i);
                addOneProduct( productsBean);
            }
        }
        // Posted so the scroll runs after the newly added product rows have been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }


    /**
     * Adds one product row to layout_goods. A quantity that does not parse shows as "X 0", and the
     * price is formatted with two decimals.
     */
    private void addOneProduct(OrderDetail.OrderProductInfosBean bean) {
        View view = View.inflate(this, R.layout.layout_goods_item, null);
        TextView tv_order_titile=(TextView)view.findViewById(R.id.tv_order_titile);

        TextView tv_num=(TextView)view.findViewById(R.id.tv_num);
        TextView tv_price=(TextView)view.findViewById(R.id.tv_price);
        ImageView order_img=(ImageView)view.findViewById(R.id.order_img);
        try {
            int num=0;
            try {
                 num =Integer.parseInt(bean.getNum());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tv_order_titile.setText(bean.getTitle());
            tv_num.setText("X " + num);
            DecimalFormat format = new DecimalFormat("########0.00");
            String payAmount=format.format(bean.getTransactionPrice());
            tv_price.setText("¥ "+payAmount);
            PictureUtils.showImageView(this,bean.getImage(),order_img);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        layout_goods.addView(view);
    }


    //    退款退货原因
    private void refundReason(JSONObject jsonObject) {
        // Types 1 and 2 load refund reasons and the refundable amount, type 3 loads the courier
        // list, and other types load nothing.
        if (REFUND_TYPE == 1 || REFUND_TYPE == 2) {
//        退款或是退货重新申请时
            String productRecId=jsonObject==null?"" : jsonObject.optString("productRecId");
            // An empty productRecId is sent as "0", and isOrderRefund is sent as "0" or "1".
            HttpFactory.getInstance().getRefundreason(Session.get(this).getUserInfo().getId(), order_id, TextUtils.isEmpty(productRecId)?"0":productRecId, isOrderRefund + "").enqueue(new Callback<RefundReason>() {
                @Override
                public void onResponse(Call<RefundReason> call, final retrofit2.Response<RefundReason> response) {
                    LogUtils.i("----->orders" + response.body());
                    if (response.isSuccessful()&&response.body()!=null){
                        String reasons = response.body().getReasons();
                        String refundAmount=response.body().getRefundAmount();
                        try {
                            // refundMoney is later sent as refundAmount. If the amount does not
                            // parse, it keeps its previous value (0 at first) and both labels stay
                            // unchanged.
                            refundMoney =Float.parseFloat(refundAmount);
                            DecimalFormat format = new DecimalFormat("########0.00");
                            String s = format.format(refundMoney);
                            // The limit label uses the raw float, while the amount field uses two
                            // decimals. For 12.5 the label reads "最多12.5元" and the field reads
                            // "12.50".
                            tv_refund_money_max.setText("最多"+refundMoney+"元");
                            tv_refund_money.setText(s);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        LogUtils.i("----->reasons" + response.body().toString());
                        // reasons arrives as a JSON string inside the response and is parsed
                        // separately into reason beans.
                        List<RefundReason.RefundReasonBean> listRefundBeans=new Gson().fromJson(reasons,new TypeToken<List<RefundReason.RefundReasonBean>>(){}.getType());
                        // The first reason is preselected, both on screen and in selectedObj, so
                        // submitting without opening the picker sends the first reason id.
                        if (listRefundBeans!=null&&!listRefundBeans.isEmpty()){
                            tv_reason_back.setText(listRefundBeans.get(0).getReason_info());
                            List<WheelView.SelectObject> mAllMateria = new ArrayList<WheelView.SelectObject>();
                            WheelView.SelectObject selectObjec;
                            for(int a =0; a< listRefundBeans.size(); a++){
                                RefundReason.RefundReasonBean bean = listRefundBeans.get(a);
                                if (a==0) {
                                    selectedObj = new WheelView.SelectObject(bean.getReason_id(), bean.getReason_info());
                                        mAllMateria.add(selectedObj);
                                }else {
                                    selectObjec = new WheelView.SelectObject(bean.getReason_id(), bean.getReason_info());
                                    mAllMateria.add(selectObjec);
                                }
                            }
                            // With an empty reason list, the wheel is never set up and wheelView
                            // stays null.
                            initBottomReason(mAllMateria);
                        }
                    }

                }

                @Override
                public void onFailure(Call<RefundReason> call, Throwable t) {
                    LogUtils.i("----->orders" + t.toString());
                }
            }, false);
        } else if (REFUND_TYPE == 3) {
//退货填写快递 获取快递公司列表
            HttpFactory.getInstance().expresses().enqueue(new Callback<ExpressesBeans>() {
                @Override
                public void onResponse(Call<ExpressesBeans> call, retrofit2.Response<ExpressesBeans> response) {

                    if (response.isSuccessful()) {
                        List<ExpressesBeans.ExpressesBean> expresses = response.body().getExpresses();
                        if (expresses!=null&&!expresses.isEmpty()){
                            // Pick-up orders show "自提", yet the first courier is still preselected
                            // in selectedObj and sent with the courier submission.
                            tv_kuai_di_name.setText(isPickUp?"自提":expresses.get(0).getExpressName());
                            List<WheelView.SelectObject> mAllMateria = new ArrayList<WheelView.SelectObject>();
                            WheelView.SelectObject selectObjec;
                            for(int a =0; a< expresses.size(); a++){
                                ExpressesBeans.ExpressesBean bean = expresses.get(a);
                                if (a==0) {
                                    selectedObj = new WheelView.SelectObject(bean.getExpressId(), bean.getExpressName());
                                    mAllMateria.add(selectedObj);
                                }else {
                                    selectObjec = new WheelView.SelectObject(bean.getExpressId(), bean.getExpressName());
                                    mAllMateria.add(selectObjec);
                                }
                            }
                            initBottomReason(mAllMateria);
                        }
                    }

                }

                @Override
                public void onFailure(Call<ExpressesBeans> call, Throwable t) {

                }
            }, false);
        }


    }

    /**
     * The same bottom panel serves reasons for types 1 and 2 and couriers for type 3. Setting
     * items also hides the panel until a row is clicked.
     */
    private void initBottomReason(List<WheelView.SelectObject> mAllMateria) {
        wheelView = (WheelView) popupWindowView.findViewById(R.id.wheel_view);
        wheelView.setSelectTextColor(Color.parseColor("#1E1E1E"));
        wheelView.setUnSelectTextColor(Color.parseColor("#A0A0A0"),Color.parseColor("#C8C8C8"),Color.parseColor("#DCDCDC"),Color.parseColor("#EBEBEB"),Color.parseColor("#EBEBEB"),Color.parseColor("#EBEBEB"));
        wheelView.setSelectTextSize(18);
        wheelView.setUnselectTextSize(15);
        wheelView.setOffset(0);
        // Six rows are visible; the six unselected colours fade outward from the selected row.
        wheelView.setDisplayItemCount(6);
        wheelView.setItems(mAllMateria);
        popupWindowView.setVisibility(View.GONE);
    }

    /**
     * 上传材料到后台
     *
     * @param picUrl 本地图片路径
     */
    public synchronized void postPicture(final String picUrl) {
        // Uploads are serialized: while one is in flight, this retries every 500 ms until the
        // upload callback clears beginPostPic.
        if (!beginPostPic) {
            beginPost(picUrl);
        } else {
            image_grid.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postPicture(picUrl);
                    LogUtils.i("picPostWait=========>" + 1000);
                }
            }, 500);

        }
    }


    //    开始上传
    private void beginPost(final String picUrl) {
        // Set before the request starts so that further calls to postPicture wait.
        beginPostPic = true;
        // The picked file is decoded and re-compressed, and the compressed file is uploaded
        // instead of the original.
        File file = BitmapUtil.compressImage(BitmapFactory.decodeFile(picUrl));
        LogUtils.i("picUrl=========>" + picUrl);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sent as a multipart part named "image" with the compressed file's name.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        HttpFactory.getInstance().postImage(body).enqueue(new Callback<UpLoadImageResponse>() {
            @Override
            public void onResponse(Call<UpLoadImageResponse> call, Response<UpLoadImageResponse> response) {
                // A response without a body counts as a failed upload. picBackCount drops by one
                // so orderRefund does not wait for a URL that will never arrive.
                if (response.body() != null) {
                    imgUrl.add(response.body().getUrl());
                    LogUtils.i("picUrl=========>" + "       2" + response.body().getUrl());
                } else {
                    picBackCount--;
                }
                beginPostPic = false;
            }

            @Override
            public void onFailure(Call<UpLoadImageResponse> call, Throwable t) {
                ShowMessage.showToast(mContext,t.getMessage());
                LogUtils.e("=================>" + t.getMessage()+picUrl);
                // A network failure shows the error message and also lowers the expected count.
                picBackCount--;
                beginPostPic = false;
            }
        }, false);

    }
    /**
     * One handler for back, the picker's cancel and confirm buttons, the reason and courier rows,
     * and submit.
     */
    @OnClick({R.id.iv_back, R.id.cancel, R.id.conform, R.id.layout_reason_back,R.id.conform_apply,R.id.layout_kuai_di})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cancel:
                popupWindowView.setVisibility(View.GONE);
                break;
            case R.id.layout_reason_back:
//                退款原因的选择
                popupWindowView.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_kuai_di:
                // Pick-up orders cannot open the courier picker.
                if (!isPickUp)
                popupWindowView.setVisibility(View.VISIBLE);
                break;
            case R.id.conform_apply:
                // Types 1 and 2 submit the refund or return application, and type 3 submits the
                // courier data; other types do nothing.
                if (REFUND_TYPE == 1 || REFUND_TYPE == 2) {
//                提交数据
                    orderRefund();
                } else if (REFUND_TYPE == 3) {

                    orderReturnProductsExpressComplete();
                }
                break;
            // Reads the wheel's current choice into selectedObj, the same field whether the wheel
            // holds reasons or couriers, and shows its name on the matching row.
            case R.id.conform:
                // Without a wheel, because no reasons or couriers were loaded, selectedObj keeps
                // its preselected value or stays null.
                if (wheelView!=null) {
                     selectedObj = wheelView.getSelectedObj();
                }
                if (REFUND_TYPE == 1 || REFUND_TYPE == 2) {
                    if (wheelView!=null&&selectedObj!=null)
                    tv_reason_back.setText(selectedObj.getName());
                } else if (REFUND_TYPE == 3) {
                    if (wheelView!=null&&selectedObj!=null)
                    tv_kuai_di_name.setText(selectedObj.getName());
                }
                popupWindowView.setVisibility(View.GONE);

                break;
        }
    }

    //    退款
    private void orderRefund() {
        // The progress dialog is shown only once, even though this method calls itself again every
        // 500 ms while it waits.
        if (!justDialogIsShow){
            justDialogIsShow = true;
            justDialog = new JustDialog(this, R.style.MyDialogStyleBottom, R.layout.dialog_updating);
            justDialog.show();
        }
        LogUtils.i("============>"+"图片数量"+imgUrl.size()+"总数量"+picBackCount);
        // Sends only when every picked photo has either produced a URL or been subtracted as a
        // failure. Example: three photos with one failed upload give picBackCount 2, so this waits
        // for two URLs.
        if (  imgUrl.size()==picBackCount) {
            refundBegin();
        }else {
            conformApply.postDelayed(new Runnable() {
                @Override
                public void run() {
                    orderRefund();
                }
            },500);
        }
    }

    /**
     * Builds the application body. orderId, channel and channelCode come from the intent or the
     * reloaded order, and the user id is added as guid.
     */
    private void refundBegin() {
        HttpUrls httpFactory = HttpFactory.getInstance();
//        orderId(订单id) Channel（渠道） ChannelCode(渠道CODE)  isOrderRefund（0：商品退款，1：整单退款）
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", order_id);
        jsonObject.addProperty("channel", channel);
        jsonObject.addProperty("channelCode", channelCode);
        jsonObject.addProperty("isOrderRefund", isOrderRefund);
        // Product ids are sent only for single-product refunds.
        if (isOrderRefund==0)
        jsonObject.addProperty("refundProductIds", productRecId);
        // Sends an empty reasonId when no reason was loaded or chosen.
        jsonObject.addProperty("reasonId", selectedObj==null?"":selectedObj.getId());
        jsonObject.addProperty("refundReason", etEditText.getText().toString());
        jsonObject.addProperty("refundType", REFUND_TYPE+"");
        jsonObject.addProperty("guid", Session.get(WelroLioApplication.getContext()).getUserInfo().getId());
        // The image URLs are sent as a JSON array encoded into a string property, not as a nested
        // array.
        JSONArray  jsonArray=new JSONArray(  );
        for (int i = 0; i <imgUrl.size() ; i++) {
            String s = imgUrl.get(i);
            jsonArray.put(s);
        }
        jsonObject.addProperty("refundImages", jsonArray.toString() );

//        退款金额,退款码API获取的REFUND
        jsonObject.addProperty("refundAmount", refundMoney);
        // The raw action code is passed as nextSteps, so the server learns which action this
        // application is for.
        jsonObject.addProperty("nextSteps", actionCode);
        httpFactory.refundapply(Session.get(this).getUserInfo().getId(), order_id, jsonObject).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                // The dialog is closed on any response, but only a successful one returns
                // RESULT_OK and closes the screen.
                justDialog.dismiss();
                justDialogIsShow=false;
                if (response.isSuccessful()) {
                    setResult(RESULT_OK);
                    finish();
                }
                LogUtils.i("" + response.body());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                justDialog.dismiss();
                justDialogIsShow=false;
            }
        },false);
    }


    /**
     * Handles only the photo picker result; other request codes and cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
//            获得图片
            if (requestCode == 10002) {
                // The picker returns its selection as a string array under "mImgUrl".
                String[] paths = data.getStringArrayExtra("mImgUrl");
                if (paths!=null&&paths.length>0){
                for (int i = 0; i < paths.length; i++) {
//                    重新设置图片
                    boolean isOnePartEmpty = false;
                    // If an "empty" placeholder exists, the first one is removed and the photo is
                    // inserted before the last entry. That picture is counted and uploaded, and
                    // the maxPic check below is skipped for it.
                    for (int j = 0; j < imagePaths.size(); j++) {
                        if (imagePaths.get(j).equals("empty")) {
                            isOnePartEmpty = true;
                            imagePaths.remove(j);
                            imagePaths.add(imagePaths.size() - 1, paths[i]);
                            picCount++;
                            picBackCount++;
                            postPicture(paths[i]);
                            break;
                        }
                    }
                    // Otherwise a photo is added only while fewer than maxPic are shown. Example:
                    // picking five photos with none shown adds the first three and ignores the
                    // last two.
                    if (!isOnePartEmpty && picCount < maxPic) {
//                        不超过最多张数时
                        imagePaths.add(imagePaths.size() - 1, paths[i]);
                        picCount++;
                        // Each added photo raises picBackCount before its upload starts, so
                        // orderRefund knows how many URLs to expect.
                        picBackCount++;
//                            统一上传
                        postPicture(paths[i]);
                        // Once the limit is reached, the "add" tile is removed and the grid shows
                        // only the chosen pictures.
                        if (picCount == maxPic) {
//                                删除含有添加图片的功能
                            for (int j = 0; j < imagePaths.size(); j++) {
                                if (imagePaths.get(j).equals("add")) {
                                    imagePaths.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                }
                }
                // Refreshes the grid even when no paths were returned.
                baseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the return courier details for type 3, using the courier in selectedObj, chosen on the
     * wheel or preselected as the first one.
     */
    private void orderReturnProductsExpressComplete() {
        JsonObject js = new JsonObject();
        js.addProperty("orderId",order_id);
        js.addProperty("channel",channel);
        // Pick-up orders send neither the channel code nor the tracking number typed into the
        // courier id field.
        if (!isPickUp) {
            //自提时 不上传单号 和 编码
            js.addProperty("channelCode", channelCode);
            js.addProperty("expressList", tv_kuai_di_id.getText().toString());
        }
        js.addProperty("expressContractorCode",selectedObj==null?"":selectedObj.getId());
        js.addProperty("expressContractorName",selectedObj==null?"":selectedObj.getName());
        // Unlike refundBegin, nextSteps here is a fixed JSON array string holding the courier
        // completion action.
        js.addProperty("nextSteps","[\"lsmall:order.return.products.express.complete\"]");
        HttpFactory.getInstance().returnProductExpress(Session.get().getUserInfo().getId(),order_id,js).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                LogUtils.i(String.valueOf(response.body()));
                // Only a successful response returns RESULT_OK and closes the screen; failures
                // leave the screen as it is without a message.
                if (response.isSuccessful()){
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        },false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing for the analytics agent starts here and ends in onPause under the same page
        // name, for every screen type.
        TCAgent.onPageStart(this, "申请退款");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "申请退款");
    }
}
