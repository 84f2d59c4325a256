/*
 * Creates a new scene account or edits an existing one: the user sets a title, description, cover
 * image, scene, and public or password access, and the page saves them to the server. onCreate
 * reads the intent, builds the toolbar and attaches text watchers, and then loads the existing
 * account when an id was passed. The flags isEdited, isSaved and isCreated drive buttonChange,
 * which switches the page between an editable form and a read-only view. checkMessage enables the
 * save button only when the required fields are filled, and a save goes through saveMessage to a
 * create or an update request, whose response refreshData turns into the next screen. Picker
 * results arrive in onActivityResult, and finish() asks before closing when there are unsaved
 * edits.
 */
package com.welrolio.cloud.main.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.retrofit.HttpException;
import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.JustDialog;
import com.google.gson.JsonObject;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.scene.entity.SceneInnerBean;
import com.welrolio.cloud.main.scene.utils.SceneHereUtil;
import com.welrolio.cloud.main.views.ButtonDialog;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.main.views.ToolBar;
import com.tendcloud.tenddata.TCAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSceneActivity extends BaseActivity implements InitViews {
    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_who_see)
    TextView tvWhoSee;
    @BindView(R.id.tv_application_scenarios)
    TextView tvApplicationScenarios;
    @BindView(R.id.layout_add_content)
    LinearLayout layoutAddContent;
    @BindView(R.id.add_scene)
    TextView addScene;
    @BindView(R.id.right_arrow5)
    ImageView rightArrow5;
    @BindView(R.id.right_arrow4)
    ImageView rightArrow4;
    @BindView(R.id.right_arrow3)
    ImageView rightArrow3;
    @BindView(R.id.right_arrow2)
    ImageView rightArrow2;
    @BindView(R.id.tv_content_count)
    TextView tvContentCount;
    @BindView(R.id.tv_password_tip)
    TextView tvPasswordTip;
    @BindView(R.id.layout_add_password)
    LinearLayout layoutAddPassword;
    /**
     * Loading dialog shared by showLoading and hideLoading; hideLoading sets it back to null, so
     * the next showLoading builds a new one.
     */
    private CustomDialog dialog;
    private boolean isEdited = false; // 目前为编辑状态
    private boolean isSaved = false; // 目前为已保存状态
    private boolean isCreated = false; // 是首次创建字账号
    private String imageUrl; // 封面
    private String sceneAccountId = ""; // 场景账号ID
    private BaseSceneBean sceneInnerBean; // 场景实体
    private String password; // 访问密码
    /**
     * True when password access is selected. passwordisShow and the password-cancel branch of
     * onActivityResult set it; checkMessage, both save payloads and nothingChange read it.
     */
    private boolean isKeyword = false;
    /**
     * Account data shown on the page, replaced after each load and each successful save. It is
     * null until one of those completes, which is why the access dialog falls back to an empty
     * password.
     */
    private SceneAccountsBean sceneAccountsBean;
    private String statusCode; // 状态码
    /**
     * Only initData sets this, so for a new account it stays null and nothingChange ends in its
     * catch block.
     */
    private SceneAccountsBean olderBean; // 加载到的原始数据，用于判断是否有改动
    /**
     * When true, a successful save hands the saved account back to the caller with RESULT_OK
     * instead of moving on to another screen.
     */
    private boolean isComeFromToNewOne = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scene);
        // handleIntent must run before setViews and setListeners, because both read
        // sceneAccountId: one to choose the title, the other to decide whether to load details.
        handleIntent();
        setViews();
        setListeners();
        // Both branches put the page in editing mode. Only an empty id marks a first creation,
        // which gives the button the next-step label and makes the save a create request.
        if (TextUtils.isEmpty(sceneAccountId)) {
            isEdited = true;
            isSaved = false;
            isCreated = true;
        } else {
            isEdited = true;
            isSaved = false;// 取消保存后是编辑状态
        }
        buttonChange();
    }

    private void handleIntent() {
        // A missing extra yields null, and TextUtils.isEmpty treats null as empty, so null and ""
        // both mean a new account.
        sceneAccountId = getIntent().getStringExtra("sceneAccountId");
        isComeFromToNewOne = getIntent().getBooleanExtra("isComeFromToNewOne", false);
        // A scene passed in by the caller preselects the scene. When an existing account loads,
        // setData replaces it with a scene built from the account.
        sceneInnerBean = (BaseSceneBean) getIntent().getSerializableExtra("cpScene");
        if (sceneInnerBean != null) {
            tvApplicationScenarios.setText(sceneInnerBean.getTitle());//场景名称
        }
    }

    /**
     * 初始化数据
     *
     * @param sceneAccountId
     */
    private void initData(String sceneAccountId) {
        // 获取详情
        if (!TextUtils.isEmpty(sceneAccountId)) {
            showLoading(this);
            // On success, sceneAccountsBean and olderBean refer to the same response body;
            // olderBean is the baseline that nothingChange compares the form against.
            HttpFactory.getInstance().sceneAccountDetail(Session.get().getUserInfo().getId(), sceneAccountId)
                    .enqueue(new Callback<SceneAccountsBean>() {
                        @Override
                        public void onResponse(Call<SceneAccountsBean> call, Response<SceneAccountsBean> response) {
                            hideLoading();
                            // An error status or an empty body only hides the loading dialog and
                            // leaves the form as it was.
                            if (response.isSuccessful() && response.body() != null) {
                                sceneAccountsBean = response.body();
                                olderBean = response.body();
                                setData();
                            }
                        }

                        @Override
                        public void onFailure(Call<SceneAccountsBean> call, Throwable t) {
                            hideLoading();
                            ShowMessage.showToast(AddSceneActivity.this, t.getMessage());
                        }
                    });
        }
    }

    /**
     * 填充视图
     */
    private void setData() {
        etTitle.setText(sceneAccountsBean.getTitle()); // 标题
        etDesc.setText(sceneAccountsBean.getDescription());// 描述
        tvTag.setText(SceneHereUtil.getTagFromString(sceneAccountsBean.getTags())); // 标签
        // A visit type of "keyword" means password access. Any other value shows the page as
        // public, and passwordisShow then clears the stored password.
        if ("keyword".equals(sceneAccountsBean.getVisitType())) {// 权限
            passwordisShow(true, sceneAccountsBean.getVisitPassword());
        } else {
            passwordisShow(false, sceneAccountsBean.getVisitPassword());
        }
        imageUrl = sceneAccountsBean.getCover();// 封面
        PictureUtils.showImageView(this, sceneAccountsBean.getCover(), imageBack);
        // The scene is rebuilt from the account's scene id and title so that checkMessage and the
        // save requests have an id to send. The middle argument is passed empty.
        sceneInnerBean = new SceneInnerBean(sceneAccountsBean.getSceneId(), "", sceneAccountsBean.getSceneTitle());
        tvApplicationScenarios.setText(sceneInnerBean.getTitle());

        // 状态设置
        statusCode = sceneAccountsBean.getStatus();
        if (!"pass".equals(statusCode) && !"unaudited".equals(statusCode) && !"fail".equals(statusCode)) {
        }
        //  时间设置
        String time = "";
        if (TextUtils.isEmpty(sceneAccountsBean.getModifyTime())) {
            time = sceneAccountsBean.getCreateTime();
        } else {
            time = sceneAccountsBean.getModifyTime();
        }
        // 内容个数
        if (sceneAccountsBean.getContents() != null) {
            // The count appears only when it is above zero. For example, 3 gives "共3个"; zero or
            // missing contents leave the label as it was.
            int totalCount = sceneAccountsBean.getContents().getTotalCount();
            if (totalCount > 0) {
                tvContentCount.setText("共" + totalCount + "个");
            }
        }
        // 是否是草稿
        if ("draft".equals(statusCode)) {
            //用户重新进入时在编辑状态
            isEdited = true;
            isSaved = false;
            buttonChange();
        }
    }

    @Override
    public void setViews() {
        // buttonChange, which runs later in onCreate, sets the title again from the flags.
        if (TextUtils.isEmpty(sceneAccountId)) {
            toolbar.setTitle("编辑场景号");
        } else {
            toolbar.setTitle("场景号");
        }
        toolbar.setLeftImage();
        toolbar.setImmersed(true);
        toolbar.setRightTextColor(Color.parseColor("#676dee"));
        toolbar.setOnClick(new ToolBar.OnClick() {
            @Override
            public void doLeft() {
                finish();
            }

            @Override
            public void doRight() {
                // Accounts with status "fail" cannot re-enter edit mode. Any other status switches
                // the page back to the editable form.
                if ("fail".equals(statusCode)) {
                    ShowMessage.showToast(mContext, "违规下线的内容不允许编辑");
                } else {
                    isEdited = true;
                    isSaved = false;
                    buttonChange();
                }
            }
        });
    }

    /**
     * 按钮显示隐藏
     */
    private void buttonChange() {
        // The first creation shows the next-step label because saving there leads on to adding
        // content.
        if (isCreated) {
            addScene.setText("下一步");
        } else {
            addScene.setText("保存");
        }
        // Both blocks run when both flags are true. The saved block comes second, so it wins. For
        // example, after the save click sets isSaved with isEdited already true, the arrows hide
        // and the title is locked.
        if (isEdited) {
            rightArrow2.setVisibility(View.VISIBLE);
            rightArrow3.setVisibility(View.VISIBLE);
            rightArrow4.setVisibility(View.VISIBLE);
            rightArrow5.setVisibility(View.VISIBLE);
            etTitle.setEnabled(true);
            toolbar.setRightText("");
            addScene.setVisibility(View.VISIBLE);
        }
        if (isSaved) {// 已保存
            rightArrow2.setVisibility(View.INVISIBLE);
            rightArrow3.setVisibility(View.INVISIBLE);
            rightArrow4.setVisibility(View.INVISIBLE);
            rightArrow5.setVisibility(View.INVISIBLE);
            layoutAddContent.setVisibility(View.VISIBLE);
            etTitle.setEnabled(false);
            toolbar.setRightText("编辑");
            addScene.setVisibility(View.GONE);
        }
        // The edit title appears only while editing with no save in progress or done.
        toolbar.setTitle((isEdited) && !isSaved ? "编辑场景号" : "场景号");
    }

    @Override
    public void setListeners() {
        // Every change to the title or description re-runs checkMessage, so the save button keeps
        // tracking the form.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkMessage();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkMessage();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The detail load starts only after both watchers are attached. As a result, the setText
        // calls in setData also run checkMessage.
        initData(sceneAccountId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.hideSoftKeybord(this);
    }


    /**
     * 判断是否待选中
     *
     * @return
     */
    private boolean checkMessage() {
        // Checks run in order: cover, title, description, scene id and, for password access only,
        // a password. The first missing item makes the result false. For example, with a cover and
        // title but an empty description, the button is disabled and unselected.
        boolean rt = true;
        String title = etTitle.getText().toString();
        if (TextUtils.isEmpty(imageUrl)) {
            rt = false;
        } else if (TextUtils.isEmpty(title)) {
            rt = false;
        } else if (TextUtils.isEmpty(etDesc.getText().toString())) {
            rt = false;
        } else if (sceneInnerBean == null || TextUtils.isEmpty(sceneInnerBean.getId())) {
            rt = false;
        } else if (isKeyword) {
            if (TextUtils.isEmpty(password)) {
                rt = false;
            }
        }
        addScene.setSelected(rt);
        addScene.setEnabled(rt);
        return rt;
    }

    /**
     * 保存信息
     *
     * @param isCaoGao 是否是草稿
     */
    private void saveMessage(boolean isCaoGao) {
        String title = etTitle.getText().toString();
        // 判断是否登录
        if (Session.get().getUserInfo() != null) {
            showLoading(this);
            // An empty account id means the account does not exist on the server yet, so it is
            // created; otherwise the existing one is updated by its id.
            if (TextUtils.isEmpty(sceneAccountId)) {
                firstCreateOne(isCaoGao, title);
            } else {
                update(isCaoGao, title);
            }
        }
    }

    /**
     * 第一次保存进来,此时要生成场景账号
     *
     * @param isCaoGao
     * @param title
     */
    private void firstCreateOne(boolean isCaoGao, String title) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("title", title);
        jsonObject.addProperty("description", etDesc.getText().toString());
        // A draft save sends "draft"; a normal save sends "unaudited".
        jsonObject.addProperty("status", isCaoGao ? "draft" : "unaudited");
        jsonObject.addProperty("cover", imageUrl);
        jsonObject.addProperty("visitType", isKeyword ? "keyword" : "public");
        jsonObject.addProperty("visitPassword", password);
        if (sceneInnerBean != null) {
            jsonObject.addProperty("sceneId", sceneInnerBean.getId());
            jsonObject.addProperty("sceneTitle", sceneInnerBean.getTitle());
        }
        // The publisher is a nested object carrying only the current user's id.
        JsonObject publisher = new JsonObject();
        publisher.addProperty("id", Session.get().getUserInfo().getId());
        jsonObject.add("publisher", publisher);
        HttpFactory.getInstance()
                .addSceneAccounts(Session.get().getUserInfo().getId(), jsonObject)
                .enqueue(new Callback<SceneAccountsBean>() {
                    @Override
                    public void onResponse(Call<SceneAccountsBean> call, Response<SceneAccountsBean> response) {
                        // The event is logged for every response, successful or not, before the
                        // result is checked.
                        TCAgent.onEvent(AddSceneActivity.this, "新建场景号");
                        hideLoading();
                        if (response.isSuccessful() && response.body() != null) {
                            refreshData(response, isCaoGao);
                        }
                    }

                    @Override
                    public void onFailure(Call<SceneAccountsBean> call, Throwable t) {
                        TCAgent.onError(AddSceneActivity.this, t);
                        hideLoading();
                        createSceneErrorCatch(t);
                    }
                });
    }

    public void createSceneErrorCatch(Throwable t) {
        // isSaved goes back to false so that finish() still treats the edits as unsaved.
        isSaved = false;
        // 还是违规错误
        if (t instanceof HttpException && ((HttpException) t).getCode() == 1001) {
            final ButtonDialog buttonDialog = new ButtonDialog(this, t.getMessage(), "重新选择场景");
            buttonDialog.setRightListener(new OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    buttonDialog.dismiss();
                    chooseScene();
                }
            });
            buttonDialog.show();
        } else {
            ShowMessage.showToast(mContext, t.getMessage());
        }
    }

    /**
     * 不是第一次保存，要更新场景信息了
     *
     * @param isCaoGao
     * @param title
     */
    private void update(boolean isCaoGao, String title) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", sceneAccountId);
        jsonObject.addProperty("title", title);
        jsonObject.addProperty("description", etDesc.getText().toString());
        // Unlike the create request, cover is sent only when one is set.
        if (!TextUtils.isEmpty(imageUrl)) {
            jsonObject.addProperty("cover", imageUrl);
        }
        if (sceneInnerBean != null) {
            jsonObject.addProperty("sceneId", sceneInnerBean.getId());
            jsonObject.addProperty("sceneTitle", sceneInnerBean.getTitle());
        }
        jsonObject.addProperty("status", isCaoGao ? "draft" : "unaudited");
        jsonObject.addProperty("visitType", isKeyword ? "keyword" : "public");
        // The request always carries a visitPassword string, which is empty for public access or
        // when no password is set.
        jsonObject.addProperty("visitPassword", TextUtils.isEmpty(password) ? "" : password);  // 密码要置空
        HttpFactory.getInstance()
                .updateSceneAccounts(Session.get().getUserInfo().getId(), sceneAccountId, jsonObject)
                .enqueue(new Callback<SceneAccountsBean>() {
                    @Override
                    public void onResponse(Call<SceneAccountsBean> call, Response<SceneAccountsBean> response) {
                        TCAgent.onEvent(AddSceneActivity.this, "编辑场景号下一步");
                        hideLoading();
                        if (response.isSuccessful() && response.body() != null) {
                            refreshData(response, isCaoGao);
                        }
                    }

                    @Override
                    public void onFailure(Call<SceneAccountsBean> call, Throwable t) {
                        TCAgent.onError(AddSceneActivity.this, t);
                        hideLoading();
                        createSceneErrorCatch(t);
                    }
                });
    }

    /**
     * 保存场景信息成功后，更新视图显示
     *
     * @param response
     * @param isCaoGao
     */
    private void refreshData(Response<SceneAccountsBean> response, boolean isCaoGao) {
        // This runs with the flags as they were at the save click. isSaved is already true, so the
        // page switches to the read-only layout before the new data is filled in.
        buttonChange();
        // The callers have already checked that the body is non-null.
        sceneAccountId = response.body().getId();
        sceneAccountsBean = response.body();
        if (response.body() != null) {
            setData();
            // The order of the branches matters. A return to a waiting caller wins over a draft,
            // and a draft wins over a first creation. For example, a normal first save from the
            // ordinary entry opens the content screen with the bottom bar shown.
            if (isComeFromToNewOne) {
                setResult(RESULT_OK, new Intent().putExtra("sceneAccountsBean", sceneAccountsBean));
                // isSaved is true on every path here because it is set before each save. The
                // overridden finish therefore closes directly, without the discard prompt.
                finish();
            } else if (isCaoGao) {
                ShowMessage.showToast(mContext, "草稿状态下，内容对其他用户不可见");
                finish();
            } else if (isCreated) {
                startActivityForResult(new Intent(AddSceneActivity.this, SceneContentActivity.class)
                        .putExtra("sceneAccountId", sceneAccountId)
                        .putExtra("sceneId", sceneInnerBean)
                        .putExtra("isShowBottom", true), 100);
                isCreated = false;
                finish();
            } else {
                ShowMessage.showToast(mContext, "保存成功");
                finish();
            }
        }
    }

    @OnClick({2131755572, 2131755182, 2131755185, 2131755188, 2131755192, 2131755195, 2131755198, 2131755201})
    public void onViewClicked(View view) {
        // The cover, access, password and scene actions each check isEdited, here or in the helper
        // they call. Adding content and saving do not.
        switch (view.getId()) {
            case R.id.choose_image:
                if (isEdited) {
                    // Request 1201 returns the chosen cover URL in onActivityResult.
                    startActivityForResult(new Intent(this, ChooseSceneBackImageActivity.class), 1201);
                }
                break;
            case R.id.layout_add_application_scenarios:
                chooseScene();
                break;
            case R.id.layout_add_who_see:
                if (isEdited) {
                    final JustDialog justDialog = new JustDialog(this, R.style.MyBottomDialog, R.layout.dialog_my_scene_password_select);
                    justDialog.setBottom();
                    final View view1 = justDialog.getView();
                    view1.findViewById(R.id.layout_public).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            justDialog.dismiss();
                            // Choosing public clears the password. For an existing account, the
                            // save button is enabled only if the form now differs from the loaded
                            // data.
                            passwordisShow(false, sceneAccountsBean == null ? "" : sceneAccountsBean.getVisitPassword());
                            if (!isCreated && !nothingChange()) {
                                addScene.setSelected(true);
                                addScene.setEnabled(true);
                            }
                        }
                    });
                    view1.findViewById(R.id.layout_use_password).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            justDialog.dismiss();
                            // Choosing password access keeps the loaded password, if there is one,
                            // and then opens the password screen.
                            passwordisShow(true, sceneAccountsBean == null ? "" : sceneAccountsBean.getVisitPassword());
                            if (!isCreated && !nothingChange()) {
                                addScene.setSelected(true);
                                addScene.setEnabled(true);
                            }
                            goToPasswordActivity();
                        }
                    });
                    justDialog.show();
                }
                break;
            case R.id.layout_add_password:
                goToPasswordActivity();
                break;
            case R.id.layout_add_content:
                // Content can be opened before the account is saved, in which case sceneAccountId
                // is empty or null in the intent.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ShowMessage.showToast(mContext, "请输入标题");
                } else if (sceneInnerBean == null || TextUtils.isEmpty(sceneInnerBean.getId())) {
                    ShowMessage.showToast(mContext, "请选择场景");
                } else {
                    startActivity(new Intent(AddSceneActivity.this, SceneContentActivity.class)
                            .putExtra("sceneAccountId", sceneAccountId)
                            .putExtra("sceneId", sceneInnerBean));
                }
                break;
            case R.id.add_scene:
                // isSaved is set before the request so that refreshData shows the read-only
                // layout. A failed request resets it through createSceneErrorCatch.
                if (checkMessage()) {
                    isSaved = true;
                    saveMessage(false);
                }
                break;
        }
    }

    private void goToPasswordActivity() {
        // Outside edit mode nothing opens. The password screen answers with request 1204, and both
        // its result and its cancellation are handled in onActivityResult.
        if (isEdited) {
            if (!TextUtils.isEmpty(sceneAccountId) && !TextUtils.isEmpty(password)) {
                Intent intent = new Intent(this, SetScenePasswordActivity.class)
                        .putExtra("sceneAccountId", sceneAccountId)
                        .putExtra("type", 1)
                        .putExtra("baseSceneBean", sceneInnerBean);
                startActivityForResult(intent, 1204);
            } else {
                Intent intent = new Intent(this, SetScenePasswordActivity.class)
                        .putExtra("sceneAccountId", sceneAccountId)
                        .putExtra("type", 1)
                        .putExtra("baseSceneBean", sceneInnerBean);
                startActivityForResult(intent, 1204);
            }
        }
    }

    public void chooseScene() {
        if (isEdited) {
            // Request 1203 returns the chosen scene as a serializable extra named
            // "sceneInnerBean".
            startActivityForResult(new Intent(this, ChooseSceneActivity.class).putExtra("isCreatePoi", true), 1203);
        }
    }

    /**
     * 切换公开 / 密码访问的显示
     *
     * @param isShow 是否为密码访问
     */
    private void passwordisShow(boolean isShow, String password) {
        // Public access always clears the password field, whatever argument is passed.
        if (!isShow) {
            tvWhoSee.setText("公开");
            layoutAddPassword.setVisibility(View.GONE);
            isKeyword = false;
            this.password = "";
        } else {
            tvWhoSee.setText("密码访问");
            layoutAddPassword.setVisibility(View.VISIBLE);
            isKeyword = true;
            this.password = password;
            // The tip reads as a change-password label when a password exists, and as a prompt for
            // a 6-digit one when it is empty.
            if (!TextUtils.isEmpty(password)) {
                tvPasswordTip.setText("修改密码");
            } else {
                tvPasswordTip.setText("请设置6位数字密码");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result branches read data without a null check, so each picker must return an intent
        // with RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Coming back from the content screen reloads the account details by id.
                    initData(sceneAccountId);
                    break;
                case 1201:// 封面
                    imageUrl = data.getStringExtra("url");
                    PictureUtils.showImageView(this, imageUrl, imageBack);
                    checkMessage();
                    break;
                case 1202:
                    checkMessage();
                    break;
                case 1203:// 选择场景
                    sceneInnerBean = (BaseSceneBean) data.getSerializableExtra("sceneInnerBean");
                    if (sceneInnerBean != null) {
                        tvApplicationScenarios.setText(sceneInnerBean.getTitle());//场景名称
                    }
                    checkMessage();
                    break;
                case 1204:// 公开和密码访问
                    // The returned password replaces the field and switches the page to password
                    // access.
                    password = data.getStringExtra("password");
                    passwordisShow(true, password);
                    checkMessage();
                    break;
            }
        }
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 1204) {
            // Cancelling the password screen keeps password access only when a password is already
            // set. When the screen was opened from the "password access" choice with no password
            // yet, this returns the page to public.
            isKeyword = !TextUtils.isEmpty(password);
            passwordisShow(isKeyword, password);
            // For an existing account, the save button is disabled again when the cancel leaves
            // the form equal to the loaded data.
            if (!isCreated) {
                if (nothingChange()) {
                    addScene.setSelected(false);
                    addScene.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void finish() {
        // The prompt appears only while editing unsaved work that would be lost: a new account
        // with anything filled in, or an existing one that differs from the loaded data. For
        // example, a new account with only a title typed opens the dialog.
        if (isEdited && !isSaved) {
            if (isCreated) {
                if (isEmptyAll()) {
                    super.finish();
                    return;
                }
            } else {
                if (nothingChange()) {
                    super.finish();
                    return;
                }
            }
            // The save row and the cancel row both call giveUp, so either closes without saving;
            // the close icon only dismisses the dialog and keeps the page open.
            final JustDialog justDialog = new JustDialog(this, R.style.MyBottomDialog, R.layout.dialog_scene_save_menu);
            justDialog.setBottom();
            View view = justDialog.getView();
            ((TextView) view.findViewById(R.id.tv_1)).setText("放弃编辑");
            view.findViewById(R.id.layout_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    giveUp(justDialog);
                }
            });
            view.findViewById(R.id.layout_cancel).setVisibility(View.GONE);
            view.findViewById(R.id.layout_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    giveUp(justDialog);
                }
            });
            view.findViewById(R.id.menu_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    justDialog.dismiss();
                }
            });
            justDialog.show();
        } else {
            super.finish();
        }
    }

    private void saveDraft(JustDialog justDialog) {
        justDialog.dismiss();
        isSaved = true;
        saveMessage(true);
    }

    private void giveUp(JustDialog justDialog) {
        justDialog.dismiss();
        // This calls super.finish() directly, because the overridden finish() would check the same
        // state again and reopen this dialog.
        super.finish();
    }

    private boolean nothingChange() {
        boolean b = true;
        try {
            // Null and empty count as equal for the description and the password. Any exception,
            // for example from a null olderBean, imageUrl or scene, is caught and leaves the
            // result as "nothing changed".
            if (!etTitle.getText().toString().equals(olderBean.getTitle())
                    || !etDesc.getText().toString().equals(TextUtils.isEmpty(olderBean.getDescription()) ? "" : olderBean.getDescription())
                    || !imageUrl.equals(olderBean.getCover())
                    || isKeyword != ("keyword".equals(olderBean.getVisitType()))
                    || !(TextUtils.isEmpty(this.password) ? "" : this.password)
                    .equals(TextUtils.isEmpty(olderBean.getVisitPassword()) ? "" : olderBean.getVisitPassword())
                    || !sceneInnerBean.getId().equals(olderBean.getSceneId())) {
                b = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public boolean isEmptyAll() {
        // The description is not part of this check, so a new account with only a description
        // typed closes without the prompt.
        return TextUtils.isEmpty(etTitle.getText().toString())
                && TextUtils.isEmpty(imageUrl)
                && !isKeyword
                && TextUtils.isEmpty(password)
                && sceneInnerBean == null;
    }

    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showLoading(Activity context) {
        if (context != null) {
            // The existing dialog is reused and shown only if it is not already showing, so
            // repeated calls do not stack dialogs.
            if (dialog == null) {
                dialog = new CustomDialog(context, R.style.Custom_Progress, true);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
