/*
 * Hosts the user-centre screen: a ViewPager of four pages under a styled tab strip. The pages are
 * one MySceneFragment and three MyContentBlockFragment instances for "article", "gallery" and
 * "vote". setViews fills mtabTitles and fragments in matching order. MyPagerAdapter takes its
 * count from the titles and its pages from the fragments, so the two lists must keep the same
 * length and order. The scene page can end the activity through its finish listener, passing an
 * optional result intent back to the caller.
 */
package com.welrolio.cloud.main.scene;

import android.app.Activity;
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

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.widget.indicator.PagerSlidingTabStripMsg;
import com.welrolio.cloud.Base.BaseFragmentActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.draft.DraftActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心
 */

public class MyHomeActivity extends BaseFragmentActivity implements InitViews , View.OnClickListener{
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_draft)
    View tvDraft;
    @BindView(R.id.ps_tabview)
    PagerSlidingTabStripMsg ps_tabview;
    @BindView(R.id.viewPager_tab)
    ViewPager viewPager_tab;

    /**
     * Request code passed when starting DraftActivity from the draft button.
     */
    private static final int REQUEST_CODE_DRAFT = 1001;

    private MyPagerAdapter myPagerAdapter;
    private List<String> mtabTitles = new ArrayList<>();
    /**
     * Pre-built page fragments, indexed by the same position as mtabTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home);
        handleIntent();
        setViews();
        setListeners();
    }

    private void handleIntent() {
    }

    @Override
    public void setViews() {

        mtabTitles.add("场景号");
        mtabTitles.add("文章");
        mtabTitles.add("图集");
        mtabTitles.add("投票");

        MySceneFragment sceneFragment = MySceneFragment.newInstance();
        // A non-null intent becomes this activity's RESULT_OK result before finishing; a null one
        // finishes without setting a result.
        sceneFragment.setOnFinishListener(new MySceneFragment.OnFinishListener() {
            @Override
            public void resultFinish(Intent intent) {
                if (intent != null) {
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
        fragments.add(sceneFragment);
        fragments.add(MyContentBlockFragment.newInstance("article"));
        fragments.add(MyContentBlockFragment.newInstance("gallery"));
        fragments.add(MyContentBlockFragment.newInstance("vote"));

        // Keeps one page on each side of the current one alive, so with tab 0 shown only tab 1 is
        // created in advance.
        viewPager_tab.setOffscreenPageLimit(1);  // 预加载
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager_tab.setAdapter(myPagerAdapter);
        // This listener only logs page selections.
        viewPager_tab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d("viewPager onPageSelected(" + position + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 默认显示 场景号
        viewPager_tab.setCurrentItem(0);
        ps_tabview.setViewPager(viewPager_tab);
        setTabsValue();
    }

    private void setTabsValue() {

        // The sizes below are given in dp or sp and converted to pixels with these metrics. At a
        // density and scaled density of 3.0, the 4 dp indicator is 12 px and the 16 sp text is 48
        // px. The text size is truncated to int, and the 0 dp underline stays 0.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 设置Tab底部线的高度
        ps_tabview.setIndicatorHeight(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, dm));

        ps_tabview.setUnderBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.tab_line_icon_2));

        // 设置Tab底部线的颜色
        ps_tabview.setIndicatorColorResource(R.color.white);
        ps_tabview.setIndicatorinFollowerTv(false);

        ps_tabview.setMsgToastPager(true);

        // 设置Tab的字体的颜色
        ps_tabview.setTextColor(Color.parseColor("#3c3c3c"));

        // 设置Tab的字体的大小
        ps_tabview.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, dm));

        // 设置选中的Tab的字体颜色
        ps_tabview.setSelectedTextColor(Color.parseColor("#3c3c3c"));

        // 设置Tab的上边线和下边线的高度
        ps_tabview.setUnderlineHeight(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, dm));

        // 设置Tab的上边线和下边线的颜色
        ps_tabview.setUnderlineColor(Color.parseColor("#EBEBEB"));

        // 设置Tab的Background
        ps_tabview.setTabBackground(0);

        // 设置Tab是自动填充满屏幕的
        ps_tabview.setShouldExpand(true);

        // Like the pager listener, this one set on the tab strip only logs selections.
        ps_tabview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d("tabview onPageSelected(" + position + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setListeners() {
        ivBack.setOnClickListener(this);
        tvDraft.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Back closes the screen; the draft entry starts DraftActivity for a result with
        // REQUEST_CODE_DRAFT.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_draft:
                //草稿箱
                startActivityForResult(new Intent(v.getContext(), DraftActivity.class), REQUEST_CODE_DRAFT);
                break;
        }
    }


    /**
     * ViewPagerAdapter
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the titles, which setViews fills with four entries.
            return mtabTitles.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built fragment at that index rather than creating a new one; the
            // state adapter calls this whenever a page must be created.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Tab label for the strip, taken from the same index as the page.
            return mtabTitles.get(position);
        }

    }

}
