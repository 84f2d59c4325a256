/*
 * Shows, page by page, the content blocks of the scenes the logged-in user follows in a
 * pull-to-refresh list, and hands control to the parent FindFragment's index 1 when there is
 * nothing to show. addData fetches ten blocks for the current page into mDatas, which
 * SceneFollowAdapter displays. refreshData resets page to 1, and pull-up increments it. Every
 * request path ends in background, which stops the refresh animation, toggles the empty
 * placeholder and, on an empty first page, calls goIndex(1). The parent must be a FindFragment,
 * because the footer and background both cast getParentFragment to it.
 */
package com.welrolio.cloud.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardViewItemDecoration;
import com.welrolio.cloud.utils.BackgroundLayoutUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindChildFollowFragment extends BaseFragment {

    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    @BindView(R.id.layout_nothing_back)
    LinearLayout layoutNothingBack;

    private SceneFollowAdapter sceneFollowAdapter;

    /**
     * Backing list shared with the adapter. It is only cleared and appended to, then followed by
     * notifyDataSetChanged, so the adapter always sees the same list.
     */
    private List<CardBlocksEntity.ContentBlockBean> mDatas = new ArrayList<>();
    /**
     * The last requested page, counted from 1. Pull-up raises it before the request, and a failed
     * request lowers it again. For example, if page 2 loaded and page 3 failed, page returns to 2
     * and the next pull-up asks for page 3 again.
     */
    private int page = 1;

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_follow_find_child;
    }

    @Override
    public String getFragmentName() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public static FindChildFollowFragment newInstance() {
        FindChildFollowFragment myFragment = new FindChildFollowFragment();
        Bundle args = new Bundle();
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // BOTH turns on pull-down refresh and pull-up paging through the listener below.
        mRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // A 10 dp gap converted to pixels for the screen density, for example 30 px at a density
        // of 3.0.
        NowCardViewItemDecoration item = new NowCardViewItemDecoration(getActivity(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics));
        mRecycleView.getRefreshableView().addItemDecoration(item);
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

    public void initAdapter() {
        sceneFollowAdapter = new SceneFollowAdapter(getActivity(), mDatas);
        mRecycleView.getRefreshableView().setAdapter(sceneFollowAdapter);
    }

    public void refreshData() {
        page = 1;
        addData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes.
        refreshData();
    }

    private void addData() {
        // When logged out, no request is made and background runs directly. With an empty first
        // page, that switches the parent to index 1.
        if (Session.get().isLogin()) {
            HttpFactory.getInstance().getMyFollowScenesCardBlocks(Session.get().getUserInfo().getId(), 10, page).enqueue(new Callback<CardBlocksEntity>() {
                @Override
                public void onResponse(Call<CardBlocksEntity> call, Response<CardBlocksEntity> response) {
                    // A response that arrives after the fragment was detached is dropped before it
                    // touches the list or the views.
                    if (!isAdded()) {
                        return;
                    }
                    // Page 1 replaces rather than appends: the old items and any footer are
                    // cleared before the new ones are added.
                    if (page == 1) {
                        mDatas.clear();
                        sceneFollowAdapter.clearFooterView();
                    }
                    if (response.isSuccessful() && response != null) {
                        if (response.body() != null && response.body().getTotalCount() > 0 && response.body().getContentBlocks() != null && !response.body().getContentBlocks().isEmpty()) {
                            mDatas.addAll(response.body().getContentBlocks());
                        } else {
                            // An empty page after earlier items shows a tappable footer that calls
                            // goIndex(1) on the parent. The footer is cleared first, so only one
                            // is ever attached.
                            if (!mDatas.isEmpty()) {
                                //去推荐
                                sceneFollowAdapter.clearFooterView();
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_follow_find_child_fooder, null);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((FindFragment) getParentFragment()).goIndex(1);
                                    }
                                });
                                sceneFollowAdapter.addFooterView(view);
                            }
                        }
                    }

                    sceneFollowAdapter.notifyDataSetChanged();
                    background();
                }

                @Override
                public void onFailure(Call<CardBlocksEntity> call, Throwable t) {
                    LogUtils.e(t.getMessage());
                    if (page > 1) {
                        page--;
                    }
                    background();
                }
            });
        } else {
            background();
        }
    }

    private void background() {
        if (!isAdded()) {
            return;
        }
        if (mRecycleView != null) {
            mRecycleView.onRefreshComplete();
        }
        BackgroundLayoutUtils.showOrNot(mDatas, layoutNothingBack, getString(R.string.there_no_follow), R.mipmap.no_follow_back);

        // Only an empty first page triggers the switch. An empty later page keeps the items
        // already shown.
        if (page == 1 && mDatas.isEmpty()) {

            FindFragment parentFragment = (FindFragment) getParentFragment();
            parentFragment.goIndex(1);
        }
    }
}
