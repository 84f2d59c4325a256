/*
 * Shows one paginated order list for the status string given to newInstance. It requests pages of
 * 10 with getOrders as the user pulls up, and restarts from page 1 on pull-down, on resume
 * (throttled) or when the host calls reFresh. Results accumulate in mDatas, which the OrderAdapter
 * renders. Parent orders of type "1" with sub-orders get a pay area and a nested list; other
 * orders are filled through ActionsUtils. A loading dialog covers full reloads and closes on any
 * response or failure, and an empty-state layout is toggled after each one.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideRecycleViewItemVerticalDecoration;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.cloud.lashou.widget.tab.MyListView;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;
import com.welrolio.cloud.main.AboutAccout.entity.Orders;
import com.welrolio.cloud.utils.ActionsUtils;
import com.welrolio.cloud.utils.BackgroundLayoutUtils;
import com.taobao.weex.WXSDKInstance;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListFragment extends BaseFragment implements InitViews, PullToRefreshBase.OnRefreshListener2 {
    private static final String ARG_POSITION = "argPosition";
    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    /**
     * This is the list handed to the adapter, and it is only cleared or appended in place, never
     * replaced.
     */
    private List<OrderDetail> mDatas = new ArrayList<>();
    private OrderAdapter mOrderAdapter;
    /**
     * Always two decimals with at least one integer digit: 5 becomes "5.00" and 1234.5 becomes
     * "1234.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("########0.00");
    private TextView loadAllView;
    /**
     * The next page to request, starting at 1. It is advanced when a request is sent and stepped
     * back when the request fails.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * True for reloads so the first page scrolls to the top; pull-up sets it false before
     * appending.
     */
    private boolean isFirstPage = true;
    private String argPosition;
    /**
     * Null whenever no dialog is showing, because hideLoading drops it and showLoading creates a
     * new one.
     */
    private CustomDialog dialog;
    private WXSDKInstance imWX;
    @BindView(R.id.layout_nothing_back)
    View quShengLayout;
    /**
     * The argument is the status string sent to getOrders, not a tab index.
     */
    public static OrderListFragment newInstance(String position) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_POSITION, position);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; without arguments getArguments returns
        // null and this line throws.
        argPosition = getArguments().getString(ARG_POSITION);
        imWX = new WXSDKInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setViews must run first, because it creates mOrderAdapter, which reFresh in onResume
        // relies on.
        setViews();
        setListeners();
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void setViews() {
        SlideRecycleViewItemVerticalDecoration item = new SlideRecycleViewItemVerticalDecoration(getActivity(), 1, getResources().getDrawable(R.drawable.driver_line));
        mRecycleView.getRefreshableView().addItemDecoration(item);
        // Blocks scrolling while a refresh is running, so the list cannot move during a reload.
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
        mRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecycleView.setOnRefreshListener(this);
        loadAllView = new TextView(getActivity());
        loadAllView.setPadding(0, DensityUtil.dip2px(getActivity(), 10), 0, DensityUtil.dip2px(getActivity(), 10));
        loadAllView.setGravity(Gravity.CENTER);
        loadAllView.setTextSize(15);
        loadAllView.setText("已加载全部");
        mOrderAdapter = new OrderAdapter(getActivity(), mDatas);
        mRecycleView.getRefreshableView().setAdapter(mOrderAdapter);
    }

    /**
     * The post-increment requests the current page and then advances it. After reFresh, page 1 is
     * requested and page becomes 2, so the next pull-up asks for page 2. onFailure steps it back
     * so a retry asks for the same page.
     */
    private void addData() {
        HttpFactory.getInstance().getOrders(Session.get(getActivity()).getUserInfo().getId(), page++, pageSize, argPosition).enqueue(new Callback<Orders>() {
            @Override
            public void onResponse(Call<Orders> call, Response<Orders> response) {
                // The loading dialog closes whether or not the response succeeded.
                hideLoading();
                if (response.isSuccessful() && response.body() != null) {
                    List<OrderDetail> orders = response.body().getOrders();
                    // An empty page leaves the list unchanged, but page stays advanced.
                    if (!orders.isEmpty()) {
                        mDatas.addAll(orders);
                        mOrderAdapter.notifyDataSetChanged();
                        if (isFirstPage) {
                            // Posting delays the scroll until the view has processed the newly
                            // added items.
                            mRecycleView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRecycleView.getRefreshableView().scrollToPosition(0);
                                }
                            });
                        }
                    }
                }
                // This runs for unsuccessful responses too, so the pull indicator always stops.
                background();
            }

            @Override
            public void onFailure(Call<Orders> call, Throwable t) {
                ShowMessage.showToast(getActivity(), t.getMessage());
                // Undoes the increment from addData.
                page--;
                background();
                hideLoading();
            }
        }, false);
    }

    /**
     * Ends the pull-to-refresh animation and shows or hides the empty-state layout depending on
     * whether mDatas is empty. The isAdded check matters because a callback can arrive after the
     * fragment is detached, when getString would throw IllegalStateException.
     */
    private void background() {
        if (isAdded()) {
            if (mRecycleView != null) {
                mRecycleView.onRefreshComplete();
            }
            BackgroundLayoutUtils.showOrNot(mDatas, quShengLayout, getString(R.string.there_no_order_list),R.mipmap.no_order_list_back);
        }
    }

    @Override
    public void setListeners() {

    }

    /**
     * Binds each order row, choosing between the parent-order layout and the plain layout.
     */
    class OrderAdapter extends SlideRecycleViewAdapter<OrderDetail> {

        protected OrderAdapter(Context context, List<OrderDetail> mDatas) {
            super(context, mDatas, R.layout.item_order_list);
        }

        @Override
        public void convert(SlideViewHolder holder, OrderDetail item) {
            if (item != null) {
                String orderType = item.getOrderType();
                //操作选项
                LinearLayout layoutPay = (LinearLayout) holder.getView(R.id.layout_pay);
                LinearLayout layoutSub = (LinearLayout) holder.getView(R.id.layout_sub);
                MyListView myListView = (MyListView) holder.getView(R.id.my_list_View);
                LinearLayout child_item = (LinearLayout) holder.getView(R.id.child_item);
                //订单创建时间tv
                TextView tvOrderTime = (TextView) holder.getView(R.id.order_time_tv);
                //套餐数量tv
                TextView quantity_tv = (TextView) holder.getView(R.id.quantity_tv);
                //总价格tv
                TextView total_price_tv = (TextView) holder.getView(R.id.total_price_tv);
                //单个订单状态
                TextView order_state_tv = (TextView) holder.getView(R.id.order_state_tv);
                //支付按钮
                Button btn_pay = (Button) holder.getView(R.id.btn_pay);
                LinearLayout listOrdersActionContainer = (LinearLayout) holder.getView(R.id.list_bt_ll);
                //根据type 显示相应条目 1：父子条目。其他为普通条目
                if ("1".equals(orderType) && item.getSubOrders() != null && !item.getSubOrders().isEmpty()) {
                    layoutSub.setVisibility(View.GONE);
                    layoutPay.setVisibility(View.VISIBLE);
                    List<OrderDetail> subOrders = item.getSubOrders();
                    // The tapped sub-order's id is looked up through item when the click happens.
                    myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            onItemClickListener(item.getSubOrders().get(position).getOrderId());
                        }
                    });
                    // The pay button appears only when the order's actions include the pay action;
                    // getActions is assumed non-null.
                    if (item.getActions().contains("lsmall:order.pay")) {
                        btn_pay.setVisibility(View.VISIBLE);
                        btn_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionsUtils.getInstance().onActionDo(getActivity(), "lsmall:order.pay", item, "");
                            }
                        });
                        //总金额
                        double moneyAll = item.getPayAmount();
                        // The label shows the order's pay amount with a yen sign and two decimals.
                        btn_pay.setText("立即支付 " + "(" + "\u00a5" + decimalFormat.format(moneyAll) + ")");
                    } else {
                        btn_pay.setVisibility(View.GONE);
                    }
                    initListView(myListView, subOrders);

                } else {
                    //普通条目
                    layoutSub.setVisibility(View.VISIBLE);
                    layoutPay.setVisibility(View.GONE);
                    // ActionsUtils fills the plain row's time, quantity, price, state and action
                    // buttons.
                    ActionsUtils.getInstance().setChildRealHolderData(getActivity(), item, child_item, tvOrderTime, quantity_tv, total_price_tv, listOrdersActionContainer, order_state_tv, false);
                    layoutSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener(item.getOrderId());
                        }
                    });
                }
            }
        }
    }

    /**
     * Opens the detail screen, passing the id under the "order_id" extra.
     */
    public void onItemClickListener(String orderId) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class).putExtra("order_id", orderId);
        startActivity(intent);
    }

    /**
     * Each getView inflates a new row from the same layout as the outer list, with the pay area
     * hidden and the sub-order area shown; convertView is not reused.
     */
    private void initListView(MyListView myListView, final List<OrderDetail> subOrders) {
        myListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return subOrders.size();
            }

            @Override
            public Object getItem(int position) {
                return subOrders.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = View.inflate(getActivity(), R.layout.item_order_list, null);
                //操作选项
                LinearLayout layoutPay = (LinearLayout) view.findViewById(R.id.layout_pay);
                LinearLayout layoutSub = (LinearLayout) view.findViewById(R.id.layout_sub);
                LinearLayout child_item = (LinearLayout) view.findViewById(R.id.child_item);
                //订单创建时间tv
                TextView tvOrderTime = (TextView) view.findViewById(R.id.order_time_tv);
                //套餐数量tv
                TextView quantity_tv = (TextView) view.findViewById(R.id.quantity_tv);
                //总价格tv
                TextView total_price_tv = (TextView) view.findViewById(R.id.total_price_tv);
                //单个订单状态
                TextView order_state_tv = (TextView) view.findViewById(R.id.order_state_tv);
                LinearLayout listOrdersActionContainer = (LinearLayout) view.findViewById(R.id.list_bt_ll);
                layoutSub.setVisibility(View.VISIBLE);
                layoutPay.setVisibility(View.GONE);
                ActionsUtils.getInstance().setChildRealHolderData(getActivity(), subOrders.get(position), child_item, tvOrderTime, quantity_tv, total_price_tv, listOrdersActionContainer, order_state_tv, false);
                return view;
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        reFresh();
    }

    /**
     * Paging state is reset and the list cleared before loading, so page 1 replaces the old
     * contents. The adapter is notified right away, so the list shows empty during the load.
     * mOrderAdapter must already exist.
     */
    public void reFresh() {
        page = 1;
        isFirstPage = true;
        mDatas.clear();
        mOrderAdapter.notifyDataSetChanged();
        // No dialog is shown when getActivity returns null.
        showLoading(getActivity());
        addData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.i("orderListFragment setUserVisibleHint" + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.i("orderListFragment onHiddenChanged" + hidden);
    }
    private long onResumeTime;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads at most once per 500ms. onResumeTime starts at 0, so the first resume always
        // reloads; a second resume 300ms later is skipped.
        if (System.currentTimeMillis() - onResumeTime > 500) {
            onResumeTime = System.currentTimeMillis();
            reFresh();
            LogUtils.i("orderListFragment onresume");
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Appends the next page without clearing the list and without a loading dialog.
        isFirstPage = false;
        addData();
    }

    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showLoading(Activity context) {
        if (context != null) {
            // The dialog is reused if one exists and is shown only when not already visible.
            if (dialog == null) {
                dialog = new CustomDialog(context, R.style.Custom_Progress, true);

            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
