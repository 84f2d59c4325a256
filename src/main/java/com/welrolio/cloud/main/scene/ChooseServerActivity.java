/*
 * Shows a paged, pull-to-refresh list of servants fetched from the server, twenty per request, and
 * hands the item the user taps back to the calling screen under the "servantsBean" extra with
 * RESULT_OK. onCreate inflates the layout and calls setViews, which sets up the toolbar, the list
 * and its adapter, then starts the first load. Pulling down calls refreshData and pulling up calls
 * addData; both share the page counter and listsScene. Each response advances page, and only the
 * response to page 1 clears the list before new items are appended.
 */
package com.welrolio.cloud.main.scene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.welrolio.cloud.Base.BaseFragmentActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.scene.adapter.ChooseServerAdapter;
import com.welrolio.cloud.main.scene.entity.ServerBean;
import com.welrolio.cloud.main.views.ToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseServerActivity extends BaseFragmentActivity implements InitViews {

    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    private ChooseServerAdapter sceneAdapter;
    /**
     * Page number sent with the next request; while it is 1, the next response replaces the list
     * instead of extending it.
     */
    private int page = 1;
    /**
     * Set only by the item click handler, so the toolbar's right action returns nothing and leaves
     * the screen open until an item has been tapped.
     */
    private ServerBean.ServantsBean servantsBean;

    //数据源
    List<ServerBean.ServantsBean> listsScene = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_server_fragment);
        setViews();
        setListeners();
    }

    @Override
    public void setViews() {
        toolbar.setTitle("选择服务");
        toolbar.setLeftText("取消");
        toolbar.setEnabled(true);
        toolbar.setRightText("");
        toolbar.setRightClickEnable(false);
        toolbar.setRightTextColor(Color.parseColor("#676dee"));
        toolbar.setOnClick(new ToolBar.OnClick() {
            @Override
            public void doLeft() {
                finish();
            }

            @Override
            public void doRight() {
                if (servantsBean != null) {
                    setResult(RESULT_OK, new Intent().putExtra("servantsBean", servantsBean));
                    finish();
                }
            }
        });
        // BOTH enables both gestures: pulling down reloads from page 1 and pulling up fetches the
        // next page.
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                addData();
            }
        });
        sceneAdapter = new ChooseServerAdapter(this, listsScene);
        mRecycleView.getRefreshableView().setAdapter(sceneAdapter);
        sceneAdapter.setOnItemClickListener(new SlideRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int posotion) {

            }
        });

        // Starts the first load with page still at 1, so its response clears the empty list and
        // sets page to 2.
        refreshData();//进入当前页面时加载数据


        sceneAdapter.setOnItemClickListener(new SlideRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                try {
                    // getItem's result is cast to the bean type; any exception here is only
                    // printed, and the activity stays open without a result.
                    servantsBean = (ServerBean.ServantsBean) sceneAdapter.getItem(position);
                    servantsBean.setSelect(true);
                    // The caller receives the tapped bean with its select flag already set to
                    // true.
                    setResult(RESULT_OK, new Intent().putExtra("servantsBean", servantsBean));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 下拉刷新
     */
    private void refreshData() {
        // Resetting page makes the response clear listsScene first, so a pull-down shows fresh
        // data instead of appending duplicates.
        page = 1;
        addData();
    }

    @Override
    public void setListeners() {

    }

    private void addData() {
        // Asks for 20 items of the current page; callbacks run asynchronously, after this method
        // has returned.
        HttpFactory.getInstance().getServantsVisible(20, page).enqueue(new Callback<ServerBean>() {
            @Override
            public void onResponse(Call<ServerBean> call, Response<ServerBean> response) {

                // The refresh indicator is stopped before anything else, whether or not the
                // response succeeded.
                if (mRecycleView != null) {
                    mRecycleView.onRefreshComplete();
                }

                // Post-increment compares the old value, then advances it. Example: refreshData
                // sets 1, this response clears the list and leaves page at 2, and the next pull-up
                // requests page 2 and leaves 3. Page also advances when the response is
                // unsuccessful.
                if (page++ == 1) {
                    listsScene.clear();
                    sceneAdapter.notifyDataSetChanged();
                }

                if (response.isSuccessful()) {

                    // An empty page leaves the list unchanged.
                    if (response.body() != null && !response.body().getServants().isEmpty()) {

                        listsScene.addAll(response.body().getServants());
                        sceneAdapter.notifyDataSetChanged();

                    }

                }

                // Stops further pull-up loading once the local count equals the server's total.
                // Example: with totalCount 45, pages of 20, 20 and 5 bring the list to 45 on the
                // third response, which shows the toast and calls onLoadComplete(false).
                if (response.body() != null && listsScene.size() == response.body().getTotalCount()) {
                    ShowMessage.showToast(mContext, "加载完毕");
                    mRecycleView.onLoadComplete(false);
                }

            }

            @Override
            public void onFailure(Call<ServerBean> call, Throwable t) {

                // On failure the list and page are left as they were, so the next pull repeats the
                // same request.
                if (mRecycleView != null) {
                    mRecycleView.onRefreshComplete();
                }
                ShowMessage.showToast(mContext, t.getMessage());
            }
        });
    }
}
