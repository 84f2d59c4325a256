/*
 * Shows the signed-in user's followed scene accounts as a paged, pull-to-refresh list and lets the
 * user follow or unfollow each one. Pull-down calls refreshData, which clears mDatas, resets page
 * to 1 and requests the first COUNT items. Pull-up calls moreData, which requests the next page.
 * Both append through fillData, which also toggles the empty-state layout, and the callbacks
 * notify the adapter after changing the list. Once the list first has rows, a header linking to
 * the find page is added, and follow updates add the header count when redrawing a row. Row taps
 * open the scene detail, going through a password screen first for "keyword" accounts the session
 * cannot yet visit.
 */
package com.welrolio.cloud.main.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideRecycleViewItemDecoration;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.TwoButtonDialog;
import com.welrolio.cloud.main.scene.adapter.MyFollowAdapter;
import com.welrolio.cloud.main.scene.entity.FollowActionBean;
import com.welrolio.cloud.main.scene.entity.MySceneAccounts;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.views.OnButtonClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFollowFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page size sent as the count of every list request.
     */
    private static final int COUNT = 10;
    /**
     * Request code for the password screen; onActivityResult matches it to open the scene detail
     * afterwards.
     */
    private static final int REQUEST_CODE_SET_SCENE_PWD = 1001;
    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    @BindView(R.id.layout_nothing_back)
    LinearLayout layoutNothingBack;
    /**
     * Pixel height of the header row, converted from 42 dp in onCreate; at a density of 2.0 this
     * is 84 px.
     */
    private int headViewHeight;


    /**
     * Backing list handed to MyFollowAdapter in setView; the network callbacks append to it and
     * then notify the adapter, and click handlers index into it by position.
     */
    private List<SceneAccountsBean> mDatas = new ArrayList<>();
    private MyFollowAdapter sceneFollowAdapter;
    /**
     * One-based page number: refreshData resets it to 1, moreData increments it before requesting,
     * and a failed load-more decrements it so the same page is retried on the next pull-up.
     */
    private int page = 1;

    /**
     * Pull-down reloads from the first page; pull-up fetches the next page and appends it.
     */
    private PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            refreshData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            moreData();
        }
    };

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_my_follow;
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed once so getHeadView can reuse the pixel value; the float result is truncated by
        // the cast.
        headViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, context.getResources().getDisplayMetrics());
    }

    public static MyFollowFragment newInstance() {
        MyFollowFragment myFragment = new MyFollowFragment();
        return myFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setView creates sceneFollowAdapter, setListener then registers listeners
        // on it, and refreshData fills the list only after both are in place.
        setView();
        setListener(view);
        refreshData();
    }

    private void setView() {
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.getRefreshableView().addItemDecoration(new SlideRecycleViewItemDecoration(context, OrientationHelper.VERTICAL));

        // Starts with both pull directions live; the callbacks narrow this to PULL_FROM_START when
        // there is nothing more to load.
        mRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        sceneFollowAdapter = new MyFollowAdapter(getActivity(), mDatas);
        mRecycleView.getRefreshableView().setAdapter(sceneFollowAdapter);
    }


    private void setListener(View view) {
        view.findViewById(R.id.bt_to_follow).setOnClickListener(this);

        mRecycleView.setOnRefreshListener(refreshListener);
        sceneFollowAdapter.setOnItemClickListener(new SlideRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (mDatas == null || mDatas.size() < position) {
                    return;
                }
                SceneAccountsBean followBean = mDatas.get(position);
                // For a "keyword" account the session cannot visit, the password screen is started
                // for a result, and onActivityResult continues to the detail. Otherwise the detail
                // opens at once with the account id as "sceneId".
                if ("keyword".equals(followBean.getVisitType()) && !Session.get().canVisitSceneAccount(followBean.getId())) {
                    // 需要口令才能访问的场景号，先去输入口令
                    startActivityForResult(new Intent(context, SetScenePasswordActivity.class).putExtra("sceneAccountId", followBean.getId()).putExtra("type", 0), REQUEST_CODE_SET_SCENE_PWD);
                } else {
                    startActivity(new Intent(context, SceneDetailActivity.class).putExtra("sceneId", followBean.getId()));
                }
            }
        });

        // The row's follow button goes through followButtonClick, which may ask for confirmation
        // before calling followAction.
        sceneFollowAdapter.setmOnFollowClickListener(new MyFollowAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(SceneAccountsBean item, int position) {
                followButtonClick(item, position);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_to_follow:
                //点击关注的按钮
                goToFindPage(v);
                break;
        }
    }

    /**
     * Shared by the empty-state button and the list header; a null view is ignored, otherwise
     * MainActivity is started with index=1 and mFindTabIndex=1.
     */
    private void goToFindPage(View v) {
        if (v == null) {
            return;
        }

        startActivity(new Intent(v.getContext(), MainActivity.class)
            .putExtra("index", 1)
            .putExtra("mFindTabIndex", 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result continues. The account id comes back in the result intent's
        // "sceneAccountId" extra and is forwarded as "sceneId".
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SET_SCENE_PWD:
                    Intent intent = new Intent(context, SceneDetailActivity.class);
                    intent.putExtra("sceneId", data.getStringExtra("sceneAccountId"));
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 获取默认我的关注
     */
    public void refreshData() {
        String userId = Session.get().getUserId();
        if (userId != null) {
            // The list is emptied before the request, so the response replaces the old rows rather
            // than adding to them.
            mDatas.clear();
            page = 1;

            HttpFactory.getInstance().getMyFollowsSceneAccounts(userId, COUNT, page, null).enqueue(new Callback<MySceneAccounts>() {
                @Override
                public void onResponse(Call<MySceneAccounts> call, Response<MySceneAccounts> response) {
                    // The view binding nulls mRecycleView on unbind, so a response that arrives
                    // after the view is gone is dropped here.
                    if (mRecycleView == null) {
                        return;
                    }
                    MySceneAccounts body = response.body();
                    if (body != null) {
                        fillData(body.getSceneAccounts());
                    }

                    // With no rows, pull-up is turned off (PULL_FROM_START) because there is no
                    // next page to load. With rows, the header is added only if absent, so
                    // repeated refreshes do not stack headers, and both directions are re-enabled.
                    if (mDatas.size() == 0) {
                        mRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                    } else {
                        if (sceneFollowAdapter.getHeaderViewsCount() == 0) {
                            sceneFollowAdapter.addHeaderView(getHeadView());
                        }
                        mRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    sceneFollowAdapter.notifyDataSetChanged();
                    refreshComplete();
                }

                @Override
                public void onFailure(Call<MySceneAccounts> call, Throwable t) {
                    // The toast runs before the view check. fillData then gets an empty list,
                    // which shows the empty-state layout while mDatas is still empty after the
                    // clear.
                    ShowMessage.showToast(context, t.getMessage());
                    if (mRecycleView == null) {
                        return;
                    }
                    fillData(new ArrayList<SceneAccountsBean>());
                    sceneFollowAdapter.notifyDataSetChanged();
                    refreshComplete();
                }
            });
        }
    }

    @NonNull
    private LinearLayout getHeadView() {
        // Builds a full-width vertical container holding one text row of headViewHeight pixels
        // with a right-arrow drawable. Tapping anywhere on it goes to the find page, like the
        // empty-state button.
        LinearLayout headView = new LinearLayout(context);
        LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        headView.setLayoutParams(headLayoutParams);
        headView.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                headViewHeight);
        tv.setLayoutParams(tvLayoutParams);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText("去发现更多场景号");
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_line_arror_right, 0);

        headView.addView(tv);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToFindPage(v);
            }
        });
        return headView;
    }

    private void fillData(List<SceneAccountsBean> sceneAccounts) {
        // Null items are skipped. A null list leaves both mDatas and the empty-state visibility
        // untouched. Otherwise the empty state is shown exactly when mDatas has no rows after
        // appending.
        if (sceneAccounts != null) {
            for (SceneAccountsBean bean : sceneAccounts) {
                if (bean != null) {
                    mDatas.add(bean);
                }
            }
            if (mDatas.size() > 0) {
                layoutNothingBack.setVisibility(View.GONE);
            } else {
                layoutNothingBack.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取更多。
     */
    public void moreData() {
        String userId = Session.get().getUserId();
        if (userId != null) {
            // Incremented before the request, for example from 1 to 2 after the first page, so the
            // call asks for the page after the last one shown.
            page++;
            HttpFactory.getInstance().getMyFollowsSceneAccounts(userId, COUNT, page, null).enqueue(new Callback<MySceneAccounts>() {
                @Override
                public void onResponse(Call<MySceneAccounts> call, Response<MySceneAccounts> response) {
                    if (mRecycleView == null) {
                        return;
                    }
                    MySceneAccounts body = response.body();
                    // An empty or null page means the end was reached: a toast is shown and
                    // pull-up is switched off until a refresh with rows re-enables both
                    // directions.
                    if (body != null) {
                        fillData(body.getSceneAccounts());
                        sceneFollowAdapter.notifyDataSetChanged();
                        List<SceneAccountsBean> sceneAccounts = body.getSceneAccounts();

                        if (sceneAccounts == null || sceneAccounts.size() == 0) {
                            ShowMessage.showToast(context, "没有更多数据了！");
                            mRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    refreshComplete();
                }

                @Override
                public void onFailure(Call<MySceneAccounts> call, Throwable t) {
                    ShowMessage.showToast(context, t.getMessage());
                    // Rolls back the increment so the failed page, for example 2, is requested
                    // again on the next pull-up.
                    page--;
                    refreshComplete();
                }
            });
        }
    }

    private void refreshComplete() {
        // Guarded because the callbacks may run after unbind has nulled mRecycleView.
        if (mRecycleView != null) {
            mRecycleView.onRefreshComplete();
        }
    }

    /**
     * Sends action "0" when the account is currently followed and "1" when it is not, along with
     * the member id and target type "sceneAccount".
     */
    private void followAction(SceneAccountsBean sceneAccountsBean, final int position, final boolean currentFollowStatus) {
        if (sceneAccountsBean == null || mDatas == null || position > mDatas.size()) {
            return;
        }
        String userId = Session.get().getUserId();
        if (userId != null) {
            FollowActionBean actionBean = new FollowActionBean();
            actionBean.setMemberId(userId);
            actionBean.setTargetId(sceneAccountsBean.getId());
            actionBean.setTargetType("sceneAccount");
            actionBean.setAction(currentFollowStatus ? "0" : "1");
            HttpFactory.getInstance().postFollowsSceneAccounts(userId, actionBean).enqueue(new Callback<FollowActionBean>() {
                @Override
                public void onResponse(Call<FollowActionBean> call, Response<FollowActionBean> response) {
                    FollowActionBean body = response.body();
                    // The result is applied only if position is still in range and the row there
                    // matches the response's target id and type, so a list refreshed during the
                    // request never takes another row's status. isFollowed takes the returned
                    // action, and the row is redrawn at position plus the header count: row 3
                    // becomes adapter position 4 when the header exists.
                    if (body != null && body.getAction() != null && position >= 0 && position < mDatas.size()) {

                        SceneAccountsBean accountsBean = mDatas.get(position);
                        if (accountsBean.getId().equals(body.getTargetId()) && "sceneAccount".equals(body.getTargetType())) {
                            accountsBean.setIsFollowed(body.getAction());
                            if (sceneFollowAdapter != null) {
                                sceneFollowAdapter.notifyItemChanged(position + sceneFollowAdapter.getHeaderViewsCount());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<FollowActionBean> call, Throwable t) {
                    ShowMessage.showToast(context, t.getMessage());
                }
            });
        }
    }

    private void followButtonClick(final SceneAccountsBean item, final int position) {

        // A followed account ("1") needs confirmation, and only the dialog's right button sends
        // the unfollow; an unfollowed account is followed at once.
        if ("1".equals(item.getIsFollowed())) {


            final TwoButtonDialog dialog = new TwoButtonDialog(context, "取消关注该场景号？", "取消", "确定");

            dialog.setRightListener(new OnButtonClickListener() {
                @Override
                public void onClick(View v) {

                    followAction(item, position, true);
                }
            });
            dialog.show();
        } else {

            followAction(item, position, false);
        }
    }

}
