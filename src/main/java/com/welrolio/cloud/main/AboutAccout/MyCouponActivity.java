/*
 * Coupon screen with three tabs, each page a CouponListFragment built from its tab position.
 * onCreate sets the layout, then setViews fills the tab titles, creates the pager adapter and
 * links the tab strip to the pager, and setListeners wires the back view. onResume and onPause
 * report the start and end of the page to TCAgent under the same label, so the visit is timed
 * between them. Tapping a tab title reaches onSingleClickItem or onDoubleClickItem, which do
 * nothing.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.LazyViewPager;
import com.cloud.lashou.widget.indicator.PagerSlidingTabStrip;
import com.welrolio.cloud.Base.BaseFragmentActivity;
import com.welrolio.cloud.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券列表
 */

public class MyCouponActivity extends BaseFragmentActivity implements InitViews, View.OnClickListener,PagerSlidingTabStrip.OnPagerTitleItemClickListener{
    @BindView(R.id.iv_back)
    FrameLayout iv_back ;//返回
    @BindView(R.id.tv_titile) TextView tv_titile ;//标题
    @BindView(R.id.ps_tabview)
    PagerSlidingTabStrip ps_tabview ;//TAb切换
    @BindView(R.id.viewPager_tab)
    LazyViewPager viewPager_tab ;//ViewPager
    @BindView(R.id.coupon_quesheng) LinearLayout queshengView ;//缺省
    /**
     * Index matches pager position: 0 unused, 1 used, 2 expired; getPageTitle reads it directly by
     * position.
     */
    private List<String> mtabTitles = new ArrayList<String>();
    private MyPagerAdapter myPagerAdapter ;//CouponListFragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        setViews();
        setListeners();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Back closes the activity; other ids fall through to default and do nothing.
            case R.id.iv_back:{
               finish();
            }break;
            default:
                break;
        }

    }

    //TCAgent数据统计
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd call in onPause; both use the same label so TCAgent can match
        // start and end.
        TCAgent.onPageStart(this, "我的优惠券");
    }
    //TCAgent数据统计
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的优惠券");
    }
    @Override
    public void setViews() {
        tv_titile.setText("我的优惠券");

        //初始化数据
        initTabs();
        //顶部选择器tabview
        viewPager_tab.setOffscreenPageLimit(0);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager_tab.setAdapter(myPagerAdapter);
        // Position 0 is the unused-coupons tab.
        viewPager_tab.setCurrentItem(0);
        ps_tabview.setTextColor(Color.parseColor("#3c3c3c"));
        ps_tabview.setSelectedTextColor(Color.parseColor("#3c3c3c"));
        ps_tabview.setDividerColor(Color.parseColor("#FFFFFF"));
        ps_tabview.setUnderlineHeight(0);
        ps_tabview.setUnderlineColor(Color.parseColor("#EBEBEB"));//底线
        // Linked after setAdapter so the strip can read the page count and titles from the pager.
        ps_tabview.setViewPager(viewPager_tab);
        ps_tabview.setIndicatorColor(Color.parseColor("#FFFFFF"));
        ps_tabview.setIndicatorHeight(2);
        ps_tabview.setZoomMax(0);
        // The decoded bitmap is handed to the strip to draw under the selected tab.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.tab_line_icon);//选中线
        ps_tabview.setUnderBitmap(bmp);
        ps_tabview.setOnPagerTitleItemClickListener(this);
    }

    //初始化数据
    private void initTabs() {
        mtabTitles.add("未使用");
        mtabTitles.add("已使用");
        mtabTitles.add("已过期");
    }
    @Override
    public void setListeners() {
          iv_back.setOnClickListener(this);
    }

    @Override
    public void onSingleClickItem(int position) {

    }

    @Override
    public void onDoubleClickItem(int position) {

    }

    /**
     * Builds a new CouponListFragment per position through newInstance; being a state adapter, it
     * may destroy and later rebuild pages as the user swipes.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public CharSequence getPageTitle(int position) {
            return mtabTitles.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 3 and must match mtabTitles: with fewer titles, getPageTitle would throw
            // IndexOutOfBoundsException for the missing position.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0, 1 or 2 is passed on, so the fragment decides which coupon list to show.
            return CouponListFragment.newInstance(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only delegates to the superclass.
            return super.instantiateItem(container, position);
        }
    }
}
