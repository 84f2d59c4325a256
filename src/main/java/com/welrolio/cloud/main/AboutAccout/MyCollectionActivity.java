/*
 * Shows a two-column grid of collection items inside a pull-to-refresh wrapper, filled with 30
 * default-constructed OrderDetail objects. onCreate sets the layout, wires the back view, then
 * configures the list and attaches CollectionListAdapter. Pulling down or up does not load
 * anything: each pull only ends the refresh indicator after 300 ms. The adapter's convert only
 * styles the old-price text of each row with a strike-through.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.DividerGridItemDecoration;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */

public class MyCollectionActivity extends BaseActivity implements InitViews, View.OnClickListener,PullToRefreshBase.OnRefreshListener2,SlideRecycleViewAdapter.OnItemClickListener {

    /**
     * Passed to the adapter in setViews; it holds exactly 30 OrderDetail items after setViews
     * runs, and the refresh callbacks never change it.
     */
    private List<OrderDetail> mDatas = new ArrayList<>();
    private CollectionListAdapter adapter;

    /**
     * Pull-to-refresh wrapper; getRefreshableView returns the inner list view that receives the
     * divider, layout manager and adapter.
     */
    @BindView(R.id.srv_mycollect_list)SlideRecycleView mRecycleView;
    @BindView(R.id.iv_back)FrameLayout iv_back ;//返回
    @BindView(R.id.tv_titile) TextView tv_titile ;//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Both calls use the @BindView fields, so the views must already be bound when onCreate
        // reaches this point.
        setListeners();
        setViews();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setViews() {
        tv_titile.setText("我的收藏");

        DividerGridItemDecoration item = new DividerGridItemDecoration(this);
        mRecycleView.getRefreshableView().addItemDecoration(item);
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        // Two spans put two items on each row, so the 30 items fill 15 rows.
        mRecycleView.getRefreshableView().setLayoutManager(new GridLayoutManager(this,2));
        // BOTH enables pull-down and pull-up, and both are routed to this activity through the
        // listener set on the next line.
        mRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecycleView.setOnRefreshListener(this);

        // convert reads no field of OrderDetail, so each cell shows whatever its item layout holds
        // by default.
        for (int i = 0; i < 30; i++){
            mDatas.add(new OrderDetail());
        }

        adapter = new CollectionListAdapter(this,mDatas,R.layout.item_collection_list);
        adapter.setOnItemClickListener(this);
        mRecycleView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onItemClickListener(int posotion) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A Handler made on the main thread posts the runnable after 300 ms; onRefreshComplete
        // then hides the indicator, and no data is reloaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecycleView.onRefreshComplete();
            }
        },300);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Same 300 ms delay as pull-down; the list is not extended.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecycleView.onRefreshComplete();
            }
        },300);
    }

    /**
     * Inner class, so each instance is tied to this activity; convert is called once per bound row
     * with that row's OrderDetail.
     */
    class CollectionListAdapter extends SlideRecycleViewAdapter<OrderDetail>{

        protected CollectionListAdapter(Context context, List<OrderDetail> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(SlideViewHolder holder, OrderDetail item) {

            TextView mOldPrice = (TextView) holder.getView(R.id.tv_old_price);
            mOldPrice.getPaint().setAntiAlias(true);//抗锯齿
            // setFlags replaces every paint flag with strike-through plus anti-alias, so the
            // previous setAntiAlias call is kept only because ANTI_ALIAS_FLAG is included here;
            // any other flag on this paint is cleared.
            mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        }
    }
}
