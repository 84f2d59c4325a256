/*
 * Shows the signed-in user's scenes in a paged pull-to-refresh list, fetched 10 at a time with
 * Retrofit and kept in mData, which backs the adapter. Every resume and every pull-down reloads
 * page 1 and replaces the list, while a pull-up appends the next page. Tapping a scene whose
 * status is "1" opens CpScenceManagerActivity with that scene. Any other status opens a bottom
 * sheet to reopen or delete the scene, and each choice goes through a second confirmation sheet
 * before updateCpSence sends the scene back with a new sceneStatus and reloads page 1. The no_net
 * panel serves as both the network-error view and the empty-list view, and tapping it refetches
 * the current page.
 */
package com.welrolio.cloud.main.cplace;

import android.content.Context;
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
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.google.gson.JsonObject;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.cplace.adapter.CpSenceListAdapter;
import com.welrolio.cloud.main.cplace.entity.CpSence;
import com.welrolio.cloud.main.cplace.entity.CpSenceListItem;
import com.welrolio.cloud.main.scene.AddBaseSceneActivity;
import com.welrolio.cloud.main.scene.utils.SceneBottomDialogUtil;
import com.welrolio.cloud.main.views.ToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CpSenceActivity extends BaseActivity implements InitViews, PullToRefreshBase.OnRefreshListener2, SlideRecycleViewAdapter.OnItemClickListener, ToolBar.OnClick, View.OnClickListener {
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
    /**
     * Shared by the adapter and the fetch callbacks: cleared only when page 1 arrives, otherwise
     * each page's scenes are appended.
     */
    List<CpSence> mData = new ArrayList<>();
    private View footerView;
    /**
     * End-of-list marker, made visible once mData holds at least the server's reported total and
     * hidden while more pages remain.
     */
    private View tvAll;
    /**
     * 1-based page index: refreshData resets it to 1, and each pull-up increments it before
     * fetching, so the pull-up after page 1 asks for page 2.
     */
    private int pageStart = 1;
    private CpSenceListAdapter cpSenceListAdapter;
    /**
     * Loading dialog, created lazily by showLoading and set back to null by hideLoading.
     */
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_sence);
        isNetWork();
        setViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Checks connectivity only once, at creation; when offline it shows the panel with the
     * network-error prompt, which the user can tap to retry.
     */
    private void isNetWork() {
        if (AppUtils.isNetworkAvailable(mContext)) {
            no_net.setVisibility(View.GONE);
        } else {
            tv_nodata_toast.setText("网络异常,请点击重试");
            no_net.setVisibility(View.VISIBLE);
        }

    }


    private void initListConfig() {
        mList.setScrollingWhileRefreshingEnabled(false);
        mList.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // BOTH enables both pull-down (reload) and pull-up (next page), which route to the two
        // OnRefreshListener2 callbacks below.
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        footerView = View.inflate(this, R.layout.layout_load_all, null);
        tvAll = footerView.findViewById(R.id.tv_all);
        tvAll.setVisibility(View.GONE);
        mList.setOnRefreshListener(this);
    }


    @Override
    public void setViews() {
        initListConfig();
        mTitleBar.setTitle("我的场景");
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
        no_net.setOnClickListener(this);
    }

    /**
     * position indexes mData directly; any exception thrown while opening the next screen is
     * printed and swallowed.
     */
    @Override
    public void onItemClickListener(int position) {
        final CpSence cpSence = mData.get(position);
        if (cpSence != null) {
            try {
                // Comparing the literal with equals means a null status falls through to the
                // reopen/delete sheet.
                if ("1".equals(cpSence.getSceneStatus())) {
                    startActivity(new Intent(mContext, CpScenceManagerActivity.class)
                            .putExtra("cpScene", mData.get(position)));
                } else {
                    showEditDialog(cpSence);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshData();
    }

    private void refreshData() {
        pageStart = 1;
        getData(pageStart);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageStart++;
        getData(pageStart);
    }

    @Override
    public void doLeft() {
        finish();
    }

    @Override
    public void doRight() {

    }

    /**
     * The pageStart parameter shadows the field, and the callback uses this captured value to
     * decide whether to clear the list, with a fixed page size of 10.
     */
    public void getData(final int pageStart) {
        Call<CpSenceListItem> cpSenceListCall = HttpFactory.getInstance().getCpScenceList(mSession.getUserId(), 10, pageStart);
        cpSenceListCall.enqueue(new Callback<CpSenceListItem>() {
            @Override
            public void onResponse(Call<CpSenceListItem> call, Response<CpSenceListItem> response) {
                // The prompt is set to the empty-list message on every response, so if the panel
                // is shown below it reads as "no scenes" rather than a network error.
                tv_nodata_toast.setText("您还没有创建场景");
                // Ends the refresh spinner before any checks, so it stops even when the body is
                // missing.
                mList.onRefreshComplete();
                // A null body or a total count of 0 shows the panel instead of the list, and mData
                // is left unchanged.
                if (response != null && response.body() != null && response.body().getTotalCount() > 0) {
                    no_net.setVisibility(View.GONE);
                    if (pageStart == 1) {
                        mData.clear();
                    }
                    mData.addAll(response.body().getScenes());
                    // Example: with a total of 23, pages 1 and 2 leave 10 and 20 items, so loading
                    // stays enabled; page 3 brings 23, which is at least 23, so
                    // onLoadComplete(false) stops further pull-ups and tvAll appears.
                    if (mData.size() >= response.body().getTotalCount()) {
                        mList.onLoadComplete(false);
                        tvAll.setVisibility(View.VISIBLE);
                    } else {
                        mList.onLoadComplete(true);
                        tvAll.setVisibility(View.GONE);
                    }
                    cpSenceListAdapter.setDatas(mData);
                } else {
                    no_net.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<CpSenceListItem> call, Throwable t) {
                mList.onRefreshComplete();
                tv_nodata_toast.setText("网络异常,请点击重试");
                no_net.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create_cpscence:
                Intent intent = new Intent(mContext, AddBaseSceneActivity.class);
                startActivity(intent);
                break;
            // The retry reuses the current pageStart rather than resetting it, so after several
            // pull-ups it refetches that later page.
            case R.id.no_net://点击网络异常图片
                getData(pageStart);
                break;
        }
    }

    /**
     * The first bottom sheet, shown for scenes whose status is not "1", offers reopen and delete
     * actions; setCanDismiss(false) is applied to the dialog that getBottomDialog returns.
     */
    private void showEditDialog(final CpSence cpSence) {
        if (cpSence != null) {
            SceneBottomDialogUtil.getInstance().getBottomDialog("该场景已关闭，你可以重新开启", this,
                    new SceneBottomDialogUtil.HolderClick("开启场景", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showOpenSenceDialog(cpSence);
                        }
                    }, new SceneBottomDialogUtil.HolderViewCallBack() {
                        @Override
                        public void callBack(View rootView, TextView textItem) {
                        }
                    }), new SceneBottomDialogUtil.HolderClick("删除", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(cpSence);
                }
            }, new SceneBottomDialogUtil.HolderViewCallBack() {
                @Override
                public void callBack(View rootView, TextView textItem) {
                }
            })
            ).setCanDismiss(false);
        }
    }

    /**
     * The second step for reopening: its confirm button sends status 1 through updateCpSence.
     */
    private void showOpenSenceDialog(final CpSence cpSence) {
        SceneBottomDialogUtil.getInstance().getBottomDialog(null, this, new SceneBottomDialogUtil.HolderClick("确认开启", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateCpSence(cpSence, 1);
            }
        }, new SceneBottomDialogUtil.HolderViewCallBack() {
            @Override
            public void callBack(View rootView, TextView textItem) {
            }
        })).setCanDismiss(false);

    }

    /**
     * The second step for deletion: its confirm button sends status 2 through updateCpSence.
     */
    private void showDeleteDialog(final CpSence cpSence) {
        SceneBottomDialogUtil.getInstance().getBottomDialog(null, this, new SceneBottomDialogUtil.HolderClick("确认删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateCpSence(cpSence, 2);
            }
        }, new SceneBottomDialogUtil.HolderViewCallBack() {
            @Override
            public void callBack(View rootView, TextView textItem) {
            }
        })).setCanDismiss(false);
    }

    /**
     * Rebuilds the scene as a JSON body, copying its fields with only sceneStatus replaced, and
     * sends it under the session user id. Any response reloads page 1 whatever its HTTP status,
     * and a failure shows the throwable's message as a toast; both paths close the loading dialog.
     */
    private void updateCpSence(CpSence cpSence, final int status) {
        if (cpSence != null) {
            showLoading(mContext);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", cpSence.getId());
            jsonObject.addProperty("title", cpSence.getTitle());
            jsonObject.addProperty("description", cpSence.getDescription());
            jsonObject.addProperty("sceneAccountCount", cpSence.getSceneAccountCount());
            jsonObject.addProperty("tags", cpSence.getTags());
            jsonObject.addProperty("sceneStatus", status);
            jsonObject.addProperty("picture", cpSence.getPicture());
            Call<CpSence> listCall = HttpFactory.getInstance().updateScene(Session.get().getUserId(),
                    cpSence.getId(), jsonObject);
            listCall.enqueue(new Callback<CpSence>() {
                @Override
                public void onResponse(Call<CpSence> call, Response<CpSence> response) {
                    refreshData();
                    hideLoading();
                }

                @Override
                public void onFailure(Call<CpSence> call, Throwable t) {
                    ShowMessage.showToast(mContext, t.getMessage());
                    hideLoading();
                }
            });
        }
    }

    /**
     * Setting dialog to null makes the next showLoading build a fresh dialog.
     */
    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Reuses an existing dialog and does not call show on one that is already showing, so
     * overlapping updates share one dialog.
     */
    private void showLoading(Context context) {
        if (context != null) {
            if (dialog == null) {
                dialog = new CustomDialog(context, R.style.Custom_Progress, true);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
