/*
 * Shows a three-tab order screen. Each tab is one OrderListFragment that loads orders for a status
 * argument: "all", "processing" or "done". The pager opens on the tab index passed in the intent.
 * Tab badge counts come from a DotBeas.DotBea passed in the intent, or from an asynchronous
 * statuscountlist request when none is passed. reFresh, also run from onNewIntent, goes through
 * the adapter's notifyDataSetChanged, so each attached fragment reloads its list before the pager
 * updates.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.indicator.PagerSlidingTabStripMsg;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrolio.cloud.Base.BaseFragmentActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.AboutAccout.entity.DotBeas;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListActivity extends BaseFragmentActivity implements InitViews, View.OnClickListener {


    @BindView(R.id.iv_back)
    FrameLayout iv_back;
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.viewPager_tab)
    ViewPager viewPager_tab;
    @BindView(R.id.ps_tabview)
    PagerSlidingTabStripMsg ps_tabview;
    /**
     * Null until setViews runs, which is why reFresh checks it before use.
     */
    private MyPagerAdapter myPagerAdapter;
    /**
     * Filled only by initTabs. Its size is the page count, and its order must match the status
     * arguments chosen in getItem (0 all, 1 processing, 2 done).
     */
    private List<String> mtabTitles = new ArrayList<>();
    /**
     * Index of the tab to open and of the one tab whose badge is hidden. It defaults to 0 when the
     * extra is absent, and nothing checks it is below 3.
     */
    private int orderType;
    public static final String ORDER_TYPE = "orderType";
    public static final String ORDER_COUNT = "order_count";
    /**
     * Badge counts. Null when the intent carries none, in which case initTabs fetches them and the
     * network callback fills this field.
     */
    private DotBeas.DotBea dotBea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Both extras must be read before setViews, because initTabs consults dotBea and
        // setCurrentItem uses orderType.
        orderType = getIntent().getIntExtra(ORDER_TYPE, 0);
        dotBea = (DotBeas.DotBea) getIntent().getSerializableExtra(ORDER_COUNT);
        setListeners();
        setViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void setViews() {
        tv_titile.setText("我的订单");
        initTabs();
        // With only three pages, a limit of 3 keeps every fragment alive while the user swipes, so
        // each keeps its loaded list.
        viewPager_tab.setOffscreenPageLimit(3);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager_tab.setAdapter(myPagerAdapter);
        viewPager_tab.setCurrentItem(orderType);
        ps_tabview.setViewPager(viewPager_tab);
        setTabsValue();

        // Badges start shown on all three tabs except the opened one. initDotBeans repeats this
        // once counts arrive.
        ps_tabview.setMsgToast(0, true);
        ps_tabview.setMsgToast(1, true);
        ps_tabview.setMsgToast(2, true);
        ps_tabview.setMsgToast(orderType, false);
    }

    /**
     * Sizes are converted from dp or sp with the screen's display metrics; for example, 2dp at
     * density 3.0 gives a 6px indicator.
     */
    private void setTabsValue() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // 设置Tab Indicator的高度
        ps_tabview.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        //设置Tab下面的横线
        ps_tabview.setUnderBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.tab_line_icon));
        // 设置Tab Indicator的颜色
        ps_tabview.setIndicatorColorResource(R.color.white);
        ps_tabview.setIndicatorinFollowerTv(false);
        ps_tabview.setMsgToastPager(true);
        // 设置Tab标题文字的颜色
        ps_tabview.setTextColor(Color.parseColor("#3c3c3c"));
        // The cast truncates, so 15sp at a scaled density of 2.75 gives 41 rather than 41.25.
        ps_tabview.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        ps_tabview.setSelectedTextColor(Color.parseColor("#3c3c3c"));
        ps_tabview.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        ps_tabview.setUnderlineColor(Color.parseColor("#EBEBEB"));
        ps_tabview.setTabBackground(0);
        // 设置Tab是否占满整个屏幕
        ps_tabview.setShouldExpand(true);
    }

    /**
     * Titles are appended, not replaced, so this must run only once; a second call would double
     * getCount.
     */
    private void initTabs() {
        mtabTitles.add("全部");
        mtabTitles.add("进行中");
        mtabTitles.add("待评价");
        if (dotBea != null) {
            initDotBeans();
        } else {
            // The count request is asynchronous, so badges appear after the pager is shown. On
            // failure nothing happens and setMsgNum is never called.
            HttpFactory.getInstance().statuscountlist(Session.get().getUserId()).enqueue(new Callback<DotBeas>() {
                @Override
                public void onResponse(Call<DotBeas> call, Response<DotBeas> response) {
                    if (response.isSuccessful() && response.body() != null
                            && response.body().getStatusCountList() != null) {
                        // The counts arrive as a JSON string inside the body and are parsed
                        // separately. Malformed JSON is only logged and leaves dotBea null, so no
                        // badges are set.
                        String statusCountList = response.body().getStatusCountList();
        
                        try {
                            dotBea = new Gson().fromJson(statusCountList, DotBeas.DotBea.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (dotBea != null) {
                            // The total count sits on the outer body, so it is copied onto the
                            // parsed bean before the badges are built.
                            dotBea.setTotalCount(response.body().getTotalCount());
                            initDotBeans();

                        }
                    }
                }

                @Override
                public void onFailure(Call<DotBeas> call, Throwable t) {

                }
            }, false);
        }


    }

    /**
     * Each count string is parsed independently, and any that fails (including null, which
     * parseInt rejects) stays 0. For example, total "5", processing "3" and done "abc" give badges
     * [5, 3, 0]. The list order must match the tab order.
     */
    private void initDotBeans() {
        List<Integer> mtabNums = new ArrayList<>();
        int prossing = 0;
        int done = 0;
        int totalCount = 0;
        try {
            prossing = Integer.parseInt(dotBea.getProcessing());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            done = Integer.parseInt(dotBea.getDone());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            totalCount = Integer.parseInt(dotBea.getTotalCount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        mtabNums.add(totalCount);
        mtabNums.add(prossing);
        mtabNums.add(done);
        ps_tabview.setMsgNum(mtabNums);
        ps_tabview.setMsgToast(0, true);
        ps_tabview.setMsgToast(1, true);
        ps_tabview.setMsgToast(2, true);
        ps_tabview.setMsgToast(orderType, false);
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
    }

    /**
     * Feeds the three order fragments to the pager and keeps references to them so reFresh can
     * reach each one.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds every fragment the pager has created or restored. Entries are never removed.
         */
        private List<OrderListFragment> fragments = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mtabTitles.get(position);
        }

        @Override
        public int getCount() {
            return mtabTitles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns an existing fragment from the manager when one is saved, so
            // this is where restored fragments are first seen.
            Object item = super.instantiateItem(container, position);
            // Fragments restored by the manager do not pass through getItem, so they are recorded here.
            if (item instanceof OrderListFragment && !fragments.contains(item)) {
                fragments.add((OrderListFragment) item);
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 maps to "done".
            OrderListFragment fragment = OrderListFragment.newInstance(position == 0 ? "all" : (position == 1 ? "processing" : "done"));
            // The contains check in instantiateItem stops this fragment from being added a second
            // time.
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public void notifyDataSetChanged() {
            // Each attached fragment reloads its own data before the pager is told to update.
            for (int i = 0; i < fragments.size(); i++) {
                OrderListFragment orderListFragment = fragments.get(i);
                // Only fragments currently added to the activity are asked to reload; detached
                // ones are skipped.
                if (orderListFragment.isAdded()) {
                    orderListFragment.reFresh();
                }
            }
            // The superclass call comes after the reloads have been started.
            super.notifyDataSetChanged();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        TCAgent.onPageStart(this, "我的订单");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的订单");
    }

    /**
     * 刷新页面数据
     */
    public void reFresh() {
        if (myPagerAdapter != null) {
            myPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the list data reloads here. orderType and dotBea keep their values from the first
        // intent.
        reFresh();
    }
}
