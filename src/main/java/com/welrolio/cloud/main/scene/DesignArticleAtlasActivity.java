/*
 * Edits an image gallery post made of a title, a description and an ordered list of image entries,
 * each of which can carry its own description. The content comes from image paths in the launching
 * intent, from a server detail request by content id, or from a locally stored draft. Publishing
 * uploads local image files one at a time, records each local path to uploaded URL pair in imgUrl,
 * and once nothing is pending stores the gallery JSON in shared preferences and opens
 * PublishActivity. Leaving compares the screen against the oldEntity snapshot to decide whether to
 * offer saving a draft. A keyboard listener opens an overlay editor for the image description that
 * touchView recorded just before the keyboard appeared.
 */
package com.welrolio.cloud.main.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViewsData;
import com.cloud.lashou.utils.KeyboardChangeListener;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.JustDialog;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.CustomLinearLayoutManager;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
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
import com.welrolio.cloud.main.nowentitys.ContentBean;
import com.welrolio.cloud.main.scene.adapter.DesignAticleAtlasAdapter;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.scene.utils.SceneBottomDialogUtil;
import com.welrolio.cloud.main.views.ToolbarEditor;
import com.welrolio.cloud.utils.GetPicFromLocalUtil;
import com.welrolio.cloud.utils.KeyboardUtil;
import com.welrolio.cloud.utils.SharedPreferencesUtil;
import com.welrolio.cloud.utils.drag.CallbackItemTouch;
import com.welrolio.cloud.utils.drag.MyItemTouchHelperCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tendcloud.tenddata.TCAgent;

import editor.utils.UploadLisener;
import editor.utils.UserUploadingFileUtil;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设计集点发表
 */
public class DesignArticleAtlasActivity extends BaseActivity implements InitViewsData, ToolbarEditor.OnScanClickListener, CallbackItemTouch, View.OnClickListener, DesignAticleAtlasAdapter.OnChangeListener {
    @BindView(R.id.toolbar)
    ToolbarEditor toolBar;
    @BindView(R.id.matlas_list)
    SlideRecycleView matlasList;
    /**
     * Backs the adapter, which also has a header at adapter position 0, so list index equals
     * adapter position minus one. renderContent can replace this reference with the parsed list,
     * so callers read the field each time rather than keep a copy.
     */
    private ArrayList<ContentBean> atlasContents = new ArrayList<>(); //图集图片列表
    private DesignAticleAtlasAdapter designAticleAtlasAdapter;
    private String sceneAccountId;
    private BaseSceneBean sceneBean;
    /**
     * When non-empty, getData sends this id instead of sceneAccountId with the detail request.
     */
    private String copySceneAccountId;
    /**
     * Filled from the detail response and forwarded to PublishActivity.
     */
    private boolean defaultSceneAccount = false;
    private CustomLinearLayoutManager customLinearLayoutManager;//控制ScrollView是否滑动
    @BindView(R.id.input_atlas_img_desc)
    LinearLayout input_atlas_img_desc;
    @BindView(R.id.marking_half)
    View marking_half;
    @BindView(R.id.tv_imgdesc_cancel)
    TextView tv_imgdesc_cancel;
    @BindView(R.id.tv_imgdesc_sure)
    TextView tv_imgdesc_sure;
    @BindView(R.id.et_img_desc)
    EditText et_img_desc;
    @BindView(R.id.img_to_select_photo)
    ImageView img_to_select_photo;
    @BindView(R.id.tv_null)
    TextView tv_null;
    /**
     * Set by touchView to the entry whose description is being edited; null until an image
     * description has been tapped.
     */
    private ContentBean clickChildDesc;
    /**
     * The tapped entry's own description field, which the overlay editor copies from and writes
     * back to.
     */
    private EditText imgDesc;
    private Window window;

    @BindView(R.id.progress_bar_horizontal)
    ProgressBar horProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    /**
     * Description field in the list header, found in initList.
     */
    private EditText tvDesc;
    private String contentId;
    private String draftId;
    private ArrayList<String> imgUrls;    //用户选择或者转图图集活动传递过来的原图
    /**
     * Keyed by local file path, valued by the uploaded URL string; getOnLineUrl and the
     * pending-queue build both consult it, so a path uploaded once is not uploaded again.
     */
    private Map<String, String> imgUrl = new HashMap<>();//上传服务器的网络图片地址
    /**
     * Built by publish and drained from its end by the upload chain and by delete; null until the
     * first publish call.
     */
    private List<String> waitPostImageList;//待上传的图片列表
    private boolean editDraft;
    public static final int REQUEST_CODE_PUBLISH = 1002;
    /**
     * Snapshot taken in renderContent that isChanged compares against; while it is null any exit
     * counts as a change.
     */
    CardDatumContentEntity oldEntity;
    /**
     * When true, renderContent calls publish as soon as the loaded content is on screen.
     */
    private boolean isGoNext = false;
    @BindView(R.id.bottom_imgselect)
    LinearLayout bottomImgSelect;
    private TextView tv_titile;
    /**
     * Progress dialog created lazily by showLoading and set back to null by hideLoading; the
     * upload callback checks whether it is showing before finishing a publish.
     */
    private CustomDialog dialog;
    /**
     * True while one upload is in flight; it stops postImage from starting a second upload and
     * stops publish from rebuilding the pending queue mid-chain.
     */
    private boolean beginPostPic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_article_atlas);
        // The order below matters: intent values must be read before getData uses them, and
        // setViews creates the adapter and the header fields that getData and the listeners touch.
        window = getWindow();
        handleIntent();
        setViews();
        getData();
        setListeners();
    }

    private void handleIntent() {
        sceneAccountId = getIntent().getStringExtra("sceneAccountId");
        Serializable sceneBeanSerializable = getIntent().getSerializableExtra("baseSceneBean");
        isGoNext = getIntent().getBooleanExtra("isGoNext", false);
        // The instanceof check also rejects null, so a missing or foreign extra leaves sceneBean
        // null for initData to fill in.
        if (sceneBeanSerializable != null && sceneBeanSerializable instanceof BaseSceneBean) {
            sceneBean = (BaseSceneBean) sceneBeanSerializable;
        }
        contentId = getIntent().getStringExtra("contentId");
        draftId = getIntent().getStringExtra("draftId");
    }

    @Override
    public void setViews() {
        toolBar.setTitle("编辑图集");
        initList();

    }

    @Override
    public void setListeners() {
        toolBar.setOnScanClickListener(this);
        tv_imgdesc_cancel.setOnClickListener(this);
        img_to_select_photo.setOnClickListener(this);
        tv_imgdesc_sure.setOnClickListener(this);
        // On keyboard show, focus in the header title or description just keeps the overlay
        // closed; any other focus is taken to be an image description field that touchView
        // recorded, so the overlay editor opens over it.
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {//软键盘弹起的回调
                    bottomImgSelect.setVisibility(View.GONE);
                    if (tvDesc.hasFocus()) {
                        closeImgDescInput(View.GONE, true);
                        customLinearLayoutManager.setScrollEnabled(true);
                    } else if (tv_titile.hasFocus()) {
                        closeImgDescInput(View.GONE, true);
                        customLinearLayoutManager.setScrollEnabled(true);
                    } else {
                        closeImgDescInput(View.VISIBLE, false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            window.setStatusBarColor(Color.parseColor("#7f000000"));
                        }
                        // The +1 skips the header position; if clickChildDesc is not in the list,
                        // indexOf gives -1 and the scroll targets position 0, the header. The -180
                        // offset places the item below the top edge.
                        customLinearLayoutManager.scrollToPositionWithOffset(atlasContents.indexOf(clickChildDesc) + 1, -180);
                        et_img_desc.setText(imgDesc.getText().toString().trim());
                        // Focus and cursor placement wait 150 ms so the overlay is laid out first;
                        // scrolling is then locked while the overlay is open.
                        et_img_desc.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                et_img_desc.requestFocus();
                                et_img_desc.setSelection(et_img_desc.length());
                                customLinearLayoutManager.setScrollEnabled(false);
                            }
                        }, 150);
                    }
                } else {//软键盘关闭的回调
                    // On keyboard hide the overlay closes, scrolling and toolbar clicks are
                    // restored, and tv_null, which touchView shows for the last image, is hidden
                    // again.
                    bottomImgSelect.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                    closeImgDescInput(View.GONE, true);
                    customLinearLayoutManager.setScrollEnabled(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        window.setStatusBarColor(Color.WHITE);
                    }
                }
            }
        });

    }

    /**
     * Loads existing content for editing. Without a user id the screen shows a toast and closes; a
     * non-successful response is ignored without feedback.
     */
    private void initData(String sceneAccountId, String contentIds) {
        String userId = Session.get().getUserId();
        if (TextUtils.isEmpty(userId)) {
            ShowMessage.showToast(this, "用户信息异常");
            finish();
        } else {
            Call<CardBlocksEntity.ContentBlockBean> call = HttpFactory.getInstance().sceneContentsDetail(userId, sceneAccountId, contentIds);
            call.enqueue(new Callback<CardBlocksEntity.ContentBlockBean>() {
                @Override
                public void onResponse(Call<CardBlocksEntity.ContentBlockBean> call, Response<CardBlocksEntity.ContentBlockBean> response) {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    CardBlocksEntity.ContentBlockBean blockBean = response.body();
                    if (blockBean != null) {
                        defaultSceneAccount = blockBean.isDefaultSceneAccount();
                        // An intent-supplied scene wins; the response only builds one when none
                        // was passed in.
                        if (sceneBean == null) {
                            sceneBean = new BaseSceneBean(blockBean.getSceneId(), blockBean.getSceneName(), blockBean.getSceneTitle());
                            sceneBean.setSceneStatus(blockBean.getSceneStatus());
                        }
                        String datum = blockBean.getDatum();
                        if (!TextUtils.isEmpty(datum)) {
                            Gson gson = new Gson();
                            CardDatumContentEntity blockEntity = null;
                            try {
                                // On a parse error blockEntity stays null and renderContent does
                                // nothing with it.
                                blockEntity = gson.fromJson(datum, CardDatumContentEntity.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            renderContent(blockEntity);
                        }
                    }

                }

                @Override
                public void onFailure(Call<CardBlocksEntity.ContentBlockBean> call, Throwable t) {
                    ShowMessage.showToast(mContext, t.getMessage());
                }
            });
        }
    }

    /**
     * The first argument sets both the overlay and the dimming view; the second enables toolbar
     * clicks, so the toolbar is inert while the overlay is shown.
     */
    private void closeImgDescInput(int Gone, boolean able) {
        input_atlas_img_desc.setVisibility(Gone);
        marking_half.setVisibility(Gone);
        toolBar.setEnbaleClick(able);
    }


    @Override
    public void getData() {
        // Sources are tried in priority order: intent image paths, then server content by
        // contentId, then a stored draft by draftId. Only the last two set oldEntity through
        // renderContent.
        imgUrls = getIntent().getStringArrayListExtra("ImgUrls");
        atlasContents.clear();
        if (imgUrls != null && imgUrls.size() > 0) {
            // Each path becomes an "image" entry whose matter is the local path; for example three
            // paths give three entries and a toolbar count of 3.
            for (String url : imgUrls) {
                ContentBean item = new ContentBean();
                item.setType("image");
                item.setMatter(url);
                atlasContents.add(item);
            }
            designAticleAtlasAdapter.setDatas(atlasContents);
            toolBar.setImgNub(atlasContents.size());
        } else {
            //编辑编辑文章
            if (!TextUtils.isEmpty(contentId)) {
                initData(TextUtils.isEmpty(copySceneAccountId) ? sceneAccountId : copySceneAccountId, contentId);
            } else if (!TextUtils.isEmpty(draftId)) {
                //编辑草稿
                Draft draft = Session.get().getDraftById(draftId);
                if (draft != null && !TextUtils.isEmpty(draft.getDatum())) {
                    try {
                        CardDatumContentEntity cardDatumContentEntity = new Gson().fromJson(draft.getDatum(), CardDatumContentEntity.class);
                        randerContentWithDraft(cardDatumContentEntity);//用草稿渲染
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void initList() {
        customLinearLayoutManager = new CustomLinearLayoutManager(this);
        matlasList.getRefreshableView().setLayoutManager(customLinearLayoutManager);
        matlasList.setMode(PullToRefreshBase.Mode.DISABLED);
        // The header is added before the adapter is attached, which is what shifts every image by
        // one adapter position.
        designAticleAtlasAdapter = new DesignAticleAtlasAdapter(this, atlasContents, R.layout.item_design_aticle_atlas);
        designAticleAtlasAdapter.setOnChangeListener(this);//设置点击图片描述的监听
        View header = View.inflate(this, R.layout.layout_design_atlas_header, null);
        tv_titile = (TextView) header.findViewById(R.id.tv_titile);
        tvDesc = (EditText) header.findViewById(R.id.tv_desc);
        designAticleAtlasAdapter.addHeaderView(header);
        matlasList.getRefreshableView().setAdapter(designAticleAtlasAdapter);

        // 设置拖动、删除
        ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback(this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(matlasList.getRefreshableView());
    }

    @Override
    public void onCancel() {
        showCancelDialog(mContext);
    }

    @Override
    public void onBackPressed() {
        showCancelDialog(mContext);
    }

    /**
     * Compares title, description and the matter of each entry by index. Image descriptions and
     * tags are not compared, so editing only an image description counts as unchanged. For
     * example, swapping the first two of three images makes index 0 differ and returns true.
     */
    private boolean isChanged() {
        boolean flag = false;
        if (oldEntity == null) {
            flag = true;
        } else {
            String titlenew = tv_titile.getText().toString();
            String titleOld = oldEntity.getTitle();
            // A null snapshot title never equals the current text, so it counts as a change.
            if (!titlenew.equals(titleOld)) {
                flag = true;
            } else {
                String descNew = tvDesc.getText().toString();
                String descOld = oldEntity.getDescription();
                if (!descNew.equals(descOld)) {
                    flag = true;
                } else {
                    List<ContentBean> list = atlasContents;
                    List<ContentBean> mainContent = oldEntity.getMainContent();
                    if (list == null && mainContent == null) {
                        return flag;
                    } else {
                        if (list == null && mainContent != null) {
                            return true;
                        } else if (list != null && mainContent == null) {
                            return true;
                        } else {
                            // A different image count is a change without checking entries.
                            if (list.size() == mainContent.size()) {
                                int size = list.size();
                                for (int i = 0; i < size; i++) {
                                    ContentBean oldbean = list.get(i);
                                    ContentBean beans = mainContent.get(i);
                                    String oldImage = null;
                                    String newImage = null;
                                    if (oldbean != null) {
                                        oldImage = oldbean.getMatter();
                                    }
                                    if (beans != null) {
                                        newImage = beans.getMatter();
                                    }
                                    // Entries where both matters are empty count as equal; the
                                    // inner else runs only when both are non-empty.
                                    if (!TextUtils.isEmpty(oldImage) || !TextUtils.isEmpty(newImage)) {
                                        if (TextUtils.isEmpty(oldImage) && !TextUtils.isEmpty(newImage)) {
                                            return true;
                                        } else if (!TextUtils.isEmpty(oldImage) && TextUtils.isEmpty(newImage)) {
                                            return true;
                                        } else {
                                            if (!oldImage.equals(newImage)) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            } else {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return flag;
    }

    /**
     * Unchanged content closes at once. Changed but fully empty content (no title, no description,
     * no images) also closes without asking. Otherwise a bottom dialog offers saving a draft and
     * leaving, staying, or leaving without saving. A null context shows nothing and the screen
     * stays open.
     */
    private void showCancelDialog(Context mContext) {
        if (isChanged()) {
            if (TextUtils.isEmpty(tv_titile.getText().toString()) && TextUtils.isEmpty(tvDesc.getText().toString()) && atlasContents.size() == 0) {
                finish();
                return;
            }
            if (mContext != null) {
                final JustDialog justDialog = new JustDialog(mContext, R.style.MyBottomDialog, R.layout.dialog_content_edit_cancel_menu);
                justDialog.setBottom();
                View view = justDialog.getView();
                View vDraft = view.findViewById(R.id.tv_save_draft);
                vDraft.setVisibility(View.VISIBLE);
                vDraft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 存为草稿
                        saveDraft();
                        // Each dialog choice logs an event through TCAgent under the same event
                        // name with a different label.
                        TCAgent.onEvent(DesignArticleAtlasActivity.this, "编辑图集页取消发布", "存为草稿");
                        justDialog.dismiss();
                        finish();
                    }
                });
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 取消（不退出）
                        TCAgent.onEvent(DesignArticleAtlasActivity.this, "编辑图集页取消发布", "取消");
                        justDialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_give_up).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 放弃编辑（退出）
                        justDialog.dismiss();
                        TCAgent.onEvent(DesignArticleAtlasActivity.this, "编辑图集页取消发布", "放弃编辑");
                        finish();
                    }
                });
                justDialog.show();
            }
        } else {
            finish();
        }
    }

    private void saveDraft() {
        // The draft type is "gallery"; getDatumContent rewrites entry matters to uploaded URLs
        // where one is recorded, so the draft points at those URLs.
        Draft draft = new Draft(tv_titile.getText().toString().trim(), "gallery", tvDesc.getText().toString().trim(), getDatumContent());
        // A null draftId is passed through unchanged when the content did not come from a draft.
        draft.setId(draftId);
        Session.get().saveDraft(draft);
    }

    @Override
    public void onNext() {
        publish();
    }

    /**
     * Checks run in order: user info, non-blank title, non-blank description, then at least three
     * images; the first failure shows a toast and stops.
     */
    private void publish() {
        if (Session.get().getUserInfo() == null) {
            ShowMessage.showToast(mContext, "用户信息异常");
            return;
        }
        if (TextUtils.isEmpty(tv_titile.getText().toString().trim())) {
            ShowMessage.showToast(mContext, "标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvDesc.getText().toString().trim())) {
            ShowMessage.showToast(mContext, "内容不能为空");
            return;
        }
        List<ContentBean> list = atlasContents;
        if (list.size() < 3) {
            ShowMessage.showToast(mContext, "请至少上传3张图片");
            return;
        }
        // The queue is rebuilt on each publish call while no upload is in flight, and shrinks
        // through finished uploads and deletions; entries whose matter matches a web URL or that
        // already have a recorded upload count as already uploaded.
        if (!beginPostPic) {
            waitPostImageList = new ArrayList<>();
            for (ContentBean bean : list) {
                String desc = bean.getMatter();
                // Patterns.WEB_URL decides whether matter is already a network address; only other
                // entries with no recorded upload are queued.
                boolean isUrl = Patterns.WEB_URL.matcher(desc).matches();
                if (!isUrl && !imgUrl.containsKey(desc)) {
                    waitPostImageList.add(bean.getMatter());//待上传的图片
                }
            }
        }
        // A non-empty queue starts the upload chain; after the last upload the chain calls publish
        // again, which then takes the else branch.
        if (waitPostImageList.size() > 0) {
            postImage();
        } else {//图片已全部上传，保存内容后跳转到发布页
            tvProgress.setVisibility(View.GONE);
            horProgress.setVisibility(View.GONE);
            JsonObject jsonObject = new JsonObject();
            // New content carries no id; editing existing content adds "id" so the same record is
            // targeted.
            if (TextUtils.isEmpty(contentId)) {
                jsonObject.addProperty("publishMemberId", Session.get().getUserId());
                jsonObject.addProperty("showType", "gallery");
                jsonObject.addProperty("datum", getDatumContent());
                jsonObject.addProperty("publishStatus", "unaudited");
                LogUtils.i("jsonObject========>" + jsonObject.toString());
            } else {
                jsonObject.addProperty("id", contentId);
                jsonObject.addProperty("publishMemberId", Session.get().getUserId());
                jsonObject.addProperty("showType", "gallery");
                jsonObject.addProperty("datum", getDatumContent());
                jsonObject.addProperty("publishStatus", "unaudited");
            }
            // PublishActivity gets the scene data through extras, while the content JSON is handed
            // over through the shared-preferences key "content"; its result comes back as
            // REQUEST_CODE_PUBLISH.
            startActivityForResult(new Intent(mContext, PublishActivity.class)
                    .putExtra("sceneAccountId", sceneAccountId).putExtra("isDefaultSceneAccount", defaultSceneAccount).putExtra("baseSceneBean", sceneBean).putExtra("type", 1), REQUEST_CODE_PUBLISH);
            SharedPreferencesUtil.putString("content", jsonObject.toString());
            hideLoading();
        }

    }

    /**
     * Clearing the reference makes the next showLoading build a new dialog.
     */
    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 获取图集内容(富文本内容值)
     */
    private String getDatumContent() {
        // Builds the gallery JSON with keys mainContent, title and description. mainContent is
        // present only when there are images; title and description are always trimmed and
        // present.
        Map<String, Object> map = new HashMap<>();
        List<ContentBean> dataWithoutAdd = atlasContents;
        if (dataWithoutAdd != null && dataWithoutAdd.size() > 0) {
            //获取图片的在线地址
            for (ContentBean bean : dataWithoutAdd) {
                // This rewrites each bean in atlasContents in place, so once uploads are recorded
                // the list on screen also holds uploaded URLs instead of local paths.
                bean.setMatter(getOnLineUrl(bean.getMatter()));
            }
            map.put("mainContent", dataWithoutAdd);
        }
        String title = tv_titile.getText().toString().trim();
        String description = tvDesc.getText().toString().trim();
        map.put("title", title);
        map.put("description", description);
        return new Gson().toJson(map);
    }

    /**
     * Returns the recorded uploaded URL for a local path, or the path itself when none is recorded
     * or the recorded value is empty.
     */
    private String getOnLineUrl(String path) {
        String onLineUrl = imgUrl.get(path);
        if (TextUtils.isEmpty(onLineUrl)) {
            onLineUrl = path;
        }
        return onLineUrl;
    }

    /**
     * Starts at most one upload, taking the last pending path. Progress counts images not pending:
     * with 5 images and 2 pending it shows "3/5" and 60 percent. Reached through publish, so the
     * queue exists and there are at least three images to divide by.
     */
    public void postImage() {
        if (!beginPostPic) {
            String picUrl = getWaitPostImageUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                tvProgress.setVisibility(View.VISIBLE);
                horProgress.setVisibility(View.VISIBLE);
                int postedSize = atlasContents.size() - waitPostImageList.size();
                tvProgress.setText(postedSize + "/" + atlasContents.size());
                horProgress.setProgress(postedSize * 100 / atlasContents.size());
                uploadImage(picUrl);
            }
        }

    }


    private void uploadImage(final String url) {
        // The flag is set before anything else so publish and postImage see an upload in progress.
        beginPostPic = true;
        UserUploadingFileUtil userUploadingFileUtil = new UserUploadingFileUtil();
        userUploadingFileUtil.setUploadLisener(new UploadLisener() {

            @Override
            public void onUploadingOk(URL urlImg) {
                String picUrl1 = null;
                // A null URL ends the chain without a toast; the path stays queued.
                if (urlImg == null) {
                    beginPostPic = false;
                    hideLoading();
                } else {
                    picUrl1 = urlImg.toString();
                    // Recording the mapping before removing from the queue means a later publish
                    // treats this path as uploaded.
                    imgUrl.put(url, picUrl1);
                    removeFromWaitPostImageUrl(url);//从待上传图片列表中移除当前上传的图片
                    LogUtils.i("picUrl=========>       2" + picUrl1);
                    if (null != dialog && dialog.isShowing()) {
                        if (waitPostImageList != null && waitPostImageList.size() == 0) {
                            // publish runs here while beginPostPic is still true, so it keeps the
                            // now-empty queue and goes straight to building the JSON and opening
                            // the publish screen.
                            publish();
                        }
                    }
                    beginPostPic = false;
                    // Continues with the next pending path; when the queue is empty
                    // getWaitPostImageUrl returns null and nothing more happens.
                    postImage();
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onUploadingError() {
                ShowMessage.showToast(mContext, "图片上传失败");
                // On error the chain stops with the failed path still queued; the next publish
                // call rebuilds the queue because the flag is cleared.
                beginPostPic = false;
                hideLoading();
            }


        });
        File file = new File(url);
        // A local file that no longer exists stops the chain with a toast instead of uploading.
        if (file.exists()) {
            showLoading(this);
            userUploadingFileUtil.uploadingFile(file.getName(), url);
        } else {
            ShowMessage.showToast(mContext, "文件未找到");
            beginPostPic = false;
            hideLoading();
        }
    }

    /**
     * Reuses an existing dialog and only shows it if it is not already showing, so repeated
     * uploads do not stack dialogs.
     */
    private void showLoading(Activity context) {
        if (null != context) {
            if (dialog == null) {
                dialog = new CustomDialog(context, R.style.Custom_Progress, false);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 将已上传的图片从待上传列表中移除
     */
    private void removeFromWaitPostImageUrl(String url) {
        if (!TextUtils.isEmpty(url) && waitPostImageList != null) {
            int index = -1;
            // The loop keeps overwriting index, so the last matching path is removed; with
            // duplicate paths each call removes only one of them.
            synchronized (waitPostImageList) {
                for (int i = 0; i < waitPostImageList.size(); i++) {
                    if (url.equals(waitPostImageList.get(i))) {
                        index = i;
                    }
                }
                if (index > -1) {
                    waitPostImageList.remove(index);
                }
            }
        }
    }


    /**
     * 使用草稿进行内容渲染
     */
    private void randerContentWithDraft(CardDatumContentEntity draftContentEntity) {
        // Keeps only entries whose matter is a web URL or an existing local file, then renders the
        // rest. For example [URL, missing file, existing file] loses index 1 and keeps two
        // entries.
        if (draftContentEntity != null) {
            editDraft = true;
            List<ContentBean> mainContent = draftContentEntity.getMainContent();
            if (mainContent != null && mainContent.size() > 0) {
                // Walking backwards lets remove(i) run without shifting entries that have not been
                // checked yet.
                for (int i = mainContent.size() - 1; i >= 0; i--) {
                    ContentBean contentBean = mainContent.get(i);
                    boolean isAvailable = false;
                    if (contentBean != null) {
                        String matter = contentBean.getMatter();
                        if (!TextUtils.isEmpty(matter)) {
                            if (Patterns.WEB_URL.matcher(matter).matches()) {
                                isAvailable = true;
                            } else {
                                File file = new File(matter);
                                isAvailable = file.exists();
                            }
                        }
                    }
                    if (!isAvailable) {
                        mainContent.remove(i);
                    }
                }
            }
            renderContent(draftContentEntity);
        }
    }

    /**
     * 使用正常接口请求的数据进行内容渲染
     */
    @SuppressWarnings("unchecked")
    private void renderContent(CardDatumContentEntity blockEntity) {
        if (blockEntity != null) {
            // The snapshot gets new ContentBean copies so later edits to the live entries, such as
            // description changes or matter rewriting in getDatumContent, do not alter it.
            oldEntity = new CardDatumContentEntity();
            oldEntity.setDescription(blockEntity.getDescription());
            oldEntity.setTitle(blockEntity.getTitle());
            List<ContentBean> imageContent = blockEntity.getMainContent();
            if (imageContent != null && imageContent.size() > 0) {
                // The live list becomes the parsed list itself; Gson builds List fields as
                // ArrayList by default, which is what this cast relies on. With no images,
                // atlasContents is left as it was and the snapshot has no mainContent.
                atlasContents = (ArrayList<ContentBean>) imageContent;
                toolBar.setImgNub(atlasContents.size());

                List<ContentBean> beans = new ArrayList<>();
                for (ContentBean contentBean : imageContent) {
                    if (contentBean != null) {
                        beans.add(new ContentBean(contentBean.getDescription(), contentBean.getType(), contentBean.getMatter(), contentBean.getTitle()));
                    }
                }
                oldEntity.setMainContent(beans);
            }
            List<CardDatumContentEntity.Tag> tags = blockEntity.getTags();
            if (tags != null && tags.size() > 0) {
                List<CardDatumContentEntity.Tag> tagList = new ArrayList<>();
                for (CardDatumContentEntity.Tag tag : tags) {
                    if (tag != null) {
                        CardDatumContentEntity.Tag newTag = new CardDatumContentEntity.Tag();
                        newTag.setGroup(tag.getGroup());
                        newTag.setId(tag.getId());
                        newTag.setName(tag.getName());
                        tagList.add(newTag);
                    }
                }
                oldEntity.setTags(tagList);
            }
            designAticleAtlasAdapter.setDatas(imageContent);
            tvDesc.setText(blockEntity.getDescription());
            tv_titile.setText(blockEntity.getTitle());
            // With isGoNext set, publishing starts right after loading, running the same checks
            // and uploads as a manual publish.
            if (isGoNext) {
                publish();
            }
        }
    }

    /**
     * 获取待上传图片的URL信息,对于已上传的图片，会保存到imgUrl中
     */
    private String getWaitPostImageUrl() {
        // Taking the last entry together with removal means the queue drains from its end; an
        // empty or null queue gives null.
        String url = null;
        if (waitPostImageList != null && waitPostImageList.size() > 0) {
            url = waitPostImageList.get(waitPostImageList.size() - 1);
        }
        return url;
    }

    @Override
    public void itemTouchOnMove(int oldPosition, int newPosition) {
        // Adapter positions include the header, so list indices are positions minus one: dragging
        // from position 2 to 1 moves list index 1 to index 0.
        atlasContents.add(newPosition - 1, atlasContents.remove(oldPosition - 1));
        designAticleAtlasAdapter.notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_imgdesc_cancel://退出图片描述编辑框
                // Cancel closes the overlay without copying text back to the entry.
                closeImgDescInput(View.GONE, true);
                KeyboardUtil.hideKeyboard(DesignArticleAtlasActivity.this);
                break;
            case R.id.tv_imgdesc_sure://图片描述编辑完毕
                // Confirm writes the trimmed text both to the tapped field and to the bean, so the
                // description is kept in the content that is saved or published.
                imgDesc.setText(et_img_desc.getText().toString().trim());
                clickChildDesc.setDescription(et_img_desc.getText().toString().trim());
                closeImgDescInput(View.GONE, true);
                KeyboardUtil.hideKeyboard(DesignArticleAtlasActivity.this);
                break;
            case R.id.img_to_select_photo:
                // The gallery is capped at 20 images and the picker limit is the remainder: with
                // 17 images the picker allows 3 more.
                if (atlasContents.size() < 20) {
                    GetPicFromLocalUtil.buider().setCut(false).setChooseOnlyOne(false).setCompress(true).setShowVideo(false).setMaxSize(20 - atlasContents.size()).beginChoose(this);
                } else {
                    ShowMessage.showToast(mContext, "最多可以上传20张图片");
                }
                break;
        }
    }


    @Override
    public void delete(final ContentBean item) {
        SceneBottomDialogUtil.getInstance().
                getBottomDialog(this,
                        new SceneBottomDialogUtil.HolderClick("删除正在编辑的图片", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After confirmation the entry is removed and its path dropped
                                // from the pending queue, so a running upload chain does not
                                // upload it later.
                                atlasContents.remove(item);
                                designAticleAtlasAdapter.setDatas(atlasContents);
                                toolBar.setImgNub(atlasContents.size());
                                removeFromWaitPostImageUrl(item.getMatter());
                            }
                        }, new SceneBottomDialogUtil.HolderViewCallBack() {
                            @Override
                            public void callBack(View rootView, TextView textItem) {

                            }
                        }));
    }

    /**
     * 点击填写描述图片
     */
    @Override
    public void touchView(View view, ContentBean item) {
        // Must run before the keyboard appears, because the keyboard listener and the confirm
        // button act on the field and entry recorded here. Tapping the last image also shows
        // tv_null.
        int i = atlasContents.indexOf(item);
        if (i == atlasContents.size() - 1) {
            tv_null.setVisibility(View.VISIBLE);
        }
        imgDesc = (EditText) view;
        clickChildDesc = item;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188://图片选择返回
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia == null || localMedia.isEmpty()) {
                        break;
                    } else {
                        List<String> atlasUrls = new ArrayList<>();
                        atlasUrls.clear();
                        for (LocalMedia media : localMedia) {
                            ContentBean item = new ContentBean();
                            item.setType("image");
                            // Entries take the compressed path, matching the picker's compress
                            // setting in onClick; the adapter is refreshed on every added item.
                            item.setMatter(media.getCompressPath());
                            atlasContents.add(item);
                            designAticleAtlasAdapter.setDatas(atlasContents);
                        }
                        toolBar.setImgNub(atlasContents.size());
                    }
                    break;
                case REQUEST_CODE_PUBLISH://发布成功后的回调
                    // After a successful publish the draft is deleted only for new content, then
                    // this screen reports success to its caller and closes.
                    if (TextUtils.isEmpty(contentId)) {
                        mSession.removeDraftById(draftId);
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
