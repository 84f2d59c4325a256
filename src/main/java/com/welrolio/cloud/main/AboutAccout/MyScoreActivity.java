/*
 * Points screen: shows the current points taken from the launching Intent, a three-tab pager of
 * ScoreListFragment pages, and two links into WebActivity. setViews fills the titles, sets the
 * points text, chooses between the empty-state view and the pager, builds the tabs, and then
 * requests a points URL for the logged-in user. The response stores that URL in a field, and a tap
 * on the points view opens it only once it is set. The right title text opens a rules page; the
 * back view finishes the activity. TCAgent receives page start and end in onResume and onPause.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.LazyViewPager;
import com.cloud.lashou.widget.indicator.PagerSlidingTabStrip;
import com.welrolio.cloud.Base.BaseFragmentActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreData;
import com.welrolio.cloud.main.routing.WebActivity;
import com.welrolio.cloud.utils.ConstantValues;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyScoreActivity extends BaseFragmentActivity implements InitViews, View.OnClickListener, PagerSlidingTabStrip.OnPagerTitleItemClickListener {

    @BindView(R.id.back_iv) ImageView back_iv;
    @BindView(R.id.title_tv) TextView title_tv;
    @BindView(R.id.tv_white_titile_right) TextView tv_white_titile_right;
    @BindView(R.id.ps_tabview) PagerSlidingTabStrip ps_tabview;
    @BindView(R.id.viewPager_tab) LazyViewPager viewPager_tab;
    @BindView(R.id.my_score_tv) TextView my_score_tv;
    @BindView(R.id.tv_score_title) TextView tv_score_title;
    @BindView(R.id.score_quesheng) LinearLayout queShengView;

    private MyPagerAdapter myPagerAdapter;//ScoreListFragment
    private List<String> mtabTitles = new ArrayList<String>();
    /**
     * Stays null until a response arrives with a non-empty URL; while null or empty, a tap on the
     * points view does nothing.
     */
    private String url ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score);
        setViews();
        setListeners();
    }

    //TCAgent数据统计
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "我的积分");
    }
    //TCAgent数据统计
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的积分");
    }

    @Override
    public void onClick(View view) {

        // Each case matches one of the three views registered in setListeners.
        switch (view.getId()){

            case R.id.my_score_tv: {
                // Guards against a tap before the request has finished or after it failed, when no
                // URL has been stored.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(this,WebActivity.class);
                    // WebActivity receives the page under the key "banner_url"; this path sends no
                    // title, unlike the rules button below.
                    intent.putExtra("banner_url",url);
                    startActivity(intent);
                }
            }
            break;
            case R.id.back_iv: {
                finish();
            }
            break;
            case R.id.tv_white_titile_right:{
              // Opens the rules page unconditionally, since its URL comes from ConstantValues
              // rather than from the network.
              Intent intent = new Intent(this,WebActivity.class);
                intent.putExtra("title","积分规则");
                intent.putExtra("banner_url", ConstantValues.getRuleJiFenUrl());
                startActivity(intent);
            }break;

            default: {

            }

        }

    }

    @Override
    public void setViews() {

        title_tv.setText("我的积分");
        tv_white_titile_right.setVisibility(View.VISIBLE);
        //复制数据到tabview
        initTabs();
        //显示积分部分
        String currentcredits = getIntent().getStringExtra("currentcredits");
        tv_score_title.setText(currentcredits);

        // Exact string comparison: "0" shows the empty view, but "0.0" or " 0" counts as non-zero
        // and shows the pager.
        if (!tv_score_title.getText().toString().equals("0")){
            queShengView.setVisibility(View.GONE);
            viewPager_tab.setVisibility(View.VISIBLE);
        }else{
            queShengView.setVisibility(View.VISIBLE);
            viewPager_tab.setVisibility(View.GONE);
        }

        //顶部选择器tabview
        viewPager_tab.setOffscreenPageLimit(0);
        // Built after initTabs so getPageTitle can find all three titles.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager_tab.setAdapter(myPagerAdapter);
        viewPager_tab.setCurrentItem(0);
        ps_tabview.setTextColor(Color.parseColor("#3c3c3c"));
        ps_tabview.setSelectedTextColor(Color.parseColor("#3c3c3c"));
        ps_tabview.setDividerColor(Color.parseColor("#FFFFFF"));
        ps_tabview.setUnderlineHeight(0);
        ps_tabview.setUnderlineColor(Color.parseColor("#EBEBEB"));//底线
        // Linked after setAdapter so the strip can read the page count and titles.
        ps_tabview.setViewPager(viewPager_tab);
        ps_tabview.setIndicatorColor(Color.parseColor("#FFFFFF"));
        ps_tabview.setIndicatorHeight(2);
        ps_tabview.setZoomMax(0);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.tab_line_icon);//选中线
        ps_tabview.setUnderBitmap(bmp);
        ps_tabview.setOnPagerTitleItemClickListener(this);

        // Needs a logged-in session, since the user id is read from Session's user info; the
        // request is queued and the screen continues without waiting.
        HttpFactory.getInstance().getScoreUrl(Session.get(this).getUserInfo().getId()).enqueue(new Callback<ScoreData>() {
            @Override
            public void onResponse(Call<ScoreData> call, Response<ScoreData> response) {

                // A non-empty URL overwrites the field; an empty one leaves any earlier value in
                // place.
                if (!TextUtils.isEmpty(response.body().getUrl())) {
                   url = response.body().getUrl();
                }
            }

            // On failure nothing changes, so url stays null and the points view remains inert.
            @Override
            public void onFailure(Call<ScoreData> call, Throwable t) {

            }
        },false);

    }

    @Override
    public void setListeners() {
       // Exactly the three views handled by onClick's switch.
       back_iv.setOnClickListener(this);
        my_score_tv.setOnClickListener(this);
        tv_white_titile_right.setOnClickListener(this);
    }

//初始化数据
private void initTabs() {
    // Order sets the pager positions: 0 all, 1 income, 2 expense.
    mtabTitles.add("全部");
    mtabTitles.add("收入");
    mtabTitles.add("支出");
}


    @Override
    public void onSingleClickItem(int position) {

    }

    @Override
    public void onDoubleClickItem(int position) {

    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public CharSequence getPageTitle(int position) {
            return mtabTitles.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 3 and must match mtabTitles, or getPageTitle goes out of bounds.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position, so ScoreListFragment chooses its filter from 0, 1 or 2.
            return ScoreListFragment.newInstance(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
