/*
 * Edits a vote post: a title, an optional image, up to ten text options, a single or multiple
 * voting type and a deadline. Existing content is loaded from the server when a contentId is
 * given, otherwise a saved draft is loaded when a draftId is given, and renderContent fills the
 * views and keeps a snapshot in oldEntity. The Next button runs publishCheck, which validates the
 * form and then calls uploadImage. uploadImage uploads a local image when needed and then calls
 * publish. publish builds the request JSON, stores it in SharedPreferences and opens
 * PublishActivity. Cancel and Back compare the form with the snapshot and offer to save a draft,
 * give up, or stay.
 */
package com.welrolio.cloud.main.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.JustDialog;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.draft.Draft;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumContentEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.main.nowentitys.ContentBean;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.scene.utils.SceneBottomDialogUtil;
import com.welrolio.cloud.main.views.ToolBar;
import com.welrolio.cloud.utils.GetPicFromLocalUtil;
import com.welrolio.cloud.utils.SharedPreferencesUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tendcloud.tenddata.TCAgent;

import editor.utils.UploadLisener;
import editor.utils.UserUploadingFileUtil;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 编辑投票
 */

public class EditVoteActivity extends BaseActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.et_vote_title)
    EditText etVoteTitle;
    @BindView(R.id.iv_vote_image)
    RoundedImageView ivVoteImage;
    /**
     * Holds one inflated item_edit_vote_list row per option, in display order; option text is
     * always read back from each row's et_content.
     */
    @BindView(R.id.ll_vote_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_add_more)
    View tvAddMore;
    /**
     * The displayed label is the only record of the chosen voting type; parseVoteTypeStr and
     * getDatumContent turn it back into "single" or "multi".
     */
    @BindView(R.id.tv_vote_type)
    TextView tvVoteType;
    /**
     * Holds the deadline as text in the pattern dataFromat + " " + timeFromat; isChanged,
     * publishCheck and getDatumContent parse it back with that same pattern, so anything written
     * here must follow it.
     */
    @BindView(R.id.tv_data)
    TextView tvData;
    /**
     * Both patterns are joined with a single space to form the full deadline pattern used for
     * display and parsing, so a change to either one affects every parse of tvData.
     */
    private String dataFromat = "yyyy年MM月dd日";
    private String timeFromat = "HH:mm";
    /**
     * 投票图片
     */
    private String voteImage;
    /**
     * Comes from the intent or, when absent, is built from the loaded content; it is forwarded to
     * PublishActivity.
     */
    private BaseSceneBean sceneBean;
    /**
     * When true, renderContent calls publishCheck right after filling the form, so loaded content
     * goes straight to validation and publishing.
     */
    private boolean isGoNext = false;
    private String sceneAccountId;
    /**
     * A non-empty value means existing server content is being edited. It selects the load path,
     * makes publish send an "id" unless a copy account is set, and stops the draft from being
     * cleaned after publishing.
     */
    private String contentId;
    /**
     * Preferred over sceneAccountId when loading the detail; when set, publish leaves out "id".
     */
    private String copySceneAccountId;
    /**
     * Id of the draft to load; saveDraft writes the current form under this same id.
     */
    private String mDraftId;
    private boolean editDraft;
    private static final String VOTE_TYPE_SINGLE = "单选";
    private static final String VOTE_TYPE_MULTI = "多选";
    private static final int REQUEST_CODE_PUBLISH = 1002;
    /**
     * Built on first use and cached, so its wheels reflect the time at which it was built.
     */
    private JustDialog selectLimitDataDialog;
    /**
     * Loading dialog shared by showLoading and hideLoading; it is null while nothing is showing.
     */
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // handleIntent must run first because the load branch below depends on contentId,
        // copySceneAccountId and mDraftId. Views and listeners are set up before loading so that
        // renderContent can fill them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_vote);
        TCAgent.onEvent(this, "选择编辑投票");
        handleIntent();
        setViews();
        setListeners();
        if (!TextUtils.isEmpty(contentId)) {
            // Server content takes priority over a draft. The copy account id, when present, is
            // used in place of the normal account id.
            initData(TextUtils.isEmpty(copySceneAccountId)?sceneAccountId:copySceneAccountId, contentId);
        } else if (!TextUtils.isEmpty(mDraftId)){
            // If the draft is missing, has no datum or fails to parse, the form simply stays
            // empty.
            Draft draft = Session.get().getDraftById(mDraftId);
            if (draft != null){
                LogUtils.d(draft.toString());
                String datum = draft.getDatum();
                 if (!TextUtils.isEmpty(datum)){
                     Gson gson = new Gson();
                     try {
                         CardDatumContentEntity entity = gson.fromJson(datum, CardDatumContentEntity.class);
                         renderContentWithDraft(entity);
                     } catch (JsonSyntaxException e) {
                         e.printStackTrace();
                     }
                 }
            }
        }
    }

    private void handleIntent() {
        // Extras are only read here. A baseSceneBean extra of another type is ignored, and
        // sceneBean may then be filled later from the server response.
        sceneAccountId = getIntent().getStringExtra("sceneAccountId");
        Serializable baseSceneBean = getIntent().getSerializableExtra("baseSceneBean");
        isGoNext = getIntent().getBooleanExtra("isGoNext", false);
        if (baseSceneBean != null && baseSceneBean instanceof BaseSceneBean) {
            sceneBean = (BaseSceneBean) baseSceneBean;
        }

        contentId = getIntent().getStringExtra("contentId");
        copySceneAccountId = getIntent().getStringExtra("copySceneAccountId");
        mDraftId = getIntent().getStringExtra("draftId");
    }

    private void initData(String sceneAccountId, String id) {
        // Without a user id the detail cannot be requested, so the screen closes right away.
        String userId = Session.get().getUserId();
        if (TextUtils.isEmpty(userId)){
            ShowMessage.showToast(this, "用户信息异常");
            finish();
            return;
        }
        Call<CardBlocksEntity.ContentBlockBean> call = HttpFactory.getInstance().sceneContentsDetail(userId, sceneAccountId, id);
        call.enqueue(new Callback<CardBlocksEntity.ContentBlockBean>() {
            @Override
            public void onResponse(Call<CardBlocksEntity.ContentBlockBean> call, Response<CardBlocksEntity.ContentBlockBean> response) {
                // Only a successful response with a body fills the form. Other HTTP results leave
                // the form empty without any message.
                if (response.isSuccessful()) {
                    CardBlocksEntity.ContentBlockBean blockBean = response.body();
                    if (blockBean != null) {
                        // Kept for publish, which passes it to PublishActivity as
                        // isDefaultSceneAccount.
                        defaultSceneAccount = blockBean.isDefaultSceneAccount();

                        // Only built when the intent did not supply a scene, so a passed-in scene
                        // always wins.
                        if (sceneBean == null) {
                            sceneBean = new BaseSceneBean(blockBean.getSceneId(), blockBean.getSceneName(), blockBean.getSceneTitle());
                            sceneBean.setSceneStatus(blockBean.getSceneStatus());
                        }

                        String datum = blockBean.getDatum();
                        if (!TextUtils.isEmpty(datum)) {
                            Gson gson = new Gson();
                            CardDatumContentEntity blockEntity = null;
                            try {
                                blockEntity = gson.fromJson(datum, CardDatumContentEntity.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            // On a parse error blockEntity stays null, and renderContent then does
                            // nothing.
                            renderContent(blockEntity);


                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CardBlocksEntity.ContentBlockBean> call, Throwable t) {
                // A network failure only shows the message; the form stays editable and empty.
                ShowMessage.showToast(mContext, t.getMessage());
            }
        });

    }

    @Override
    public void setViews() {
        // Left button leads to the cancel dialog, right button to validation and publishing.
        toolbar.setTitle("编辑投票");
        toolbar.setStatusBarVisialbe(false);
        toolbar.setLeftText("取消");
        toolbar.setRightText("下一步");
        toolbar.setRightTextColor(Color.parseColor("#676dee"));
        toolbar.setOnClick(new ToolBar.OnClick() {
            @Override
            public void doLeft() {
                showCancelDialog(mContext);
            }

            @Override
            public void doRight() {
                publishCheck();
            }
        });
    }

    @Override
    public void setListeners() {
        tvAddMore.setOnClickListener(this);
        ivVoteImage.setOnClickListener(this);
        // All four views are handled in onClick by view id.
        findViewById(R.id.ll_vote_type).setOnClickListener(this);
        findViewById(R.id.ll_vote_limit_data).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker or a cancelled publish, are
        // ignored, leaving the form as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of the image chooser opened from onClick. Only the first item is used,
                // and only its compressed path, because the chooser is opened with compression
                // enabled.
                case 188:
                    //图片选择结果
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    if (localMediaList == null || localMediaList.size() ==0){
                        return;
                    }
                    LocalMedia localMedia = localMediaList.get(0);
                    if (localMedia != null) {
                        String compressPath = localMedia.getCompressPath();
                        if (!TextUtils.isEmpty(compressPath)) {
                            voteImage = compressPath;
                            PictureUtils.showImageView(mContext, R.drawable.default_rounded_img, voteImage, ivVoteImage);
                        }
                    }
                    break;
                // Publishing finished. A draft is cleaned only for new content, and the caller
                // receives RESULT_OK.
                case REQUEST_CODE_PUBLISH:
                    //清理草稿
                    if (TextUtils.isEmpty(contentId)) {
                        cleanDraft();
                    }
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadImage(String voteImage) {
        // Loading is shown here and hidden by publish or by any failure branch below. There are
        // three paths: no image publishes without one, a URL is reused, and a local file is
        // uploaded first.
        showLoading(mContext);
        if (TextUtils.isEmpty(voteImage)) {
            publish(null);
        } else {
            // A value matching Patterns.WEB_URL is already remote, for example an image from
            // loaded content, so it is passed on without uploading.
            if (Patterns.WEB_URL.matcher(this.voteImage).matches()) {
                //线上图片
                publish(voteImage);
            } else {
                beginPostPic = true;
                UserUploadingFileUtil uploadingFileUtil = new UserUploadingFileUtil();
                uploadingFileUtil.setUploadLisener(new UploadLisener() {
                    @Override
                    public void onUploadingOk(URL url) {
                        // A successful callback with no URL stops the flow silently: loading is
                        // hidden and publish is not called.
                        if (url == null) {
                            beginPostPic = false;
                            hideLoading();
                        } else {
                            String s = url.toString();
                            //下一步 发布页
                            publish(s);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onUploadingError() {
                        ShowMessage.showToast(mContext, "图片上传失败");
                        beginPostPic = false;
                        hideLoading();
                    }
                });

                // The path may point to a file removed since it was picked, so its existence is
                // checked before uploading.
                File file = new File(voteImage);
                if (file.exists()) {
                    showLoading(this);
                    String name = file.getName();
                    uploadingFileUtil.uploadingFile(name, voteImage);
                } else {
                    ShowMessage.showToast(mContext, "文件未找到");
                    beginPostPic = false;
                    hideLoading();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same dialog as the Cancel button, so it finishes directly only
        // when nothing needs saving.
        showCancelDialog(mContext);
    }

    private void showCancelDialog(Context mContext) {
        if (mContext != null) {
            // isChanged returns true whenever no snapshot was taken, so a new vote always reaches
            // the checks below.
            if (!isChanged()){
                finish();
                return;
            }
            List<String> voteItemContent = getVoteItemContent();
            // Iterates backwards so that removing a blank option does not shift the indices still
            // to be visited.
            for (int i = voteItemContent.size()-1; i >=0 ; i--){
                if (TextUtils.isEmpty(voteItemContent.get(i))){
                    voteItemContent.remove(i);
                }
            }
            //无草稿 并且 未填写任何内容 直接退出
            if (TextUtils.isEmpty(mDraftId) && TextUtils.isEmpty(etVoteTitle.getText().toString()) &&
                    TextUtils.isEmpty(tvData.getText().toString()) && voteItemContent.size() == 0){
                finish();
                return;
            }
            final JustDialog justDialog = new JustDialog(mContext, R.style.MyBottomDialog,
                    R.layout.dialog_content_edit_cancel_menu);
            justDialog.setBottom();
            View view = justDialog.getView();
            View vDraft = view.findViewById(R.id.tv_save_draft);
            // For an existing draft that has been cleared to an empty form, the save button is
            // hidden so the draft cannot be overwritten with nothing.
            if (!TextUtils.isEmpty(mDraftId) && TextUtils.isEmpty(etVoteTitle.getText().toString()) &&
                    TextUtils.isEmpty(tvData.getText().toString()) && voteItemContent.size() == 0){
                vDraft.setVisibility(View.GONE);
            } else {
                vDraft.setVisibility(View.VISIBLE);
                vDraft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the current form, including an image path that may not be uploaded
                        // yet, and then closes.
                        saveDraft();
                        TCAgent.onEvent(EditVoteActivity.this, "编辑投票页取消发布", "存为草稿");
                        justDialog.dismiss();
                        finish();
                    }
                });
            }


            // Cancel only closes the dialog and keeps editing.
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(EditVoteActivity.this, "编辑投票页取消发布", "取消");
                    justDialog.dismiss();
                }
            });
            // Give up closes without saving; any existing draft is left as it was.
            view.findViewById(R.id.tv_give_up).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    justDialog.dismiss();
                    TCAgent.onEvent(EditVoteActivity.this, "编辑投票页取消发布", "放弃编辑");
                    finish();
                }
            });

            justDialog.show();
        }
    }

    /**
     * 判断是否编辑过
     */
    private boolean isChanged() {
        // Compares the form with the oldEntity snapshot field by field and returns true at the
        // first difference: title, voting type, deadline, then the content list. With no snapshot,
        // for example for a brand-new vote, the form always counts as changed.
        if (oldEntity == null){
            return true;
        }
        String voteTitle = etVoteTitle.getText().toString();
        String oldTitle = oldEntity.getTitle();
        if (!voteTitle.equals(oldTitle)){
            return true;
        }
        CardDatumEntity.AdditionPropsBean oldAdditionProps = oldEntity.getAdditionProps();
        String voteTypeStr = tvVoteType.getText().toString().trim();
        // An empty or unknown label maps to "multi", so it matches a snapshot whose type is
        // "multi".
        voteTypeStr = parseVoteTypeStr(voteTypeStr);
        String oldVotingType = oldAdditionProps.getVotingType();
        if (!voteTypeStr.equals(oldVotingType)){
            return true;
        }
        long oldDeadline = oldAdditionProps.getDeadline();
        String limitData = tvData.getText().toString().trim();
        // An empty deadline always counts as a change, including when an expired deadline was
        // cleared during rendering.
        if (TextUtils.isEmpty(limitData)){
            return true;
        }
        try {
            // The text only holds minutes. A stored deadline with seconds, for example 14:30:15,
            // parses back as 14:30:00, differs by 15000 ms, and so counts as changed.
            SimpleDateFormat parseLimitDataFormat = new SimpleDateFormat(dataFromat + " " + timeFromat);
            Date parse = parseLimitDataFormat.parse(limitData);
            if (parse.getTime() != oldDeadline){
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
            return true;
        }


        List<ContentBean> mainContent = oldEntity.getMainContent();
        // Rebuilt the same way as the snapshot: the image first, then the non-empty options in row
        // order. Entries are compared pairwise by index, so reordering options counts as a change.
        List<ContentBean> datumContent = getVoteItemAndImage(voteImage);
        if (datumContent == null && mainContent == null){

        } else if (datumContent == null && mainContent != null){
            return true;
        } else if (datumContent != null && mainContent == null){
            return true;

        }else if (datumContent.size() != mainContent.size()){
            return true;
        } else {
            int size = datumContent.size();
            for (int i = 0; i < size; i++) {
                ContentBean oldbean = datumContent.get(i);
                ContentBean beans = mainContent.get(i);
                String oldImage = null;
                String newImage = null;
                if (oldbean != null){
                    oldImage = oldbean.getMatter();
                }
                if (beans != null){
                    newImage = beans.getMatter();
                }
                // Entries without matter, which are options, are compared by title. For example,
                // the current option "A" against the snapshot option "A" matches and the loop
                // continues.
                if (TextUtils.isEmpty(oldImage) && TextUtils.isEmpty(newImage)){
                    if (!TextUtils.equals(oldbean == null ? null : oldbean.getTitle(),
                            beans == null ? null : beans.getTitle())){
                        return true;
                    }
                    continue;
                } else if (TextUtils.isEmpty(oldImage) && !TextUtils.isEmpty(newImage)){

                    return true;
                } else if (!TextUtils.isEmpty(oldImage) && TextUtils.isEmpty(newImage)){

                    return true;
                } else if (!oldImage.equals(newImage)){

                    return true;
                } else if (!TextUtils.equals(oldbean.getType(), beans.getType())){

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 解析文字投票类型
     */
    private String parseVoteTypeStr(String voteTypeStr) {
        // Maps the displayed label to its stored value. Anything other than the single-choice
        // label, including empty text, becomes "multi".
        switch (voteTypeStr){
            case VOTE_TYPE_SINGLE:
                return "single";
            case VOTE_TYPE_MULTI:
            default:
                return "multi";

        }
    }
    /**
     * 1.去除图片地址不合法 的 编辑数据
     * @param draftContentEntity
     */
    private void renderContentWithDraft(CardDatumContentEntity draftContentEntity) {
        // Marks that a draft was rendered, then cleans the draft before it reaches renderContent.
        if (draftContentEntity != null){
            editDraft = true;

            //1.去除图片地址不合法 的 编辑数据
            List<ContentBean> mainContent = draftContentEntity.getMainContent();
            if(mainContent != null && mainContent.size() > 0){
                int size = mainContent.size();
                // Walks backwards so that removing an image entry does not skip the next one. An
                // image is kept only if its matter is a URL or an existing local file; an empty
                // matter is dropped.
                for (int i = size-1; i >= 0; i--){
                    ContentBean contentBean = mainContent.get(i);
                    if (contentBean != null){
                        if ("image".equals(contentBean.getType())){

                            boolean flag = false;
                            String matter = contentBean.getMatter();
                            if (!TextUtils.isEmpty(matter)){
                                if (Patterns.WEB_URL.matcher(matter).matches()) {
                                    flag = true;
                                } else {
                                    File file = new File(matter);
                                    if (!file.exists()){

                                    } else {
                                        flag = true;
                                    }
                                }
                            }

                            if (!flag){
                                mainContent.remove(i);
                            }

                        }

                    }
                }
            }
            //截止时间已过期则清零
            CardDatumEntity.AdditionPropsBean additionProps = draftContentEntity.getAdditionProps();
            // An expired deadline is reset to 0; renderContent then treats it as expired and
            // leaves the deadline field empty.
            if (additionProps != null) {
                long deadline = additionProps.getDeadline();
                if (deadline < System.currentTimeMillis()) {
                    additionProps.setDeadline(0);
                }
            }

            renderContent(draftContentEntity);
        }
    }

    /**
     * Snapshot of the content as loaded, built by renderContent and read by isChanged. It stays
     * null until something has been rendered.
     */
    CardDatumContentEntity oldEntity;

    private void renderContent(CardDatumContentEntity blockEntity) {
        if (blockEntity != null) {
            // The snapshot holds newly built ContentBean and AdditionPropsBean instances made from
            // the loaded values, so it shares no bean objects with the entity being rendered.
            oldEntity = new CardDatumContentEntity();
            oldEntity.setTitle(blockEntity.getTitle());

            etVoteTitle.setText(blockEntity.getTitle());

            List<ContentBean> mainContent = blockEntity.getMainContent();
            if (mainContent != null && mainContent.size() > 0) {
                List<ContentBean> beans = new ArrayList<>();
                int itemIndex = 0;
                // Entries are split by type. For an "image" entry the last one wins for voteImage.
                // Each "option" entry fills the next row. For example, [image, option "A", option
                // "B"] shows the image and fills rows 0 and 1.
                for (ContentBean contentBean : mainContent) {
                    if (contentBean != null) {
                        ContentBean bean = new ContentBean(contentBean.getDescription(), contentBean.getType(),
                                contentBean.getMatter(), contentBean.getTitle());
                        beans.add(bean);
                        if ("image".equals(contentBean.getType())) {
                            //添加图片
                            voteImage = contentBean.getMatter();
                            PictureUtils.showImageView(mContext, R.drawable.default_rounded_img, voteImage, ivVoteImage);
                        } else if ("option".equals(contentBean.getType())) {
                            fillVoteItem(itemIndex, contentBean.getTitle(), llContainer);
                            itemIndex++;
                        }
                    }
                }
                oldEntity.setMainContent(beans);

            }

            CardDatumEntity.AdditionPropsBean additionProps = blockEntity.getAdditionProps();
            // The snapshot gets additionProps only when the loaded entity has them.
            if (additionProps != null) {
                CardDatumEntity.AdditionPropsBean bean = new CardDatumEntity.AdditionPropsBean();
                oldEntity.setAdditionProps(bean);
                String votingType = additionProps.getVotingType();
                bean.setVotingType(votingType);
                // A null or unknown voting type leaves the label as it was.
                switch (votingType == null ? "" : votingType){
                    case "single":
                        tvVoteType.setText(VOTE_TYPE_SINGLE);
                        break;
                    case "multi":
                        tvVoteType.setText(VOTE_TYPE_MULTI);
                        break;
                    default:
                        break;
                }

                long deadline = additionProps.getDeadline();
                // An expired deadline is cleared on the source entity only. The snapshot keeps no
                // deadline and the field stays empty, so the user has to pick a new one before
                // publishing.
                if (deadline < System.currentTimeMillis()) {
                    additionProps.setDeadline(0);
                    additionProps.setDeadlineDateFormat(null);
                } else {
                    bean.setDeadline(deadline);
                    try {
                        SimpleDateFormat parseLimitDataFormat = new SimpleDateFormat(dataFromat + " " + timeFromat);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(deadline);
                        String format = parseLimitDataFormat.format(calendar.getTime());
                        tvData.setText(format);
                    } catch (Exception e){
                        e.printStackTrace();
                    }


                }
            }

            // Runs only after the form is filled, so validation sees the loaded values.
            if (isGoNext) {
                publishCheck();
            }
        }
    }

    /**
     * Set from the loaded content; stays false for drafts and new votes.
     */
    private boolean defaultSceneAccount = false;

    /**
     * 取消发布的保存草稿
     */
    private void saveDraft() {

        // The draft stores the datum JSON of the current form under type "vote". voteImage may
        // still be a local path at this point, which renderContentWithDraft checks again on load.
        String title = etVoteTitle.getText().toString().trim();
        Draft draft = new Draft(title, "vote", null, getDatumContent(voteImage));

        draft.setId(mDraftId);
        Session.get().saveDraft(draft);
    }

    /**
     * 清理草稿
     */
    private void cleanDraft() {
        // Called only after a publish of new content returns RESULT_OK.
        Session.get().removeDraftById(mDraftId);
    }

    private boolean beginPostPic = false;

    private void publishCheck() {
        // Checks run in order and stop at the first failure with a toast: user info, title,
        // options, voting type, deadline.
        if (Session.get().getUserInfo() == null){
            ShowMessage.showToast(mContext, "用户信息异常");
            return;
        }
        String title = etVoteTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ShowMessage.showToast(mContext, "标题不能为空");
            return;
        }

        List<String> voteItemContent = getVoteItemContent();
        // Every row must be filled. A single empty row blocks publishing even when other rows have
        // text.
        if (voteItemContent == null || voteItemContent.size() == 0) {
            ShowMessage.showToast(mContext, "选项不能为空");
            return;
        } else {
            for (String s : voteItemContent) {
                if (TextUtils.isEmpty(s)) {
                    ShowMessage.showToast(mContext, "选项不能为空");
                    return;
                }
            }
        }

        String voteTypeStr = tvVoteType.getText().toString().trim();
        if (TextUtils.isEmpty(voteTypeStr)) {
            ShowMessage.showToast(mContext, "请选择投票类型");
            return;
        }

        String limitData = tvData.getText().toString().trim();

        // The deadline must parse and must not be earlier than now. For example, with the time now
        // 14:10 the same day, 14:00 is rejected. A parse failure returns without a message.
        if (TextUtils.isEmpty(limitData)) {
            ShowMessage.showToast(mContext, "请选择截止日期");
            return;
        } else {
            try {
                SimpleDateFormat parseLimitDataFormat = new SimpleDateFormat(dataFromat + " " + timeFromat);
                Date parse = parseLimitDataFormat.parse(limitData);
                Calendar instance = Calendar.getInstance();
                long currentMillis = instance.getTimeInMillis();
                instance.setTime(parse);
                long selectMillis = instance.getTimeInMillis();
                if (selectMillis < currentMillis) {
                    ShowMessage.showToast(mContext, "截止日期不能小于当前时间");
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();

                return;
            }

        }
        // Loading, uploading and the next screen all continue from here.
        uploadImage(voteImage);
    }

    private void publish(String imageUrl) {
        //构建json
        JsonObject jsonObject = new JsonObject();
        // New content sends no "id". Edited content sends its id unless it is being copied, so a
        // copy is published as new content. The remaining fields are the same on both paths.
        if (TextUtils.isEmpty(contentId)) {
            jsonObject.addProperty("publishMemberId", Session.get().getUserId());
            jsonObject.addProperty("showType", "vote");
            jsonObject.addProperty("datum", getDatumContent(imageUrl));
            jsonObject.addProperty("publishStatus", "unaudited");
            LogUtils.i("jsonObject========>" +jsonObject.toString());
        } else {
            if (TextUtils.isEmpty(copySceneAccountId)) {
                jsonObject.addProperty("id", contentId);
            }
            jsonObject.addProperty("publishMemberId", Session.get().getUserId());
            jsonObject.addProperty("showType", "vote");
            jsonObject.addProperty("datum", getDatumContent(imageUrl));
            jsonObject.addProperty("publishStatus", "unaudited");
        }
        // The request JSON is not sent with the intent. It is stored in SharedPreferences under
        // "content" just below, and the result comes back through onActivityResult.
        startActivityForResult(new Intent(mContext, PublishActivity.class)
                .putExtra("sceneAccountId", sceneAccountId)
                .putExtra("isDefaultSceneAccount", defaultSceneAccount)
                .putExtra("baseSceneBean", sceneBean)
                .putExtra("type", 2), REQUEST_CODE_PUBLISH);
        LogUtils.d(jsonObject.toString());
        SharedPreferencesUtil.putString("content", jsonObject.toString());
        // Ends the loading started in uploadImage, whether or not an upload took place.
        hideLoading();
    }

    private String getDatumContent(String imageUrl) {
        // Builds a JSON object with "title", "mainContent" and "additionProps". For example, it
        // may produce
        // {"title":"T","mainContent":[{"type":"option","title":"A"}],"additionProps":{"votingType":"single","deadline":<epoch
        // ms>}}. Gson leaves out null bean fields by default.
        Map<String, Object> map = new HashMap<>();

        map.put("title", etVoteTitle.getText().toString().trim());

        List<ContentBean> list = getVoteItemAndImage(imageUrl);

        if (list != null) {
            map.put("mainContent", list);
        }

        Map<String, Object> addProperties = new HashMap<>();
        //"votingType": "multi", single
        String voteTypeStr = tvVoteType.getText().toString();
        // A label matching neither constant adds no votingType at all. This differs from
        // parseVoteTypeStr, which maps such labels to "multi".
        switch (voteTypeStr){
            case VOTE_TYPE_SINGLE:
                addProperties.put("votingType", "single");
                break;
            case VOTE_TYPE_MULTI:
                addProperties.put("votingType", "multi");
                break;
        }

        String limitData = tvData.getText().toString().trim();
        // The deadline is stored in epoch milliseconds. An empty or unparsable value leaves it
        // out.
        if (!TextUtils.isEmpty(limitData)) {
            try {
                SimpleDateFormat parseLimitDataFormat = new SimpleDateFormat(dataFromat + " " + timeFromat);
                Date parse = parseLimitDataFormat.parse(limitData);
                long time = parse.getTime();
                addProperties.put("deadline", time);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        map.put("additionProps", addProperties);

        return new Gson().toJson(map);
    }

    @NonNull
    private List<ContentBean> getVoteItemAndImage(String imageUrl) {
        // The result is never null. The image entry comes first when imageUrl is non-empty,
        // followed by one "option" entry per non-empty row in row order, with blank rows skipped.
        List<ContentBean> list = new ArrayList<>();

        //"type": "image",
        //"matter": 图片地址
        if (!TextUtils.isEmpty(imageUrl)) {
            ContentBean imageBean = new ContentBean();
            imageBean.setType("image");
            imageBean.setMatter(imageUrl);
            list.add(imageBean);
        }

        List<String> voteItemContent = getVoteItemContent();
        if (voteItemContent != null && voteItemContent.size() > 0) {
            for (String s : voteItemContent) {
                if (!TextUtils.isEmpty(s)) {
                    ContentBean optionBean = new ContentBean();
                    optionBean.setType("option");
                    optionBean.setTitle(s);
                    list.add(optionBean);
                }
            }
        }
        return list;
    }


    private void hideLoading() {
        // The dialog is cleared after dismissing, so the next showLoading builds a fresh one.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showLoading(Context mContext) {
        if (mContext != null) {
            // Reuses the existing dialog and does nothing if it is already showing, so repeated
            // calls show only one dialog.
            if (dialog == null) {
                dialog = new CustomDialog(mContext, R.style.Custom_Progress, false);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void fillVoteItem(int index, String title, LinearLayout llContainer) {
        // An empty title is skipped without using up a row, so later options shift up. The
        // caller's counter still advances in that case.
        if (index < 0 || TextUtils.isEmpty(title) || llContainer == null) {
            return;
        }
        int childCount = llContainer.getChildCount();
        // An existing row at this index is overwritten; otherwise a new row is appended, which is
        // subject to addVoteItem's limit of ten.
        if (childCount > index) {
            //填充
            View childAt = llContainer.getChildAt(index);
            View viewById = childAt.findViewById(R.id.et_content);
            if (viewById != null && viewById instanceof EditText) {
                EditText et = (EditText) viewById;
                et.setText(title);
            }
        } else {
            //新增
            addVoteItem(mContext, llContainer, title);
        }
    }

    private List<String> getVoteItemContent() {
        // Returns the trimmed text of every row in order, including empty strings. Rows without an
        // EditText are skipped. The result is empty, never null, when there are no rows.
        int childCount = llContainer.getChildCount();
        //选项
        List<String> list = new ArrayList<>();
        if (childCount > 0) {
            //遍历子view
            for (int i = 0; i < childCount; i++) {
                View childAt = llContainer.getChildAt(i);
                if (childAt != null) {
                    View viewById = childAt.findViewById(R.id.et_content);
                    if (viewById != null && viewById instanceof EditText) {
                        EditText et = (EditText) viewById;
                        String trim = et.getText().toString().trim();
                        list.add(trim);
                    }
                }
            }
        }
        return list;
    }

    private void addVoteItem(Context mContext, LinearLayout llContainer, String s) {
        if (mContext != null && llContainer != null) {
            // At most ten rows; an eleventh add only shows a toast.
            if (llContainer.getChildCount() >= 10) {
                ShowMessage.showToast(mContext, "最多可添加10个选项");
                return;
            }

            final View view = View.inflate(mContext, R.layout.item_edit_vote_list, null);
            final EditText etOption = (EditText) view.findViewById(R.id.et_content);
            etOption.setText(s);
            //侧滑删除
            final SwipeMenuLayout sml = (SwipeMenuLayout) view.findViewById(R.id.sml);
            sml.setSwipeEnable(true);
            View iv = view.findViewById(R.id.iv);
            // Tapping the icon opens the swipe menu so the delete button can be reached without
            // swiping.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sml.smoothExpand();

                }
            });
            iv.setVisibility(View.VISIBLE);

            view.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes this exact row view, which is why view is captured as final.
                    llContainer.removeView(view);
                }
            });

            llContainer.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_more:
                // Adds an empty row for the user to fill.
                addVoteItem(v.getContext(), llContainer, null);
                break;
            case R.id.iv_vote_image:
                // Opens the chooser for a single compressed image cropped 1:1, without video. Its
                // result arrives in onActivityResult under request code 188.
                GetPicFromLocalUtil.buider()
                        .setChooseOnlyOne(true)
                        .setCompress(true)
                        .setShowVideo(false)
                        .setCut(true, 1, 1)
                        .beginChoose(EditVoteActivity.this);
                break;
            case R.id.ll_vote_type:
                showSelectVoteType();
                break;
            case R.id.ll_vote_limit_data:
                showLimitData(v.getContext());
                break;
        }
    }

    private void showSelectVoteType() {
        // Bottom sheet with two items. Each item only sets the label, which is later parsed into
        // "single" or "multi".
        SceneBottomDialogUtil.getInstance().getBottomDialog(null, this,
                new SceneBottomDialogUtil.HolderClick(VOTE_TYPE_SINGLE,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvVoteType.setText(VOTE_TYPE_SINGLE);
                            }
                        }, new SceneBottomDialogUtil.HolderViewCallBack() {
                    @Override
                    public void callBack(View rootView, TextView textItem) {
                    }
                }),
                new SceneBottomDialogUtil.HolderClick(VOTE_TYPE_MULTI,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvVoteType.setText(VOTE_TYPE_MULTI);
                            }
                        }, new SceneBottomDialogUtil.HolderViewCallBack() {
                    @Override
                    public void callBack(View rootView, TextView textItem) {
                    }
                })
        )
                .setCanDismiss(false);
    }

    /**
     * Feeds a fixed list to a WheelView. An out-of-range index returns an empty string instead of
     * throwing.
     */
    private class ArrayWheelAdapter<T> implements WheelAdapter {
        private List<T> items;

        public ArrayWheelAdapter(List<T> items) {
            this.items = items;
        }

        @Override
        public Object getItem(int index) {
            if (index >= 0 && index < items.size()) {
                return items.get(index);
            }
            return "";
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public int indexOf(Object o) {
            return items.indexOf(o);
        }
    }

    static void setMidnight(Calendar cal) {
        // Moves the calendar to 00:00:00.000 of the same day, keeping the date.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }


    private void showLimitData(Context mContext) {
        if (mContext != null) {
            // The wheels are built only when no cached dialog exists, so reopening shows the same
            // lists and positions. The cache is dropped only after an invalid selection.
            if (selectLimitDataDialog == null) {
                selectLimitDataDialog = new JustDialog(mContext, R.style.MyBottomDialog, R.layout.dialog_vote_limit_data);
                selectLimitDataDialog.setBottom();
                View view = selectLimitDataDialog.getView();

                final WheelView wvData = (WheelView) view.findViewById(R.id.wv_data);
                wvData.setItemHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics()));
                wvData.setTextSize(16);
                wvData.setCyclic(false);
                wvData.isCenterLabel(true);
                SimpleDateFormat dataFormat = new SimpleDateFormat("" + dataFromat);

                final List<String> mOptionsItems = new ArrayList<>();
                Calendar startCalendar = Calendar.getInstance();

                // Thirty dates starting today; index 0 is today and index 29 is today plus 29
                // days.
                for (int i = 0; i < 30; i++){
                    Date time = startCalendar.getTime();
                    String format = dataFormat.format(time);
                    mOptionsItems.add(format);
                    startCalendar.add(Calendar.DATE, 1);
                }
                wvData.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
                wvData.setCurrentItem(0);


                //00:00-23:30，每半小时一项
                SimpleDateFormat timeFormat = new SimpleDateFormat("" + timeFromat);

                final WheelView wvTime = (WheelView) view.findViewById(R.id.wv_time);
                wvTime.setItemHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics()));
                wvTime.setTextSize(16);
                wvTime.setCyclic(true);

                final List<String> mTimeItems = new ArrayList<>();
                int i = 0;
                startCalendar = Calendar.getInstance();
                long value =   startCalendar.getTimeInMillis();
                int currentIndex = 0;
                boolean isFind = true;

                // The loop runs from midnight today to midnight tomorrow in 30-minute steps, which
                // gives 48 slots on a normal day.
                Calendar endC = Calendar.getInstance();
                endC.add(Calendar.DATE, 1);

                setMidnight(startCalendar);
                setMidnight(endC);
                long startMilliseconds = startCalendar.getTimeInMillis();
                long endMilliseconds = endC.getTimeInMillis();
                while ( startMilliseconds < endMilliseconds ){
                    // Selects the first slot strictly after the current time. For example, at
                    // 14:10 slot 29 (14:30) is selected, and at exactly 14:30:00.000 slot 30
                    // (15:00) is selected. After 23:30 no slot qualifies and the index stays 0.
                    if (startMilliseconds > value) {
                        if (isFind){
                            currentIndex = i;
                            isFind = false;
                        }
                    }
                    Date time = startCalendar.getTime();
                    String format = timeFormat.format(time);
                    mTimeItems.add(format);
                    startCalendar.add(Calendar.MINUTE, 30);
                    startMilliseconds = startCalendar.getTimeInMillis();
                    i++;
                }

                wvTime.setAdapter(new ArrayWheelAdapter<>(mTimeItems));
                wvTime.setCurrentItem(currentIndex);

                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectLimitDataDialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_complet).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectLimitDataDialog.dismiss();
                        // Combines the selected date and time texts into the same pattern tvData
                        // uses, so the result can be parsed again later.
                        int currentItem = wvData.getCurrentItem();
                        String s = mOptionsItems.get(currentItem);
                        int currentItem1 = wvTime.getCurrentItem();
                        String s1 = mTimeItems.get(currentItem1);

                        try {
                            SimpleDateFormat parseLimitDataFormat = new SimpleDateFormat(dataFromat + " " + timeFromat);
                            String selectTime = s + " " + s1;
                            Date parse = parseLimitDataFormat.parse(selectTime);

                            Calendar instance = Calendar.getInstance();
                            long currentMillis = instance.getTimeInMillis();
                            instance.setTime(parse);
                            long selectMillis = instance.getTimeInMillis();
                            // The picker accepts only times strictly after now, while publishCheck
                            // also accepts a time equal to now.
                            if (selectMillis > currentMillis) {
                                tvData.setText(selectTime);
                            } else {

                                ShowMessage.showToast(EditVoteActivity.this.mContext, "截止日期不能小于当前时间");
                                // Dropping the cached dialog makes the next open rebuild both
                                // wheels from the current time.
                                selectLimitDataDialog = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
            selectLimitDataDialog.show();
        }
    }

}
