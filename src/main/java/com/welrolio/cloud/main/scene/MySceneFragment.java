/*
 * Shows the user's scene accounts in a pull-to-refresh list, in browse, copy or select mode, as
 * set by the flags that newInstance puts in the arguments. onViewCreated reads those arguments,
 * then setViews wires the header button, the adapter with its per-item menu and the item clicks.
 * Rows load through refreshData, which resets page to 1, and addData, which fetches ten rows of
 * the current page and appends them; delete and setPublic both reload through refreshData on
 * success. In copy and select mode the selected flags in listsScene hold the single choice, which
 * selectOk hands to mOnCreateListener when one is set, or else uses to finish the host activity.
 */
package com.welrolio.cloud.main.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.JustDialog;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.google.gson.JsonObject;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.scene.adapter.SceneAdapter;
import com.welrolio.cloud.main.scene.editor.EditorArticleActivity;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.scene.entity.MySceneAccounts;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.scene.utils.SceneHereUtil;
import com.welrolio.cloud.main.views.ButtonDialog;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.utils.BackgroundLayoutUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pull-down and pull-up gestures arrive through the OnRefreshListener2 callbacks near the end of
 * the class.
 */
public class MySceneFragment extends BaseFragment implements InitViews, PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    /**
     * Created in setViews and given to SceneAdapter. addData clears it for page 1 and appends
     * later pages, and the selected flags of its items are the only record of the current choice.
     */
    private List<SceneAccountsBean> listsScene;
    @BindView(R.id.layout_nothing_back)
    View queShengLayout;

    public List<SceneAccountsBean> getListsScene() {
        return listsScene;
    }

    /**
     * Next page to request, starting at 1. refreshData resets it, and each response that carries
     * accounts moves it on by one, so a pull-up asks for the next ten rows.
     */
    private int page = 1;
    @BindView(R.id.add_scene)
    TextView addSceneText;
    @BindView(R.id.iv_create_scene_account)
    ImageView ivCreateSceneAccount;
    private boolean isCopy;
    private boolean isSelect;
    private String copySceneId;
    private String copySceneAccountId;
    private String copyType;
    /**
     * Optional scene whose id filters the account query; when null, addData sends an empty string.
     */
    private BaseSceneBean cpScene;
    private SceneAdapter sceneAdapter;
    private CustomDialog dialog;
    /**
     * When set, it receives the outcome of selectOk and onActivityResult in place of the host
     * activity calling setResult or finish.
     */
    private OnFinishListener mOnCreateListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be built through newInstance;
        // keys that are absent read as false or null.
        isCopy = getArguments().getBoolean("isCopy");
        isSelect = getArguments().getBoolean("isSelect");
        copySceneId = getArguments().getString("copySceneContentId");
        copySceneAccountId = getArguments().getString("copySceneAccountId");
        copyType = getArguments().getString("copyType");
        cpScene = (BaseSceneBean) getArguments().getSerializable("cpScene");
        // setViews must run before setData, because refreshData uses the listsScene and
        // sceneAdapter that setViews creates.
        setViews();
        setListeners();
        setData();
    }

    @Override
    public void setViews() {
        // Copy or select mode shows the text button that confirms the choice through selectOk and
        // hides the create icon. Browse mode hides that button, logs an analytics event and shows
        // the icon that calls newOne.
        if (isSelect || isCopy) {
            addSceneText.setText("下一步");
            addSceneText.setSelected(true);
            addSceneText.setVisibility(View.VISIBLE);
            addSceneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOk();
                }
            });
            ivCreateSceneAccount.setVisibility(View.GONE);
        } else {
            addSceneText.setVisibility(View.GONE);
            TCAgent.onEvent(getActivity(), "我的场景号");
            ivCreateSceneAccount.setVisibility(View.VISIBLE);
            ivCreateSceneAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newOne();
                }
            });
        }

        // Scrolling is disabled while a refresh runs.
        mRecycleView.setScrollingWhileRefreshingEnabled(false);

        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list starts with pull-down only; addData switches it to BOTH while the server
        // reports more rows than are loaded.
        mRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecycleView.setOnRefreshListener(this);

        listsScene = new ArrayList<>();
        // The anonymous subclass supplies showMenu, a bottom-sheet menu for one account with
        // entries for detail, access password, delete and close.
        sceneAdapter = new SceneAdapter(getActivity(), listsScene, isCopy, isSelect) {
            @Override
            public void showMenu(SceneAccountsBean item) {
                final JustDialog justDialog = new JustDialog(getActivity(), R.style.MyBottomDialog, R.layout.dialog_my_scene_menu);
                justDialog.setBottom();
                View view = justDialog.getView();
                view.findViewById(R.id.layout_content).setVisibility(View.GONE);
                final TextView tvPassword = (TextView) view.findViewById(R.id.tv_set_password);
                // The password entry depends on visitType. When it equals "keyword", a tap makes
                // the account public through setPublic. Otherwise the tap opens
                // SetScenePasswordActivity with type 1.
                if ("keyword".equals(item.getVisitType())) {
                    tvPassword.setText("设为公开");
                } else {
                    tvPassword.setText("设置访问密码");
                }
                View goDetailLayout = view.findViewById(R.id.layout_detail);
                View passwordLayout = view.findViewById(R.id.layout_set_password);
                goDetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TCAgent.onEvent(getActivity(), "点击查看场景号");
                        justDialog.dismiss();
                        startActivity(new Intent(getActivity(), SceneDetailActivity.class).putExtra("sceneId", item.getId()));
                    }
                });
                if ("fail".equals(item.getStatus())) {//审核不通过 不可以查看，设置密码
                    passwordLayout.setVisibility(View.GONE);
                    goDetailLayout.setVisibility(View.GONE);
                }
                passwordLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        justDialog.dismiss();
                        if ("keyword".equals(item.getVisitType())) {
                            tvPassword.setText("设为公开");
                            setPublic(item.getId());
                        } else {
                            startActivity(new Intent(getActivity(), SetScenePasswordActivity.class)
                                    .putExtra("sceneAccountId", item.getId())
                                    .putExtra("type", 1));
                        }
                    }
                });
                view.findViewById(R.id.layout_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        justDialog.dismiss();
                        // If the account has blocks (blockCount above 0), the user picks between
                        // the right button, which deletes with isDeleteAll false, and the left,
                        // which deletes with isDeleteAll true. Otherwise a plain confirm deletes
                        // with isDeleteAll false.
                        if (item.getBlockCount() > 0) {
                            final ButtonDialog buttonDialog = new ButtonDialog(getActivity(), "删除场景号，收录的内容可同步删除，或者释放到随笔", "释放到随笔", true);
                            buttonDialog.setRightListener(new OnButtonClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delete(item, false);
                                }
                            });
                            buttonDialog.setLeftShowAndListener("同步删除", new OnButtonClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delete(item, true);
                                }
                            });
                            buttonDialog.show();
                        } else {
                            // The confirm dialog belongs to the SceneHereUtil singleton, so each
                            // button closes it through that same instance.
                            SceneHereUtil.getInstance().showConfirmDialog(getActivity(), "确认删除？", new View.OnClickListener() {
                                                                              @Override
                                                                              public void onClick(View v) {
                                                                                  SceneHereUtil.getInstance().dismiss();
                                                                              }
                                                                          },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SceneHereUtil.getInstance().dismiss();
                                            delete(item, false);
                                        }
                                    });

                        }
                    }
                });
                view.findViewById(R.id.menu_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        justDialog.dismiss();
                    }
                });

                justDialog.show();
            }
        };
        mRecycleView.getRefreshableView().setAdapter(sceneAdapter);

        sceneAdapter.setOnItemClickListener(new SlideRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int posotion) {
                // An out-of-range position throws inside this block and the click is ignored.
                try {
                    SceneAccountsBean item = listsScene.get(posotion);
                    if (isCopy || isSelect) {
                        item.setSelect(!item.isSelect());
                        if (item.isSelect()) {
                            for (int i = 0; i < listsScene.size(); i++) {
                                if (i != posotion) {
                                    listsScene.get(i).setSelect(false);
                                }
                            }
                        }
                        sceneAdapter.notifyDataSetChanged();
                    } else {
                        BaseSceneBean baseSceneBean = new BaseSceneBean(item.getSceneId(), "", item.getSceneTitle());
                        baseSceneBean.setSceneStatus(item.getSceneStatus());
                        startActivity(new Intent(getActivity(), SceneContentActivity.class)
                                .putExtra("sceneAccountId", item.getId())
                                .putExtra("sceneId", baseSceneBean)
                                .putExtra("sceneAccountsBean", item));
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Uses the first selected item. Copy mode opens an editor chosen by copyType: "vote" gives
     * EditVoteActivity, and any other value, null included, gives EditorArticleActivity. Select
     * mode returns the item itself. With no selection, either mode shows a toast and stays open.
     */
    private void selectOk() {
        if (isCopy) {
            SceneAccountsBean accountsBean = null;
            if (getListsScene() != null) {
                List<SceneAccountsBean> listsScene = getListsScene();
                for (int i = 0; i < listsScene.size(); i++) {
                    SceneAccountsBean mSceneBean = listsScene.get(i);
                    if (mSceneBean.isSelect()) {
                        accountsBean = mSceneBean;
                        BaseSceneBean baseSceneBean = new BaseSceneBean(accountsBean.getSceneId(), "", accountsBean.getSceneTitle());
                        baseSceneBean.setSceneStatus(accountsBean.getSceneStatus());
                        Intent intent = new Intent(getActivity(), "article".equals(copyType) ?
                                EditorArticleActivity.class : "vote".equals(copyType) ? EditVoteActivity.class : EditorArticleActivity.class);
                        intent.putExtra("sceneAccountId", accountsBean.getId())
                                .putExtra("contentId", copySceneId)
                                .putExtra("copySceneAccountId", copySceneAccountId)
                                .putExtra("baseSceneBean", baseSceneBean);
                        startActivity(intent);
                        // The listener gets null here because the selected account has already
                        // gone to the editor in the intent.
                        if (mOnCreateListener != null) {
                            mOnCreateListener.resultFinish(null);
                        } else {
                            getActivity().finish();
                        }
                        break;
                    }
                }
                if (accountsBean == null) {
                    ShowMessage.showToast(getActivity(), "请选择场景号");
                }
            }
        } else if (isSelect) {
            SceneAccountsBean accountsBean = null;
            List<SceneAccountsBean> listsScene = getListsScene();
            for (int i = 0; i < listsScene.size(); i++) {
                SceneAccountsBean mSceneBean = listsScene.get(i);
                if (mSceneBean.isSelect()) {
                    accountsBean = mSceneBean;
                    if (mOnCreateListener != null) {
                        // The chosen item reaches the caller under "sceneAccountsBean", both
                        // through the listener and through the activity result.
                        mOnCreateListener.resultFinish(new Intent().putExtra("sceneAccountsBean", mSceneBean));
                    } else {
                        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("sceneAccountsBean", mSceneBean));
                        getActivity().finish();
                    }
                    break;
                }
            }
            if (accountsBean == null) {
                ShowMessage.showToast(getActivity(), "请选择场景号");
            }
        }
    }

    /**
     * Deletes the account for the session user; isDeleteAll is passed to the server unchanged.
     * Success reloads from page 1, an unsuccessful status does nothing, and a network failure
     * shows the error message as a toast.
     */
    private void delete(SceneAccountsBean item, boolean isDeleteAll) {
        HttpFactory.getInstance().deleteSceneAccounts(Session.get().getUserInfo().getId(), item.getId(), isDeleteAll).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    refreshData();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                LogUtils.i("");
                ShowMessage.showToast(getActivity(), t.getMessage());
            }
        });
    }

    @Override
    public void setListeners() {

    }

    /**
     * Only copy and select mode load here; browse mode loads in onResume, so its list also reloads
     * after returning from the create, detail or password screens.
     */
    private void setData() {
        if (isCopy || isSelect) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isCopy && !isSelect) {
            refreshData();
        }
        // Paired with onPageEnd in onPause, so each visible stretch of the page is timed.
        TCAgent.onPageStart(context, "我的场景号");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(context, "我的场景号");
    }

    private void refreshData() {
        page = 1;
        addData();
    }

    /**
     * Shows the loading dialog, then requests ten rows of the current page; the query type is
     * "copy" in copy or select mode and "all" in browse mode. Without a user id nothing is
     * requested, and the refresh state and empty view are settled at once.
     */
    private void addData() {
        showLoading(getActivity());
        if (Session.get().getUserId() != null) {
            HttpFactory.getInstance().mySceneAccounts(Session.get().getUserId(), cpScene == null ? "" : cpScene.getId(), 10, page, (isCopy || isSelect) ? "copy" : "all").enqueue(new Callback<MySceneAccounts>() {
                @Override
                public void onResponse(Call<MySceneAccounts> call, Response<MySceneAccounts> response) {
                    hideLoading();
                    // On page 1 the old rows are cleared before any check, so a refresh replaces
                    // the list rather than adding to it, and an unsuccessful first page leaves it
                    // empty.
                    if (page == 1) {
                        listsScene.clear();
                        sceneAdapter.notifyDataSetChanged();
                    }
                    if (response.isSuccessful() && response != null) {
                        // Removing the footer first keeps at most one footer, however many loads
                        // run.
                        sceneAdapter.clearFooterView();
                        final MySceneAccounts body = response.body();
                        // Nothing loaded and nothing returned: the list stays pull-down only and
                        // the empty view is shown by background.
                        if (listsScene.isEmpty() && (body == null || response.body().getTotalCount() <= 0 || response.body().getSceneAccounts() == null || response.body().getSceneAccounts().isEmpty())) {
                            mRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            sceneAdapter.setDatas(listsScene);
                        } else if (body != null && body.getSceneAccounts() != null) {
                            // With totalCount 25: page 1 gives 10 rows, 25 > 10 so BOTH and page
                            // 2; page 2 gives 20, still BOTH; page 3 gives 25, so pull-up is
                            // turned off and the footer text is added.
                            page++;
                            listsScene.addAll(body.getSceneAccounts());
                            if (body.getTotalCount() > listsScene.size()) {
                                mRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                mRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                TextView textView = new TextView(context);
                                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                                textView.setLayoutParams(params);
                                textView.setGravity(Gravity.CENTER);
                                textView.setText("已显示全部");
                                textView.setTextColor(Color.parseColor("#ff999999"));
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                sceneAdapter.addFooterView(textView);
                            }
                            sceneAdapter.notifyDataSetChanged();
                        }
                    }
                    background();
                }

                @Override
                public void onFailure(Call<MySceneAccounts> call, Throwable t) {
                    ShowMessage.showToast(getActivity(), t.getMessage());
                    background();
                    hideLoading();
                }
            });
        } else {
            background();
            hideLoading();
        }
    }

    /**
     * Ends the refresh animation and shows or hides the empty-state layout from listsScene. The
     * null checks cover callbacks that arrive after the view or context is gone.
     */
    private void background() {
        if (mRecycleView != null)
            mRecycleView.onRefreshComplete();
        if (context != null)
            BackgroundLayoutUtils.showOrNot(listsScene, queShengLayout, context.getString(R.string.there_no_scene_list), R.mipmap.no_scene_list_back);
    }

    @Override
    public int getContentResouceId() {
        return R.layout.my_scene_fragment;
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        addData();
    }

    /**
     * The keys must match those read in onViewCreated; copySceneId is stored under
     * "copySceneContentId".
     */
    public static MySceneFragment newInstance(boolean isCopy, boolean isSelect, String copySceneId,
                                              String copySceneAccountId, BaseSceneBean cpScene, String copyType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCopy", isCopy);
        bundle.putBoolean("isSelect", isSelect);
        bundle.putString("copySceneContentId", copySceneId);
        bundle.putString("copySceneAccountId", copySceneAccountId);
        bundle.putString("copyType", copyType);
        bundle.putSerializable("cpScene", cpScene);
        MySceneFragment instance = new MySceneFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Browse mode: no flags, ids or scene filter.
     */
    public static MySceneFragment newInstance() {
        return newInstance(false, false, null, null, null, null);
    }

    /**
     * In copy or select mode the new account is awaited with FORNEWONE, and onActivityResult
     * passes it on the same way as a selection. Browse mode starts the screen plainly and lets
     * onResume reload.
     */
    public void newOne() {
        if ((isCopy || isSelect)) {
            startActivityForResult(new Intent(context, AddSceneActivity.class).putExtra("isComeFromToNewOne", true).putExtra("cpScene", cpScene), FORNEWONE);
        } else {
            TCAgent.onEvent(context, "新建场景号");
            startActivity(new Intent(getActivity(), AddSceneActivity.class).putExtra("sceneAccountId", "")
                    .putExtra("cpScene", cpScene));
        }
    }

    /**
     * Dropping the dialog reference makes showLoading build a fresh one on the next load.
     */
    private void hideLoading() {
        if (mRecycleView != null) {
            mRecycleView.onRefreshComplete();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Does nothing without an activity; otherwise it reuses the current dialog and shows it only
     * if it is not already showing.
     */
    private void showLoading(Activity context) {

        if (context != null) {
            if (dialog == null) {
                dialog = new CustomDialog(context, R.style.Custom_Progress, true);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }

        }
    }

    /**
     * Sends visitType "0" with an empty visitPassword for the account, then reloads from page 1 on
     * success; a failure shows the error message as a toast.
     */
    public void setPublic(String itemId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", itemId);
        jsonObject.addProperty("visitType", "0");
        jsonObject.addProperty("visitPassword", "");
        HttpFactory.getInstance().updateSceneAccounts(Session.get().getUserInfo().getId(), itemId, jsonObject).enqueue(new Callback<SceneAccountsBean>() {
            @Override
            public void onResponse(Call<SceneAccountsBean> call, Response<SceneAccountsBean> response) {
                if (response.isSuccessful()) {
                    refreshData();
                }
            }

            @Override
            public void onFailure(Call<SceneAccountsBean> call, Throwable t) {
                ShowMessage.showToast(getActivity(), t.getMessage());
            }
        });
    }

    public static final int FORNEWONE = 1021;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FORNEWONE) {
                if (mOnCreateListener != null) {
                    mOnCreateListener.resultFinish(data);
                } else {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
            } else if (requestCode == 1204) {//设置公开
                setPublic(data.getStringExtra("sceneAccountId"));
            }
        }
    }

    /**
     * Lets an embedding container take the outcome in place of the host activity; data is null
     * after a copy and holds the chosen or created account otherwise.
     */
    public interface OnFinishListener {
        void resultFinish(Intent data);
    }

    public void setOnFinishListener(OnFinishListener onCreateListener) {
        mOnCreateListener = onCreateListener;
    }
}
