/*
 * Shows a coupon list in a pull-to-refresh recycler view, with the tab index passed through
 * newInstance deciding how the list looks. newInstance stores that index in the fragment
 * arguments. onCreate reads it back, and onViewCreated then builds the list through setViews. The
 * index stays in the position field, which the inner adapter reads to pick a row icon; index 0
 * also gets a header view. Both refresh directions only close the refresh indicator after a short
 * delay.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideRecycleViewItemVerticalDecoration;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseFragment implements InitViews, PullToRefreshBase.OnRefreshListener2, SlideRecycleViewAdapter.OnItemClickListener {

    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    /**
     * Tab index read from the arguments: 0 adds the header and gives rows the not-used icon, while
     * any other value gives the used icon.
     */
    private int position;
    private CouponListAdapter mCouponAdapter;
    /**
     * The same list object is handed to the adapter, so the adapter renders whatever this list
     * holds; it starts empty.
     */
    private List<OrderDetail> mDatas = new ArrayList<>();
    private TextView loadAllView;
    private View headView;

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_order_list;
    }

    private static final String ARG_POSITION = "position";
    /**
     * The index goes into the arguments bundle rather than a field, so onCreate can read it even
     * when the framework recreates the fragment.
     */
    public static Fragment newInstance(int position) {
        CouponListFragment orderListFragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        orderListFragment.setArguments(args);
        return orderListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was not built through newInstance, and this
        // line would then throw a NullPointerException.
        position = getArguments().getInt(ARG_POSITION);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only once the view hierarchy exists, because setViews configures mRecycleView and
        // inflates the header.
        setViews();
        setListeners();
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void setViews() {
        // Adds a divider drawable between rows of the inner RecyclerView that the pull-to-refresh
        // wrapper holds.
        SlideRecycleViewItemVerticalDecoration item = new SlideRecycleViewItemVerticalDecoration(getActivity(),
                1, getResources().getDrawable(R.drawable.driver_line));
        mRecycleView.getRefreshableView().addItemDecoration(item);
        //禁止在加载数据的时候进行滑动
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // BOTH turns on pull-down and pull-up, which route to onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        mRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecycleView.setOnRefreshListener(this);
        //创建一个已加载全部的view
        loadAllView = new TextView(getActivity());
        // Adds 10dp of top and bottom padding, converted to pixels for the current screen density.
        loadAllView.setPadding(0, DensityUtil.dip2px(getActivity(), 10f), 0, DensityUtil.dip2px(getActivity(), 10f));
        loadAllView.setGravity(Gravity.CENTER);
        loadAllView.setTextSize(15);
        loadAllView.setText("已加载全部");
        mCouponAdapter = new CouponListAdapter(getActivity(), mDatas, R.layout.item_coupon_list);
        // Only the first tab gets the header, and it must be added before the adapter is set on
        // the view below.
        if (position == 0 ){
            headView = View.inflate(getActivity(), R.layout.coupon_header_view, null);
            mCouponAdapter.addHeaderView(headView);
        }
        mCouponAdapter.setOnItemClickListener(this);
        mRecycleView.getRefreshableView().setAdapter(mCouponAdapter);
    }


    @Override
    public void setListeners() {

    }

    @Override
    public void onItemClickListener(int posotion) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The Handler binds to the calling thread's looper, which is the UI thread here, so
        // onRefreshComplete runs there 300 ms later and closes the pull-down indicator without
        // loading anything.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecycleView.onRefreshComplete();
            }
        }, 300);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Same 300 ms delay as pull-down: it only ends the pull-up refresh state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecycleView.onRefreshComplete();
            }
        }, 300);
    }


    /**
     * A non-static inner class, so convert can read the enclosing fragment's position field.
     */
    class CouponListAdapter extends SlideRecycleViewAdapter<OrderDetail> {

        protected CouponListAdapter(Context context, List<OrderDetail> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(SlideViewHolder holder, OrderDetail item) {
            // Each row's icon depends only on the tab, not on the OrderDetail item.
            if (position == 0) {
                holder.getView(R.id.iv_coupon_type).setBackgroundResource(R.mipmap.coupon_noused);
            } else {
                holder.getView(R.id.iv_coupon_type).setBackgroundResource(R.mipmap.coupon_used);
            }

        }
    }
}
