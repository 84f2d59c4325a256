/*
 * Shows the user's scene numbers in a one-tab pager holding a single MySceneFragment, in one of
 * three modes (copy, select, or plain listing) chosen by intent extras. onCreate reads the extras,
 * then builds the toolbar, the fragment and the tab strip from them. The fragment reports that it
 * is done through an OnFinishListener, which the activity turns into an optional RESULT_OK result
 * followed by finish. The adapter re-attaches that listener to whichever fragment instance the
 * pager actually shows. The request-code constants are public for use by other classes.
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
import android.view.ViewGroup;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.indicator.PagerSlidingTabStripMsg;
import com.welrolio.cloud.Base.BaseFragmentActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.views.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class MySceneActivity extends BaseFragmentActivity implements InitViews{

    @BindView(R.id.ps_tabview)
    PagerSlidingTabStripMsg ps_tabview;
    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.viewPager_tab)
    ViewPager viewPager_tab;

    private List<String> mtabTitles = new ArrayList<>();// 顶部导航栏标题
    private List<Fragment> fragments=new ArrayList<>();
    public static final int CHOOSE_IMAGE =1201;
    public static final int CHOOSE_TAG =1202;
    public static final int CHOOSE_SCENE =1203;
    public static final int CHOOSE_PASSWORD =1204;
    public static final int CHOOSE_CONTENT_SCENE =1205;//内容复制场景号
    public static final String SCENEACCOUNTID="sceneAccountId";
    private MySceneFragment sceneFragment;
    private boolean isCopy, isSelect;
    private String copySceneAccountId, copySceneContentId, copyType;
    private BaseSceneBean cpScene;
    private MySceneFragment.OnFinishListener finishListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_scene);
        // handleIntent must run before setViews, because the title, the toolbar mode and the
        // fragment's arguments all read the fields it fills.
        handleIntent();
        setViews();
        setListeners();
    }

    /**
     * Boolean extras that are absent default to false, so an intent with no extras gives the plain
     * listing mode; absent string and serializable extras stay null and are passed to the fragment
     * as null.
     */
    private void handleIntent() {
        isCopy = getIntent().getBooleanExtra("isCopy", false);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        copySceneAccountId = getIntent().getStringExtra("copySceneAccountId");
        copySceneContentId = getIntent().getStringExtra("copySceneContentId");
        copyType = getIntent().getStringExtra("copyType");
        cpScene = (BaseSceneBean) getIntent().getSerializableExtra("cpScene");
    }

    @Override
    public void setViews() {
        // Copy mode wins over select mode when both flags are true.
        toolbar.setTitle(isCopy?"复制到内容":(isSelect?"选择场景号":"我的场景号"));
        toolbar.setLeftImage();
        // In copy or select mode the right image is switched with 0 and the right text ends up
        // empty and not clickable; otherwise showOrhideRightImg gets 1.
        if (isCopy||isSelect){
            toolbar.showOrhideRightImg(0);
            toolbar.setRightText("创建");
            if (isCopy||isSelect){
                toolbar.setRightClickEnable(false);
                toolbar.setRightText("");
            }
            toolbar.setRightTextColor(Color.parseColor("#676dee"));
        }else {
            toolbar.showOrhideRightImg(1);
        }
        toolbar.setOnClick(new ToolBar.OnClick() {
            @Override
            public void doLeft() {
                finish();
            }

            @Override
            public void doRight() {
                // Creating a new entry applies only on page 0, the scene tab, and only once the
                // fragment has been built.
                if (viewPager_tab.getCurrentItem()==0&&sceneFragment!=null){
                    sceneFragment.newOne();
                }
            }
        });
        // mtabTitles drives getCount, so there is exactly one page; fragments must stay
        // index-aligned with it or getItem goes out of range.
        mtabTitles.add("场景号");
        sceneFragment=MySceneFragment.newInstance(isCopy,isSelect,copySceneContentId,copySceneAccountId,cpScene,copyType);
        // A non-null intent becomes the RESULT_OK result; a null intent finishes without setting
        // one, so the caller receives the default RESULT_CANCELED.
        finishListener = new MySceneFragment.OnFinishListener() {
            @Override
            public void resultFinish(Intent intent) {
                if (intent!=null){
                    setResult(Activity.RESULT_OK,intent);
                }
                finish();
            }
        };
        sceneFragment.setOnFinishListener(finishListener);
        fragments.add(sceneFragment);
        viewPager_tab.setOffscreenPageLimit(0);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager_tab.setAdapter(myPagerAdapter);
        viewPager_tab.setCurrentItem(0);
        ps_tabview.setViewPager(viewPager_tab);
        //设置tab值
        setTabsValue();
    }
    @Override
    public void setListeners() {
    }
    private void setTabsValue() {
        // Sizes are converted to pixels with the display metrics: at density 3.0 the 2dp indicator
        // is 6px, and at scaledDensity 3.0 the 15sp title is 45px, with the fraction dropped by
        // the int cast.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float indicatorHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        ps_tabview.setIndicatorHeight(indicatorHeight);
        ps_tabview.setUnderBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.tab_line_icon));
        ps_tabview.setIndicatorColorResource(R.color.white);
        ps_tabview.setIndicatorinFollowerTv(false);
        ps_tabview.setMsgToastPager(true);
        ps_tabview.setTextColor(Color.parseColor("#3c3c3c"));
        int titleSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, dm);
        ps_tabview.setTextSize(titleSize);
        ps_tabview.setSelectedTextColor(Color.parseColor("#3c3c3c")); // 选中的文字颜色
        ps_tabview.setUnderlineHeight(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        ps_tabview.setUnderlineColor(Color.parseColor("#EBEBEB"));
        ps_tabview.setTabBackground(0);
        ps_tabview.setShouldExpand(true);
    }
    /**
     * Assigned in setViews; it is declared here only for use there.
     */
    private MyPagerAdapter myPagerAdapter;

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

        /**
         * After a restore, FragmentStatePagerAdapter can return a fragment the FragmentManager
         * recreated instead of calling getItem. So sceneFragment is re-pointed here, keeping
         * doRight aimed at the visible instance, and the listener is attached again.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof MySceneFragment) {
                sceneFragment = (MySceneFragment) item;
                sceneFragment.setOnFinishListener(finishListener);
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
