/*
 * Attaches a saved article, gallery or vote draft to a scene and a scene account, then creates or
 * updates it on the server. onCreate reads the draft and extras, builds the toolbar and resolves
 * the scene. It then loads the user's accounts for that scene, and their reply decides which
 * account section is shown. Child screens opened from onViewClicked return a scene or account
 * through onActivityResult, which refreshes this state. The publish button fills jsonObject with
 * scene, account and member fields and sends it, with isPublishing blocking overlapping requests.
 */
package com.welrolio.cloud.main.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.swicth.SwitchButton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.cplace.entity.CpSence;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.scene.entity.MySceneAccounts;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.scene.entity.SceneInnerBean;
import com.welrolio.cloud.main.views.ToolBar;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.SharedPreferencesUtil;
import com.tendcloud.tenddata.TCAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishActivity extends BaseActivity implements InitViews {
    /**
     * Request code for ChooseSceneActivity, whose result replaces the scene;
     * REQUEST_CODE_CHOOSE_SCENE is for picking an account in MySceneActivity, and NEW_SCENE_ID is
     * for AddSceneActivity.
     */
    private static final int CHOOSE_SCENE = 101;
    private static final int REQUEST_CODE_CHOOSE_SCENE = 102;

    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.tv_mid_scene_account)
    TextView tvMidSceneAccount;
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.tv_select_scene)
    TextView tvSelectScene;
    @BindView(R.id.btn_publish)
    View btnPublish;
    @BindView(R.id.tv_click_choose_scene)
    TextView tvClickChooseScene;
    /**
     * The draft parsed from shared preferences; beginPublish adds properties to this same object,
     * so a second press overwrites the same keys rather than starting from a fresh copy.
     */
    private JsonObject jsonObject;
    private String contentId;
    private String sceneId;
    private String content;
    /**
     * One of the PUBLISH_TYPE constants from the "type" extra, defaulting to article; it selects
     * the title, how the draft id is found and whether a version field is sent.
     */
    private int type;
    private static final int PUBLISH_TYPE_ARTICLE = 0;
    private static final int PUBLISH_TYPE_GALLERY = 1;
    private static final int PUBLISH_TYPE_VOTE = 2;
    private SceneAccountsBean sceneAccountsBean;
    private CustomDialog dialog;
    /**
     * True once an account was picked from the server list; refreshView uses it to show either the
     * account section or the create entry.
     */
    private boolean isHasScene = true;
    @BindView(R.id.layout_click_create)
    View layoutClickCreate;
    @BindView(R.id.layout_contain)
    View layoutContain;
    @BindView(R.id.layout_click_choose_scene_base)
    View layoutClickChooseSceneBase;
    private String sceneAccountId;
    /**
     * When true the switch starts unchecked, so beginPublish sends the "default" account id.
     */
    private boolean isDefaultSceneAccount = false;
    /**
     * Guards against sending a second request while one is in flight; every network callback
     * clears it.
     */
    private boolean isPublishing = false;
    /**
     * True when no content id was found, which routes beginPublish to the create call instead of
     * the update call.
     */
    private boolean isCreate;
    private BaseSceneBean baseSceneBean;
    private CpSence cpScence;
    private static final int NEW_SCENE_ID = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // handleIntent must run first because setViews needs type for the title and initData needs
        // the scene and account extras.
        handleIntent();
        setViews();
        setListeners();
        initData();
    }

    /**
     * A scene passed in the intent takes priority over the global ConstantValues.sceneInfo. A
     * passed scene with status "0" clears the shown title and warns, but cpScence is still built
     * from it, so publishing is not blocked here.
     */
    private void initData() {
        if (baseSceneBean != null) {
            sceneId = baseSceneBean.getId();
            if ("0".equals(baseSceneBean.getSceneStatus())) {
                tvSelectScene.setText("");
                ShowMessage.showToast(this, "场景已关闭或其他问题，请重新选择场景");
            } else {
                tvSelectScene.setText(baseSceneBean.getTitle());
            }
            cpScence = getCpScece(new SceneInnerBean(sceneId, baseSceneBean.getName(), baseSceneBean.getTitle()));
            // The status is copied straight from baseSceneBean onto the converted scene, so
            // cpScence carries the opened scene's status.
            cpScence.setSceneStatus(baseSceneBean.getSceneStatus());
        } else {
            sceneId = ConstantValues.sceneInfo.getId();
            tvSelectScene.setText(ConstantValues.sceneInfo.getTitle());
            SceneInnerBean sceneInnerBean = new SceneInnerBean(sceneId, ConstantValues.sceneInfo.getName(), ConstantValues.sceneInfo.getTitle());
            cpScence = getCpScece(sceneInnerBean);
        }
        refreshSceneAccountsList();
    }

    /**
     * Shows the loading dialog first; with no logged-in user id it hides it and returns, leaving
     * every scene and account section hidden as setViews left them.
     */
    private void refreshSceneAccountsList() {
        showLoading(this);
        if (Session.get() == null || Session.get().getUserInfo() == null || Session.get().getUserInfo().getId() == null) {
            hideLoading();
            return;
        }
        // Asks for page 1 with up to 1000 accounts and the "all" filter, so the whole list
        // normally arrives in one reply.
        HttpFactory.getInstance().mySceneAccounts(Session.get().getUserInfo().getId(), sceneId, 1000, 1, "all").enqueue(new Callback<MySceneAccounts>() {
            @Override
            public void onResponse(Call<MySceneAccounts> call, Response<MySceneAccounts> response) {
                int size = 0;
                hideLoading();
                // Reset before every reply; it becomes true only when an account is chosen below,
                // either by matching id or by falling back to the first one.
                isHasScene = false;
                if (response.isSuccessful() && response != null) {
                    MySceneAccounts body = response.body();
                    if (body.getSceneAccounts() != null && !body.getSceneAccounts().isEmpty()) {
                        size = body.getSceneAccounts().size();
                        if (!TextUtils.isEmpty(sceneAccountId)) {
                            // The loop does not break, so with duplicate ids the last match wins.
                            // For example, accounts [A, B, C] with sceneAccountId "B" select B,
                            // while "X" falls through to A.
                            for (int i = 0; i < size; i++) {
                                SceneAccountsBean sceneAccountsBean = body.getSceneAccounts().get(i);
                                if (sceneAccountsBean.getId().equals(sceneAccountId)) {
                                    PublishActivity.this.sceneAccountsBean = sceneAccountsBean;
                                    isHasScene = true;
                                }
                            }
                        }
                        if (!isHasScene) {
                            isHasScene = true;
                            sceneAccountsBean = body.getSceneAccounts().get(0);
                        }

                        refreshView(size);
                    } else {
                        // An empty list or an unsuccessful reply clears the selected account and
                        // leaves isHasScene false, so refreshView shows the create entry.
                        sceneAccountsBean = null;
                        refreshView(size);
                    }
                } else {
                    sceneAccountsBean = null;
                    refreshView(size);
                }
            }

            @Override
            public void onFailure(Call<MySceneAccounts> call, Throwable t) {
                // A network failure is handled like an empty list: no account, and the create
                // entry is shown.
                ShowMessage.showToast(PublishActivity.this, t.getMessage());
                hideLoading();
                isHasScene = false;
                sceneAccountsBean = null;
                refreshView(0);
            }
        });
    }

    /**
     * size only decides whether the link to choose another account is visible: 1 account hides it
     * and 2 or more show it.
     */
    private void refreshView(int size) {
        layoutClickChooseSceneBase.setVisibility(View.VISIBLE);
        btnPublish.setVisibility(View.VISIBLE);
        if (size > 1)
            tvClickChooseScene.setVisibility(View.VISIBLE);
        else
            tvClickChooseScene.setVisibility(View.GONE);

        if (isHasScene) {
            // The check only runs when the switch is turned on; a null account or a status of
            // "fail" or "deleted" toggles it back off so publishing falls back to the default
            // account.
            switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!checkBeanStatus(sceneAccountsBean)) {
                            Toast.makeText(mContext, "所选场景号状态异常，无法收录", Toast.LENGTH_SHORT).show();
                            switchBtn.toggle();
                        }
                    }
                }
            });
            layoutContain.setVisibility(View.VISIBLE);
            layoutClickCreate.setVisibility(View.GONE);
            if (sceneAccountsBean != null)
                tvMidSceneAccount.setText(sceneAccountsBean.getTitle());
        } else {
            layoutContain.setVisibility(View.GONE);
            layoutClickCreate.setVisibility(View.VISIBLE);
            tvMidSceneAccount.setText("");
        }
        // Checked unless the caller asked for the default account; beginPublish reads this state
        // to decide which account id to send.
        switchBtn.setChecked(isDefaultSceneAccount ? false : true);
    }

    private void handleIntent() {
        type = getIntent().getIntExtra("type", PUBLISH_TYPE_ARTICLE);
        // The draft body comes from shared preferences under "content", not from the intent.
        content = SharedPreferencesUtil.getString("content", "");
        sceneAccountId = getIntent().getStringExtra("sceneAccountId");
        baseSceneBean = (BaseSceneBean) getIntent().getSerializableExtra("baseSceneBean");
        isDefaultSceneAccount = getIntent().getBooleanExtra("isDefaultSceneAccount", false);
        parseContent(type);
    }

    /**
     * An empty draft leaves jsonObject null, which beginPublish reports as empty content; a type
     * outside the three constants leaves it null as well. Gallery and vote drafts take their id
     * from the JSON "id" field, while articles take it from the "contentId" extra.
     */
    private void parseContent(int type) {
        if (TextUtils.isEmpty(content)) return;

        if (type == PUBLISH_TYPE_GALLERY) {
            jsonObject = new JsonParser().parse(content)
                    .getAsJsonObject();

            if (jsonObject != null && jsonObject.get("id") != null) {
                contentId = jsonObject.get("id").getAsString();
            }

            // Any id means an existing item to update; none means a new item to create.
            isCreate = TextUtils.isEmpty(contentId) ? true : false;
        } else if (type == PUBLISH_TYPE_ARTICLE) {
            contentId = getIntent().getStringExtra("contentId");
            isCreate = TextUtils.isEmpty(contentId) ? true : false;
            jsonObject = new JsonParser().parse(content)
                    .getAsJsonObject();
        } else if (type == PUBLISH_TYPE_VOTE) {
            jsonObject = new JsonParser().parse(content)
                    .getAsJsonObject();

            if (jsonObject != null && jsonObject.get("id") != null) {
                contentId = jsonObject.get("id").getAsString();
            }

            isCreate = TextUtils.isEmpty(contentId) ? true : false;
        }
    }

    @Override
    public void setViews() {
        // Every scene and account section stays hidden until the account reply reaches
        // refreshView, so the user cannot act on a half-loaded screen.
        layoutClickChooseSceneBase.setVisibility(View.GONE);
        tvClickChooseScene.setVisibility(View.GONE);
        layoutContain.setVisibility(View.GONE);
        layoutClickCreate.setVisibility(View.GONE);
        toolbar.setTitle(getPublishTitle(type));
        toolbar.setLeftImage();
        toolbar.setImmersed(true);
        toolbar.setOnClick(new ToolBar.OnClick() {
            @Override
            public void doLeft() {
                finish();
            }

            @Override
            public void doRight() {
            }
        });
    }


    /**
     * Maps type to the toolbar title; the same string is used as the analytics event name after a
     * successful create.
     */
    @NonNull
    private String getPublishTitle(int type) {
        String title = null;
        switch (type) {
            case PUBLISH_TYPE_ARTICLE:
                title = "发布文章";
                break;
            case PUBLISH_TYPE_GALLERY:
                title = "发布图集";
                break;
            case PUBLISH_TYPE_VOTE:
                title = "发布投票";
                break;
        }
        return title;
    }

    @Override
    public void setListeners() {
    }

    /**
     * A null account or a status of "fail" or "deleted" is invalid; any other status, including a
     * null one, counts as valid.
     */
    private boolean checkBeanStatus(SceneAccountsBean sceneAccountsBean) {
        boolean valid = false;
        if (sceneAccountsBean != null) {
            String status = sceneAccountsBean.getStatus();
            if ("fail".equals(status) || "deleted".equals(status)) {
                valid = false;
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Each tap on a scene or account view starts a child screen under its own request code for
     * onActivityResult; the publish button sends the current scene and account.
     */
    @OnClick({R.id.layout_click_choose_scene_base, R.id.layout_click_create, R.id.tv_click_choose_scene, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_click_choose_scene_base:
                startActivityForResult(new Intent(this, ChooseSceneActivity.class).putExtra("isCreatePoi", true), CHOOSE_SCENE);
                break;
            case R.id.layout_click_create:
                startActivityForResult(new Intent(this, AddSceneActivity.class).putExtra("isComeFromToNewOne", true).putExtra("cpScene", cpScence), NEW_SCENE_ID);
                break;
            case R.id.tv_click_choose_scene:
                startActivityForResult(new Intent(view.getContext(), MySceneActivity.class).putExtra("isSelect", true).putExtra("cpScene", cpScence), REQUEST_CODE_CHOOSE_SCENE);
                break;
            case R.id.btn_publish:
                beginPublish(cpScence, sceneAccountsBean);
                break;
        }
    }

    /**
     * Returns null for null input, which beginPublish then treats as no scene selected.
     */
    public CpSence getCpScece(final SceneInnerBean sceneInnerBean) {
        CpSence cpSence = null;
        if (sceneInnerBean != null) {
            cpSence = new CpSence();
            cpSence.setId(sceneInnerBean.getId());
            cpSence.setTitle(sceneInnerBean.getTitle());
            cpSence.setPicture(sceneInnerBean.getIcon());
            cpSence.setSceneStatus(sceneInnerBean.getSceneStatus());
        }
        return cpSence;
    }

    private void beginPublish(CpSence sceneInnerBean, SceneAccountsBean sceneAccountsBean) {
        // No selected account means the "default" account id; the switch check below can also
        // force it.
        String sceneAccountId = sceneAccountsBean == null ? "default" : sceneAccountsBean.getId();
        if (sceneInnerBean == null) {
            ShowMessage.showToast(this, "请选择场景");
            return;
        }

        if (jsonObject == null) {
            ShowMessage.showToast(this, "内容空");
            return;
        } else {
            jsonObject.addProperty("sceneId", sceneInnerBean.getId());
        }

        if (!switchBtn.isChecked()) {
            sceneAccountId = "default";
        }

        // The fields are added to jsonObject before the isPublishing check, so a tap during an
        // in-flight request still changes the object but sends nothing.
        jsonObject.addProperty("sceneAccountId", sceneAccountId);
        jsonObject.addProperty("publishMemberId", Session.get().getUserId());
        jsonObject.addProperty("publishStatus", "unaudited");
        if (type == PUBLISH_TYPE_ARTICLE) {
            jsonObject.addProperty("version", "0.1");
        }
        LogUtils.i("jsonObject========>" + jsonObject.toString());
        if (!isPublishing) {
            isPublishing = true;
            // New items go to the create endpoint under the user info id. Retrofit calls
            // onResponse for any HTTP reply, so the analytics event and the finish with RESULT_OK
            // happen even when the status is not a success.
            if (isCreate) {
                HttpFactory.getInstance().sceneContents(Session.get().getUserInfo().getId(),
                        sceneAccountId, jsonObject)
                        .enqueue(new Callback<CardBlocksEntity.ContentBlockBean>() {
                            @Override
                            public void onResponse(Call<CardBlocksEntity.ContentBlockBean> call, Response<CardBlocksEntity.ContentBlockBean> response) {
                                isPublishing = false;
                                TCAgent.onEvent(PublishActivity.this, getPublishTitle(type));
                                hideLoading();
                                setResult(RESULT_OK);
                                PublishActivity.super.finish();
                            }

                            @Override
                            public void onFailure(Call<CardBlocksEntity.ContentBlockBean> call, Throwable t) {
                                isPublishing = false;
                                Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                                TCAgent.onError(PublishActivity.this, t);
                                hideLoading();
                            }
                        });

            } else {
                // Updates carry the content id both in the body and as a call argument; on failure
                // the screen stays open so the user can retry.
                jsonObject.addProperty("id", contentId);
                HttpFactory.getInstance().sceneContentsUpdate(Session.get().getUserId(), sceneAccountId, contentId, jsonObject)
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                isPublishing = false;
                                hideLoading();
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                isPublishing = false;
                                ShowMessage.showToast(mContext, t.getMessage());
                                hideLoading();
                            }
                        });
            }
        }
    }


    /**
     * Only RESULT_OK results are handled. A new scene reloads accounts for the current scene. A
     * chosen scene rebuilds cpScence, which becomes null if no bean came back, then updates
     * sceneId and the title and reloads accounts. A chosen account replaces the selection
     * directly, without a server refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case NEW_SCENE_ID:
                    refreshSceneAccountsList();
                    break;
                case CHOOSE_SCENE:
                    SceneInnerBean sceneInnerBean = (SceneInnerBean) data.getSerializableExtra("sceneInnerBean");
                    cpScence = getCpScece(sceneInnerBean);
                    if (sceneInnerBean != null) {
                        sceneId = sceneInnerBean.getId();
                        tvSelectScene.setText(sceneInnerBean.getTitle());
                        refreshSceneAccountsList();
                    }
                    break;
                case REQUEST_CODE_CHOOSE_SCENE:
                    // A missing extra clears the selected account but leaves the previous account
                    // title on screen.
                    sceneAccountsBean = (SceneAccountsBean) data.getSerializableExtra("sceneAccountsBean");
                    if (sceneAccountsBean != null)
                        tvMidSceneAccount.setText(sceneAccountsBean.getTitle());
                    break;
            }
    }

    /**
     * Drops the reference after dismissing, so the next showLoading builds a new dialog.
     */
    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showLoading(Activity context) {
        if (null == context) {
            return;
        }

        // Reuses an existing dialog and avoids showing it twice when loads overlap.
        if (dialog == null) {
            dialog = new CustomDialog(context, R.style.Custom_Progress, true);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
