/*
 * Shows a fixed list of scenes passed in through the "CPMORELIST" intent extra as a
 * CpSenceListItem, with no network fetch and pull-to-refresh turned off. Tapping a scene pops
 * ShakeActivity from ActivitiesManager, asks the MainActivity it holds to refresh to that scene's
 * id, and finishes this screen. The create button opens CpScenceManagerActivity with no scene
 * extra. The layout, list setup and network check follow CpSenceActivity, but the data comes only
 * from the intent.
 */
package com.welrolio.cloud.main.cplace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideRecycleViewItemVerticalDecoration;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.cplace.adapter.CpSenceListAdapter;
import com.welrolio.cloud.main.cplace.entity.CpSence;
import com.welrolio.cloud.main.cplace.entity.CpSenceListItem;
import com.welrolio.cloud.main.cplace.shake.ShakeActivity;
import com.welrolio.cloud.main.views.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class CpSenceMoreActivity extends BaseActivity implements InitViews, PullToRefreshBase.OnRefreshListener2, SlideRecycleViewAdapter.OnItemClickListener, ToolBar.OnClick, View.OnClickListener {
    @BindView(R.id.sence_list)//场景列表
    SlideRecycleView mList;
    @BindView(R.id.toolbar)
    ToolBar mTitleBar;
    @BindView(R.id.no_net_audit)
    LinearLayout no_net;
    @BindView(R.id.tv_create_cpscence)
    TextView tv_create_cpscence;
    @BindView(R.id.quesheng_imageView)
    ImageView quesheng_imageView;
    @BindView(R.id.tv_nodata_toast)
    TextView tv_nodata_toast;
    List<CpSence> mData = new ArrayList<>();
    private CpSenceListAdapter cpSenceListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_sence_more);
        isNetWork();
        setViews();
        setListeners();
        // Runs after setViews, because getData hands the list to the adapter that setViews
        // creates.
        getData();
    }

    private void isNetWork() {
        if (AppUtils.isNetworkAvailable(mContext)) {
            no_net.setVisibility(View.GONE);
        } else {
            tv_nodata_toast.setText("网络异常,请点击重试");
            no_net.setVisibility(View.VISIBLE);
        }

    }

    private void initListConfig() {
        // Adds a vertical divider drawn with driver_line1 between rows.
        SlideRecycleViewItemVerticalDecoration slideRecycleViewItemHorizontalDecoration = new SlideRecycleViewItemVerticalDecoration(this, LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.driver_line1));
        mList.getRefreshableView().addItemDecoration(slideRecycleViewItemHorizontalDecoration);
        mList.setScrollingWhileRefreshingEnabled(false);
        mList.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // DISABLED turns off both pull directions, so the refresh callbacks below only end any
        // refresh state.
        mList.setMode(PullToRefreshBase.Mode.DISABLED);
        mList.setOnRefreshListener(this);
    }

    @Override
    public void setViews() {
        initListConfig();
        mTitleBar.setTitle("摇到的场景");
        mTitleBar.showOrhideRightImg(1);
        quesheng_imageView.setImageResource(R.mipmap.no_scene_list_back);
        mTitleBar.setOnClick(this);
        cpSenceListAdapter = new CpSenceListAdapter(this, mData, R.layout.item_cplist);
        cpSenceListAdapter.setOnItemClickListener(this);
        mList.getRefreshableView().setAdapter(cpSenceListAdapter);

    }

    @Override
    public void setListeners() {
        tv_create_cpscence.setOnClickListener(this);

    }

    @Override
    public void onItemClickListener(int position) {
        // Pops ShakeActivity first, then updates MainActivity, then finishes, so the user returns
        // to the main screen showing the chosen scene.
        ActivitiesManager.getInstance().popSpecialActivity(ShakeActivity.class);//关闭摇一摇界面
        // The lookup result is cast to MainActivity and used directly.
        MainActivity mianActivity = (MainActivity) ActivitiesManager.getInstance().getSpecialActivity(MainActivity.class);//首页页面
        mianActivity.refreshScene(mData.get(position).getId());
        finish();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mList.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mList.onRefreshComplete();
    }

    @Override
    public void doLeft() {
        finish();
    }

    @Override
    public void doRight() {

    }

    /**
     * Reads the Serializable extra and appends its scenes to mData; it is called once, from
     * onCreate, so it appends to an empty list.
     */
    public void getData() {
        CpSenceListItem cpmorelist = (CpSenceListItem) getIntent().getSerializableExtra("CPMORELIST");
        mData.addAll(cpmorelist.getScenes());
        cpSenceListAdapter.setDatas(mData);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create_cpscence:
                Intent intent = new Intent(mContext, CpScenceManagerActivity.class);
                startActivity(intent);
                break;
        }
    }
}
