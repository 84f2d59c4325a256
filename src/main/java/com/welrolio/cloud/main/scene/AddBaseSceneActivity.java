/*
 * Creates a new scene or edits an existing one from a title, a description and a cover picture.
 * The intent fixes the mode: a "cpScene" extra means edit, a "poiItem" extra means a new scene
 * prefilled from a map place, and neither means a blank new scene. Saving first validates the
 * form. It then uploads the chosen cover, and the returned URL goes to a create or update request;
 * an edit with no new cover is sent straight to the update request. A successful response is
 * returned to the caller under the "cpScene" key, and closing a non-empty form first asks for
 * confirmation.
 */
package com.welrolio.cloud.main.scene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.cplace.entity.CpSence;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.scene.entity.SceneInnerBean;
import com.welrolio.cloud.main.scene.utils.SceneBottomDialogUtil;
import com.welrolio.cloud.main.views.ToolBar;
import com.welrolio.cloud.utils.GetPicFromLocalUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import editor.utils.UploadLisener;
import editor.utils.UserUploadingFileUtil;

import java.io.File;
import java.net.URL;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Desc: 添加基本场景
 */

public class AddBaseSceneActivity extends BaseActivity implements InitViews {

    /**
     * True for both create paths, false only when an existing scene was passed in. It decides
     * whether the cover is required and which request the uploaded URL feeds.
     */
    private boolean isCreate = true;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.btn_create)
    TextView btnCreate;
    /**
     * Non-null only in edit mode; it supplies the scene id for the update request and keeps
     * finish() asking before closing.
     */
    private CpSence cpSence;
    private CustomDialog dialog;
    /**
     * When set, new scenes go through the POI request instead of the plain create request.
     */
    private PoiItem poiItem;
    /**
     * Local compressed path of the picked cover. It stays null until a picture is chosen, so in
     * edit mode null means the existing picture is kept.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_base_scene);
        // handleIntent must run before initData, because initData reads cpSence and poiItem to
        // pick the mode and fill the fields.
        handleIntent();
        setViews();
        setListeners();
        initData();
    }

    private void handleIntent() {
        cpSence = (CpSence) getIntent().getSerializableExtra("cpScene");
        poiItem = getIntent().getParcelableExtra("poiItem");
    }

    /**
     * Edit mode fills the fields and the current cover and labels the button "保存". POI mode
     * prefills the title and address text. Otherwise the button reads "创建".
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        if (cpSence != null) {
            btnCreate.setText("保存");
            etTitle.setText(cpSence.getTitle());
            etDesc.setText(cpSence.getDescription());
            PictureUtils.showImageView(this, cpSence.getPicture(), imageBack);
            isCreate = false;
        } else if (poiItem != null) {
            etTitle.setText(poiItem.getTitle());
            // City, district and snippet are joined with no separator; newSceneWithPoi builds its
            // "address" the same way.
            etDesc.setText(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
            isCreate = true;
        } else {
            isCreate = true;
            btnCreate.setText("创建");
        }
    }

    @Override
    public void setViews() {
        toolbar.setTitle("编辑场景");
        toolbar.setLeftImage();
        toolbar.setImmersed(true);
        toolbar.setRightTextColor(Color.parseColor("#676dee"));
        // The left button calls the overridden finish(), so leaving a non-empty form shows the
        // discard dialog.
        toolbar.setOnClick(new ToolBar.OnClick() {
            @Override
            public void doLeft() {
                finish();
            }

            @Override
            public void doRight() {

            }
        });
        // The hint is 13 characters: "标题", four spaces, then "3~12个字符".
        String hint = "标题" + "    3~12个字符";
        setEditTextHintSize(etTitle, hint, 21, 13);
    }

    /**
     * Gives the first three characters of the hint one size and colour and the rest another, with
     * sizes in dp. Example: with the hint above and 21/13, characters 0–3 ("标题" plus one space)
     * are 21dp and the remaining 10 are 13dp. Hints shorter than three characters would make the
     * spans out of range.
     */
    public void setEditTextHintSize(EditText editText, String hintContent, int hintSize, int hintSize2) {
        SpannableString ss = new SpannableString(hintContent);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(hintSize, true);
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(hintSize2, true);
        int mid = 3;
        ss.setSpan(ass, 0, mid, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, mid, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(ass2, mid, hintContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#B3B3B3")), mid, hintContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    @Override
    public void setListeners() {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks in a fixed order and toasts only the first problem found. The cover is required only
     * when creating. Title and description must be non-empty, and the title needs at least 3
     * characters; the upper limit of 12 is not checked here.
     */
    private boolean checkMessage() {
        String title = etTitle.getText().toString();
        if (TextUtils.isEmpty(imageUrl) && isCreate) {
            ShowMessage.showToast(mContext, "请选择封面");
            return false;
        } else if (TextUtils.isEmpty(title)) {
            ShowMessage.showToast(mContext, "请填写场景标题");
            return false;
        } else if (TextUtils.isEmpty(etDesc.getText().toString())) {
            ShowMessage.showToast(mContext, "请填写场景描述");
            return false;
        } else if (title.length() < 3) {
            ShowMessage.showToast(mContext, "场景名称3-12个字");
            return false;
        }
        return true;
    }

    @OnClick({R.id.choose_image, R.id.btn_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_image:
                // Single-image picker with compression and cropping. Its result arrives in
                // onActivityResult.
                GetPicFromLocalUtil.buider()
                        .setChooseOnlyOne(true)
                        .setCompress(true)
                        .setCut(true, 114, 74)
                        .setShowVideo(false)
                        .beginChoose(this);
                break;
            case R.id.btn_create:
                // When the user is not logged in, this returns without any message.
                if (!checkMessage() || !Session.get().isLogin()) {
                    return;
                }
                // Creating always uploads, since checkMessage has already rejected an empty
                // imageUrl. Editing uploads only if a new cover was picked.
                if (isCreate) {
                    uploadImage(imageUrl);
                } else {
                    if (TextUtils.isEmpty(imageUrl)) {
                        updateContent(null);
                    } else {
                        uploadImage(imageUrl);
                    }
                }
                break;
        }
    }

    /**
     * Sends the id, title and description, plus the picture only when one is given. Leaving
     * "picture" out keeps the server's current cover. The response body is returned to the caller
     * whatever the HTTP status.
     */
    private void updateContent(String picture) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", cpSence.getId());
        jsonObject.addProperty("title", etTitle.getText().toString());
        jsonObject.addProperty("description", etDesc.getText().toString());
        if (picture != null) {
            jsonObject.addProperty("picture", picture);
        }
        HttpFactory.getInstance().updateScene(Session.get().getUserId(), cpSence.getId(), jsonObject)
                .enqueue(new Callback<CpSence>() {
                    @Override
                    public void onResponse(Call<CpSence> call, Response<CpSence> response) {
                        hideLoading();
                        ShowMessage.showToast(mContext, "成功");
                        setResult(response.body());
                    }

                    @Override
                    public void onFailure(Call<CpSence> call, Throwable t) {
                        ShowMessage.showToast(mContext, t.getMessage());
                        hideLoading();
                    }
                });

    }

    /**
     * With a POI present the place request is used instead. The loading dialog shown here comes
     * from uploadImage, because this method does not open one.
     */
    public void newScene(String picture) {
        if (poiItem != null) {
            newSceneWithPoi(poiItem, picture);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("title", etTitle.getText().toString());
        jsonObject.addProperty("description", etDesc.getText().toString());
        jsonObject.addProperty("picture", picture);
        HttpFactory.getInstance().newScene(Session.get().getUserInfo().getId(), jsonObject)
                .enqueue(new Callback<CpSence>() {
                    @Override
                    public void onResponse(Call<CpSence> call, Response<CpSence> response) {
                        hideLoading();
                        ShowMessage.showToast(mContext, "成功");
                        setResult(response.body());

                    }

                    @Override
                    public void onFailure(Call<CpSence> call, Throwable t) {
                        ShowMessage.showToast(mContext, t.getMessage());
                        hideLoading();
                    }
                });
    }

    /**
     * Builds the place-based create request: address and coordinates from the POI, the uploaded
     * URL as "icon", the POI id as "poiSceneName", and tags derived from the type code and type
     * description.
     */
    private void newSceneWithPoi(PoiItem poiItem, String picture) {
        // If the upload already opened the dialog, it is reused and not shown twice.
        showLoading(this);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("title", etTitle.getText().toString());
        jsonObject.addProperty("description", etDesc.getText().toString());
        jsonObject.addProperty("address", poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
        jsonObject.addProperty("lat", poiItem.getLatLonPoint().getLatitude());
        jsonObject.addProperty("lng", poiItem.getLatLonPoint().getLongitude());
        jsonObject.addProperty("icon", picture);
        jsonObject.addProperty("poiSceneName", poiItem.getPoiId());
        String typeCode = poiItem.getTypeCode();
        // The first two characters of the type code name the top-level category, e.g. "050301"
        // gives "05".
        if (!TextUtils.isEmpty(typeCode) && typeCode.length() >= 2) {
            jsonObject.addProperty("poiSceneTypeName", typeCode.substring(0, 2));
        }

        String typeDes = poiItem.getTypeDes();
        // When the description holds several types separated by "|", only the first type is kept,
        // in both the description and the code.
        if (typeDes.contains("|")) {
            typeDes = typeDes.substring(0, typeDes.indexOf("|"));
            typeCode = typeCode.substring(0, typeCode.indexOf("|"));
        }

        // Each level after the first pairs a ";"-part with the matching 2-character slice of the
        // code. Example: "餐饮服务;中餐厅;火锅店" with "050301" gives {name "03", title "中餐厅"} and {name
        // "01", title "火锅店"}. The first part is skipped because poiSceneTypeName already covers
        // it.
        String[] split = typeDes.split(";");
        JsonArray jsonArray = new JsonArray();
        for (int i = 1; i < split.length; i++) {
            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("name", typeCode.substring(i * 2, i * 2 + 2));
            jsonObject1.addProperty("title", split[i]);
            jsonArray.add(jsonObject1);
        }

        // The tags are sent as a JSON string inside the object, not as a nested array.
        jsonObject.addProperty("tags", jsonArray.toString());

        LogUtils.i("poiInfo" + jsonObject.toString());

        HttpFactory.getInstance().addPoiScenes(jsonObject)
                .enqueue(new Callback<SceneInnerBean>() {
                    @Override
                    public void onResponse(Call<SceneInnerBean> call, Response<SceneInnerBean> response) {
                        hideLoading();
                        // Only a successful response closes the screen. Otherwise the dialog is
                        // hidden and the user stays on the form.
                        if (response.isSuccessful()) {
                            ShowMessage.showToast(mContext, "成功");
                            setResult(getCpScece(response.body()));
                        }
                    }

                    @Override
                    public void onFailure(Call<SceneInnerBean> call, Throwable t) {
                        hideLoading();
                        ShowMessage.showToast(mContext, t.getMessage());
                    }
                });
    }

    /**
     * Copies id, title, icon (as picture) and status into a CpSence so the place result matches
     * the other paths. A null input gives null.
     */
    public CpSence getCpScece(SceneInnerBean sceneInnerBean) {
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

    /**
     * Returns the scene under the same "cpScene" key that handleIntent reads.
     */
    public void setResult(BaseSceneBean response) {
        setResult(RESULT_OK, new Intent().putExtra("cpScene", response));
        // super.finish() skips the overridden finish(), so no discard prompt appears after a save.
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<LocalMedia> localMedia;
            switch (requestCode) {
                // picture chooser result
                case 188:
                    // Only the first item is used. Its compressed path is stored because the
                    // picker was set to compress.
                    localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia != null && !localMedia.isEmpty()) {
                        imageUrl = localMedia.get(0).getCompressPath();
                        PictureUtils.showImageView(this, imageUrl, imageBack);
                        // Runs validation again so the user is told right away which field is
                        // still missing.
                        checkMessage();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dropping the reference makes the next showLoading build a new dialog. Calling this when no
     * dialog exists does nothing.
     */
    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Creates the dialog once and shows it only if it is hidden, so repeated calls during one save
     * do not stack dialogs.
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
     * An untouched new form closes at once. Otherwise a bottom sheet offers "放弃编辑", and only that
     * choice closes the screen.
     */
    @Override
    public void finish() {
        if (emptyAll()) {
            super.finish();
            return;
        }
        SceneBottomDialogUtil.getInstance().getBottomDialog(this, new SceneBottomDialogUtil.HolderClick("放弃编辑",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This calls the base finish() directly, so it does not loop back into
                        // this override.
                        AddBaseSceneActivity.super.finish();
                    }
                }, new SceneBottomDialogUtil.HolderViewCallBack() {
            @Override
            public void callBack(View rootView, TextView textItem) {

            }
        }));
    }

    /**
     * True only for a new scene with no title, description or picked cover. Edit mode always
     * counts as non-empty.
     */
    private boolean emptyAll() {
        return TextUtils.isEmpty(etTitle.getText().toString())
                && TextUtils.isEmpty(etDesc.getText().toString())
                && TextUtils.isEmpty(imageUrl) && cpSence == null;
    }

    //上传封面图
    private void uploadImage(String url) {
        // The listener is set before the upload starts. On success it sends the returned URL to
        // newScene or updateContent depending on the mode. A null URL just hides the dialog
        // without a message.
        UserUploadingFileUtil userUploadingFileUtil = new UserUploadingFileUtil();
        userUploadingFileUtil.setUploadLisener(new UploadLisener() {
            @Override
            public void onUploadingOk(URL serverUrl) {
                if (serverUrl == null) {
                    hideLoading();
                    return;
                }
                String img = serverUrl.toString();
                if (isCreate) {
                    newScene(img);
                } else {
                    updateContent(img);
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onUploadingError() {
                ShowMessage.showToast(mContext, "图片上传失败");
                hideLoading();
            }
        });

        File file = new File(url);
        // A missing file gets a toast, and no dialog is shown.
        if (file.exists()) {
            showLoading(this);
            userUploadingFileUtil.uploadingFile(file.getName(), url);
        } else {
            ShowMessage.showToast(mContext, "文件未找到");
        }
    }
}
