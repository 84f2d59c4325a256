/*
 * Shows a two-tab pager whose titles live in mtabTitles, with a follow child fragment at position
 * 0 and a recommend child fragment at every other position. The tab to open comes from the
 * newInstance argument or saved state in onCreate, and initView applies it only for a logged-in
 * session, otherwise tab 1. goIndex switches tabs once the view is bound and otherwise stores the
 * index for initView. While the static flag is true, showing the fragment again re-selects a tab
 * by login state and rebuilds both pages.
 */
package com.welrolio.cloud.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cloud.lashou.widget.indicator.PagerSlidingTabStripMsg;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.Session;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment{



    @BindView(R.id.viewPager_tab)
    ViewPager viewPager_tab;
    @BindView(R.id.ps_tabview)
    PagerSlidingTabStripMsg ps_tabview;

    //此flag用来判断返回后是否刷新页面
    public static boolean SHOULDNOTIFYDATASETCHANGED = true;

    private List<String> mtabTitles = new ArrayList<String>();
    private MyPagerAdapter myPagerAdapter;
    /**
     * Tab requested before the view exists; it is written in onCreate or goIndex and read once in
     * initView.
     */
    private int index;

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_find;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls getInt on getArguments() directly, so an instance created without arguments (not
        // through newInstance) throws a NullPointerException here.
        index = getArguments().getInt("index");
        if (savedInstanceState != null) {
            // Falls back to 0 when the saved bundle lacks the key.
            index = savedInstanceState.getInt("index",0);//置顶正在显示的fragment
        }
    }

    //可以动态传值进来
    public static FindFragment newInstance(int index) {
        FindFragment myFragment = new FindFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    private void initData() {

    }


    private void initView() {
        try {
            // Position 1 is the recommend tab, the only tab shown to a logged-out session.
            int defaultIndex = 1;// 默认item
            mtabTitles.clear();
            mtabTitles.add("关注");
            mtabTitles.add("推荐");

            // With only two pages, a limit of 3 keeps both child fragments alive while swiping.
            viewPager_tab.setOffscreenPageLimit(3);
            myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            viewPager_tab.setAdapter(myPagerAdapter);
            // Example: newInstance(0) opens tab 0 when logged in but tab 1 when logged out.
            viewPager_tab.setCurrentItem(Session.get().isLogin() ? index : defaultIndex);
            ps_tabview.setViewPager(viewPager_tab);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            ps_tabview.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
            Bitmap mbmtabLine = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.tab_line_icon_2);
            ps_tabview.setUnderBitmap(mbmtabLine);
            ps_tabview.setIndicatorColorResource(R.color.white);
            ps_tabview.setIndicatorinFollowerTv(false);
            ps_tabview.setMsgToastPager(true);
            ps_tabview.setTextColor(Color.parseColor("#333333"));
            ps_tabview.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
            ps_tabview.setSelectedTextColor(Color.parseColor("#222222"));
            // A zero-height underline with an alpha of 00 hides the strip's bottom line.
            ps_tabview.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
            ps_tabview.setUnderlineColor(Color.parseColor("#00EBEBEB"));
            ps_tabview.setTabBackground(0);
            ps_tabview.setShouldExpand(true);
        } catch (Exception e) {
            // An exception here leaves the tabs only partly styled; only the stack trace is
            // printed.
            e.printStackTrace();
        }
    }


    /**
     * Count and titles both come from mtabTitles, so adding a title adds a page.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return mtabTitles.get(position);
        }

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mtabTitles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gets a new recommend fragment.
            if (position == 0) {
                return FindChildFollowFragment.newInstance();
            } else {
                return FindChildRecommendFragment.newInstance();
            }
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
         * keeping the existing fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            //禁止fragmentPager复用
            return POSITION_NONE;
        }
    }


    public void goIndex(int position) {
        if (viewPager_tab != null) {
            //未登录
            int defPostion = !Session.get().isLogin() ? 1 : position;
            viewPager_tab.setCurrentItem(defPostion);
        } else {
            // Without a bound pager, the position is only stored; initView applies it later.
            index = position;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When logged in, this goes to tab 0 rather than the stored index.
        if (!hidden && SHOULDNOTIFYDATASETCHANGED) {
            viewPager_tab.setCurrentItem(Session.get().isLogin() ? 0 : 1);
            myPagerAdapter.notifyDataSetChanged();
        }
    }
}
