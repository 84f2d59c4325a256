/*
 * Lists recommended scene accounts, ten per page, in a pull-to-refresh list and opens a scene's
 * detail screen when an item is tapped. addData requests the current page into mDatas, which a
 * FindRecommendAdapter shows. Pull-down resets to page 1, pull-up advances the page, and a failed
 * request rolls it back. A tap checks the item's status and visit type. Keyword scenes that the
 * session cannot yet visit pass through SetScenePasswordActivity first, and onActivityResult opens
 * the detail screen when that returns OK. Every request ends in background, which stops the
 * refresh animation and toggles the empty placeholder.
 */
package com.welrolio.cloud.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideRecycleViewItemVerticalDecoration;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.scene.SceneDetailActivity;
import com.welrolio.cloud.main.scene.SetScenePasswordActivity;
import com.welrolio.cloud.main.scene.adapter.ScenceListAdapter;
import com.welrolio.cloud.main.scene.entity.SceneAccountItem;
import com.welrolio.cloud.main.scene.entity.SceneContent;
import com.welrolio.cloud.utils.BackgroundLayoutUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindChildRecommendFragment extends BaseFragment {

    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    @BindView(R.id.layout_nothing_back)
    LinearLayout layoutNothingBack;
    private ScenceListAdapter scenceListAdapter;

    private int page = 1;
    @Override
    public int getContentResouceId() {
        return R.layout.fragment_recommend_find_child;
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static FindChildRecommendFragment newInstance() {
        FindChildRecommendFragment myFragment = new FindChildRecommendFragment();
        Bundle args = new Bundle();
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SlideRecycleViewItemVerticalDecoration item = new SlideRecycleViewItemVerticalDecoration(getActivity(), 1, getResources().getDrawable(R.drawable.driver_line12));
        mRecycleView.getRefreshableView().addItemDecoration(item);
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page++;
                addData();
            }
        });
        initAdapter();
        addData();
    }

    /**
     * Backing list shared with the adapter. It is only cleared and appended to, so the adapter
     * keeps seeing the same list.
     */
    List<SceneAccountItem> mDatas = new ArrayList<>();

    public void initAdapter() {
        scenceListAdapter = new FindRecommendAdapter(getActivity(), mDatas, R.layout.layout_sence_recommend_item);
        mRecycleView.getRefreshableView().setAdapter(scenceListAdapter);
        scenceListAdapter.setOnItemClickListener(new SlideRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                //穿越到详情
                FindFragment.SHOULDNOTIFYDATASETCHANGED = false;
                SceneAccountItem sceneAccountItem = null;
                // If getItem throws or returns something other than a SceneAccountItem,
                // sceneAccountItem stays null and the tap is ignored.
                try {
                    sceneAccountItem = (SceneAccountItem) scenceListAdapter.getItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sceneAccountItem != null) {
                    String status = sceneAccountItem.getStatus();
                    // A failed or deleted scene is not opened. Instead, a toast is shown and the
                    // list is reloaded from page 1.
                    if ("fail".equals(status) || "deleted".equals(status)) {
                        ShowMessage.showToast(FindChildRecommendFragment.this.getActivity(),"内容不存在");
                        refreshData();
                        return;
                    }
                    // Only keyword scenes can need a password. When the session already allows the
                    // scene, the detail screen opens directly. Otherwise the password screen opens
                    // with type 0, and its result comes back under SCENE_LIST_TOPASSWORD.
                    if ("keyword".equals(sceneAccountItem.getVisitType())) {
                        if (mSession.canVisitSceneAccount(sceneAccountItem.getId())) {
                            //跳转详情页
                            Intent intent = new Intent(getActivity(), SceneDetailActivity.class);
                            intent.putExtra("sceneId", sceneAccountItem.getId());
                            startActivity(intent);
                        } else {
                            //去验证密码
                            Intent intent = new Intent(getActivity(), SetScenePasswordActivity.class);
                            intent.putExtra("sceneAccountId", sceneAccountItem.getId());
                            intent.putExtra("type", 0);
                            startActivityForResult(intent, SCENE_LIST_TOPASSWORD);
                        }
                    } else {

                        // Scenes with any other visit type open without a check.
                        Intent intent = new Intent(getActivity(), SceneDetailActivity.class);
                        intent.putExtra("sceneId", sceneAccountItem.getId());
                        startActivity(intent);

                    }
                }
            }
        });
    }

    public void refreshData() {
        page = 1;
        addData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void addData() {
        HttpFactory.getInstance().getRecommendScenes(10, page).enqueue(new Callback<SceneContent>() {
            @Override
            public void onResponse(Call<SceneContent> call, Response<SceneContent> response) {
                // On page 1 the list is emptied and the adapter notified at once, before new items
                // are appended. A refresh that fails or comes back empty therefore leaves an empty
                // list, and the placeholder shows.
                if (page == 1) {
                    mDatas.clear();
                    scenceListAdapter.notifyDataSetChanged();
                }
                // Items are appended only for a successful response whose body reports a positive
                // total and a non-empty sceneAccounts list. Any other response adds nothing and
                // leaves page as it is.
                if (response.isSuccessful() && response != null && response.body() != null && response.body().getTotalCount() > 0 && response.body().getSceneAccounts() != null && !response.body().getSceneAccounts().isEmpty()) {
                    mDatas.addAll(response.body().getSceneAccounts());
                    scenceListAdapter.notifyDataSetChanged();
                }
                background();
            }

            @Override
            public void onFailure(Call<SceneContent> call, Throwable t) {
                LogUtils.e(t.getMessage());
                // Rolls back a failed pull-up so the same page is requested next time. Page 1
                // never drops below 1.
                if (page > 1) {
                    page--;
                }
                background();
            }
        });
    }

    private void background() {
        // Skips getString and the view updates once the fragment is no longer attached.
        if (!isAdded()) {
            return;
        }
        if (mRecycleView != null) {
            mRecycleView.onRefreshComplete();
        }
        BackgroundLayoutUtils.showOrNot(mDatas, layoutNothingBack, getString(R.string.there_no_recommend_list), R.mipmap.no_recommend_back);
    }
    /**
     * Request code that links startActivityForResult in the tap handler to onActivityResult.
     */
    private  final int SCENE_LIST_TOPASSWORD = 1001;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The password screen must return an Intent that carries sceneAccountId. That id, not the
        // tapped item, decides which detail screen opens.
        if (resultCode == Activity.RESULT_OK && requestCode == SCENE_LIST_TOPASSWORD) {
            //跳转详情页
            Intent intent = new Intent(getActivity(), SceneDetailActivity.class);
            intent.putExtra("sceneId", data.getStringExtra("sceneAccountId"));
            startActivity(intent);
        }
    }
}
