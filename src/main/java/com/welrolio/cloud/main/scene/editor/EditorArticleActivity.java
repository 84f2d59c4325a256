/*
 * Edits an article held as views in llBlocks: each EditText is a paragraph and each FrameLayout is
 * a picture whose tag holds its local path or web address. onCreate fills the views from server
 * content, a stored draft or one empty paragraph. It then records their JSON in loadedDatum, and
 * getDatum rebuilds that JSON from the views at any time. next validates the form, uploadNextImage
 * sends local pictures one at a time and swaps each tag for the returned address, and publish
 * hands the JSON to PublishActivity. A successful publish result removes the draft and closes the
 * editor.
 */
package com.welrolio.cloud.main.scene.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.utils.ShowMessage;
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
import com.welrolio.cloud.main.scene.PublishActivity;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.scenes.entity.UpLoadImageResponse;
import com.welrolio.cloud.main.selectphoto.SelectPhotoActivity;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.SharedPreferencesUtil;
import com.welrolio.cloud.utils.permission.CheckPermission;
import com.welrolio.cloud.utils.permission.PermissionActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 编辑文章: a title and a body of text paragraphs and pictures, in order. It starts empty, from a
 * draft ("draftId"), or from published content ("contentId", read from "copySceneAccountId" when
 * copying, which then publishes as new content). "下一步" uploads the local pictures and hands the
 * article to PublishActivity; leaving with changes offers to keep them as a draft.
 */
public class EditorArticleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes matched in onActivityResult to tell the publish, photo picker and permission
     * results apart.
     */
    private static final int REQUEST_CODE_PUBLISH = 1002;
    private static final int REQUEST_CODE_PHOTO = 1003;
    private static final int REQUEST_CODE_PERMISSION = 1004;
    /**
     * Upper bound on picture blocks; checked against imageCount before the picker opens, and it
     * shrinks the picker's limit as pictures are added.
     */
    private static final int MAX_IMAGES = 50;
    /**
     * Type values written into each ContentBean and compared in render; paragraph EditTexts also
     * carry TYPE_TEXT as their tag, while picture frames carry their source in the tag instead.
     */
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_IMAGE = "image";

    private EditText etTitle;
    /**
     * Article body in order; getMainContent, imageCount and uploadNextImage tell paragraphs from
     * pictures by the child's class (EditText or FrameLayout).
     */
    private LinearLayout llBlocks;
    private BaseSceneBean sceneBean;
    private String sceneAccountId;
    /**
     * When copySceneAccountId is set, this id is used only to read the source, and publish leaves
     * it out so a new item is created.
     */
    private String contentId;
    private String copySceneAccountId;
    private String draftId;
    /**
     * When true, loadContent calls next right after rendering, so loaded content goes straight on
     * to publishing.
     */
    private boolean isGoNext;
    /**
     * Taken from the loaded content and passed to PublishActivity; stays false for drafts and new
     * articles.
     */
    private boolean defaultSceneAccount;
    /**
     * Set while an upload chain runs so another tap on 下一步 does not start a second chain; cleared
     * on any upload failure or once no local picture is left.
     */
    private boolean uploading;
    /**
     * getDatum output taken right after the form was filled. It stays null while server content is
     * loading, and getDatum never equals null, so a back press before loading ends always shows
     * the draft dialog.
     */
    private String loadedDatum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_article);
        etTitle = (EditText) findViewById(R.id.et_article_title);
        llBlocks = (LinearLayout) findViewById(R.id.ll_article_blocks);
        ((TextView) findViewById(R.id.tv_titile)).setText("编辑文章");
        TextView tvBack = (TextView) findViewById(R.id.iv_back);
        tvBack.setText("取消");
        TextView tvNext = (TextView) findViewById(R.id.tv_right);
        tvNext.setText("下一步");
        tvNext.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        findViewById(R.id.tv_add_image).setOnClickListener(this);

        sceneAccountId = getIntent().getStringExtra("sceneAccountId");
        contentId = getIntent().getStringExtra("contentId");
        copySceneAccountId = getIntent().getStringExtra("copySceneAccountId");
        draftId = getIntent().getStringExtra("draftId");
        isGoNext = getIntent().getBooleanExtra("isGoNext", false);
        // Kept only if it has the right class; otherwise it stays null and loadContent builds one
        // from the response.
        Serializable bean = getIntent().getSerializableExtra("baseSceneBean");
        if (bean instanceof BaseSceneBean) {
            sceneBean = (BaseSceneBean) bean;
        }

        // contentId wins over draftId; a draftId with no stored draft falls through to a blank
        // article.
        if (!TextUtils.isEmpty(contentId)) {
            loadContent();
        } else if (!TextUtils.isEmpty(draftId) && Session.get().getDraftById(draftId) != null) {
            render(Session.get().getDraftById(draftId).getDatum());
        } else {
            addTextBlock(null);
            // For a new article the baseline is an empty title and no content, because
            // getMainContent drops the empty paragraph; leaving untouched therefore closes without
            // the dialog.
            loadedDatum = getDatum();
        }
    }

    private void loadContent() {
        String userId = Session.get().getUserId();
        if (TextUtils.isEmpty(userId)) {
            ShowMessage.showToast(this, "用户信息异常");
            finish();
            return;
        }
        // A copy is read from copySceneAccountId; otherwise the content is read from the current
        // account.
        String accountId = TextUtils.isEmpty(copySceneAccountId) ? sceneAccountId : copySceneAccountId;
        HttpFactory.getInstance().sceneContentsDetail(userId, accountId, contentId).enqueue(new Callback<CardBlocksEntity.ContentBlockBean>() {
            @Override
            public void onResponse(Call<CardBlocksEntity.ContentBlockBean> call, Response<CardBlocksEntity.ContentBlockBean> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so that also counts
                // as a load failure and closes the editor.
                CardBlocksEntity.ContentBlockBean block = response.body();
                if (block == null) {
                    ShowMessage.showToast(mContext, "内容加载失败");
                    finish();
                    return;
                }
                defaultSceneAccount = block.isDefaultSceneAccount();
                // A bean passed in the intent is kept; otherwise the scene is rebuilt from the
                // content's own scene fields.
                if (sceneBean == null) {
                    sceneBean = new BaseSceneBean(block.getSceneId(), block.getSceneName(), block.getSceneTitle());
                    sceneBean.setSceneStatus(block.getSceneStatus());
                }
                render(block.getDatum());
                // next runs only after render, so it validates the loaded title and body.
                if (isGoNext) {
                    next();
                }
            }

            @Override
            public void onFailure(Call<CardBlocksEntity.ContentBlockBean> call, Throwable t) {
                ShowMessage.showToast(mContext, t.getMessage());
            }
        });
    }

    /**
     * Fills the form from a datum; pictures whose local file is gone are left out.
     */
    private void render(String datum) {
        // Clearing first makes the resulting blocks depend only on datum.
        llBlocks.removeAllViews();
        CardDatumContentEntity entity = null;
        // Malformed JSON leaves entity null: the title stays as it was and the body becomes one
        // blank paragraph.
        try {
            entity = new Gson().fromJson(datum, CardDatumContentEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (entity != null) {
            etTitle.setText(entity.getTitle());
            if (entity.getMainContent() != null) {
                for (ContentBean bean : entity.getMainContent()) {
                    if (TYPE_TEXT.equals(bean.getType())) {
                        addTextBlock(bean.getMatter());
                    } else if (TYPE_IMAGE.equals(bean.getType()) && isUsableImage(bean.getMatter())) {
                        addImageBlock(bean.getMatter());
                    }
                }
            }
        }
        // The body always ends with a paragraph, so there is a place to type after the last
        // picture; for example, a datum ending in an image gets one empty EditText appended.
        if (llBlocks.getChildCount() == 0 || !(llBlocks.getChildAt(llBlocks.getChildCount() - 1) instanceof EditText)) {
            addTextBlock(null);
        }
        loadedDatum = getDatum();
    }

    /**
     * Usable means non-empty and either matching Android's web URL pattern or naming an existing
     * file; a draft path to a deleted photo fails both checks.
     */
    private static boolean isUsableImage(String matter) {
        return !TextUtils.isEmpty(matter) && (Patterns.WEB_URL.matcher(matter).matches() || new File(matter).exists());
    }

    private void addTextBlock(String text) {
        EditText et = new EditText(this);
        // Only the first block gets the hint, so paragraphs added after pictures show no
        // placeholder.
        et.setHint(llBlocks.getChildCount() == 0 ? "请输入正文" : "");
        et.setBackgroundDrawable(null);
        et.setText(text);
        et.setTag(TYPE_TEXT);
        llBlocks.addView(et, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImageBlock(String path) {
        final FrameLayout frame = new FrameLayout(this);
        // The tag is the picture's source: getMainContent reads it as the block's matter, and
        // uploadNextImage overwrites it with the server address.
        frame.setTag(path);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PictureUtils.showImageView(this, path, image);
        // Picture height fixed at 200 dp, converted to pixels.
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 200)));
        TextView delete = new TextView(this);
        delete.setText("删除");
        delete.setBackgroundColor(0x99000000);
        delete.setTextColor(0xffffffff);
        int pad = DensityUtil.dip2px(this, 6);
        delete.setPadding(pad, pad, pad, pad);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the frame is removed; the paragraphs on either side stay separate blocks
                // and are not merged.
                llBlocks.removeView(frame);
            }
        });
        frame.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.RIGHT));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        params.bottomMargin = pad;
        llBlocks.addView(frame, params);
    }

    /**
     * Counts FrameLayout children; in this class only addImageBlock adds them to llBlocks.
     */
    private int imageCount() {
        int count = 0;
        for (int i = 0; i < llBlocks.getChildCount(); i++) {
            if (llBlocks.getChildAt(i) instanceof FrameLayout) {
                count++;
            }
        }
        return count;
    }

    /**
     * The paragraphs and pictures in order, empty paragraphs left out.
     */
    private List<ContentBean> getMainContent() {
        List<ContentBean> list = new ArrayList<>();
        for (int i = 0; i < llBlocks.getChildCount(); i++) {
            View child = llBlocks.getChildAt(i);
            if (child instanceof EditText) {
                // Paragraphs are trimmed and blank ones skipped, so a body of only empty
                // paragraphs yields an empty list, which next rejects.
                String text = ((EditText) child).getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    list.add(new ContentBean(null, TYPE_TEXT, text, null));
                }
            } else {
                // Any non-EditText child is taken as a picture, with its tag cast to String as the
                // matter.
                list.add(new ContentBean(null, TYPE_IMAGE, (String) child.getTag(), null));
            }
        }
        return list;
    }

    /**
     * The same JSON serves as the datum for drafts and publishing and as the snapshot for
     * onBackPressed; an unchanged form gives equal strings on each call.
     */
    private String getDatum() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", etTitle.getText().toString().trim());
        map.put("mainContent", getMainContent());
        return new Gson().toJson(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                next();
                break;
            case R.id.tv_add_image:
                // The limit is checked before permissions, so a full article never opens the
                // permission screen.
                if (imageCount() >= MAX_IMAGES) {
                    ShowMessage.showToast(mContext, "最多添加" + MAX_IMAGES + "张图片");
                } else if (CheckPermission.getInstance(this).permissionSet(ConstantValues.PERMISSION_COMMENT)) {
                    PermissionActivity.startActivityForResult(this, REQUEST_CODE_PERMISSION, ConstantValues.PERMISSION_COMMENT);
                } else {
                    pickImages();
                }
                break;
        }
    }

    private void pickImages() {
        // The picker limit is the smaller of 9 and the remaining room; with 45 pictures present it
        // allows 5.
        startActivityForResult(new Intent(this, SelectPhotoActivity.class)
                .putExtra("IsSingle", false)
                .putExtra("maxSize", Math.min(9, MAX_IMAGES - imageCount())), REQUEST_CODE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A permission result other than PERMISSIONS_GRANTED matches no branch, so nothing
        // happens.
        if (requestCode == REQUEST_CODE_PERMISSION && resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
            pickImages();
        } else if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK && data != null) {
            String[] paths = data.getStringArrayExtra("mImgUrl");
            if (paths != null && paths.length > 0) {
                for (String path : paths) {
                    addImageBlock(path);
                }
                // A paragraph is appended after each batch, so writing can continue below the new
                // pictures.
                addTextBlock(null);
            }
        } else if (requestCode == REQUEST_CODE_PUBLISH && resultCode == RESULT_OK) {
            // Drops the draft this editor was opened from once the article is published.
            if (!TextUtils.isEmpty(draftId)) {
                Session.get().removeDraftById(draftId);
            }
            // Passes RESULT_OK on, so the activity that opened the editor also learns of the
            // publish.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void next() {
        // Checks run in order (user, title, non-empty body), and the first failure shows a toast
        // and stops.
        if (Session.get().getUserInfo() == null) {
            ShowMessage.showToast(mContext, "用户信息异常");
            return;
        }
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            ShowMessage.showToast(mContext, "标题不能为空");
            return;
        }
        if (getMainContent().isEmpty()) {
            ShowMessage.showToast(mContext, "内容不能为空");
            return;
        }
        // Ignored while an earlier upload chain is still running.
        if (!uploading) {
            uploadNextImage();
        }
    }

    /**
     * Uploads the first picture still on the device, replacing its path with the returned
     * address, and goes on until none is left; then the article is published.
     */
    private void uploadNextImage() {
        // Each pass uploads only the first frame whose tag is not a web address, and success
        // rewrites that tag so the next pass skips it. With three local pictures this runs four
        // times: three uploads, then a pass that finds none and publishes.
        for (int i = 0; i < llBlocks.getChildCount(); i++) {
            final View child = llBlocks.getChildAt(i);
            if (child instanceof FrameLayout && !Patterns.WEB_URL.matcher((String) child.getTag()).matches()) {
                File file = new File((String) child.getTag());
                uploading = true;
                // The file is sent as the multipart field image under its own file name.
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), body);
                HttpFactory.getInstance().postImage(part).enqueue(new Callback<UpLoadImageResponse>() {
                    @Override
                    public void onResponse(Call<UpLoadImageResponse> call, Response<UpLoadImageResponse> response) {
                        UpLoadImageResponse image = response.body();
                        // A failure stops the chain, but frames already rewritten keep their
                        // server address, so a later 下一步 uploads only the remaining local
                        // pictures.
                        if (image == null || TextUtils.isEmpty(image.getUrl())) {
                            uploading = false;
                            ShowMessage.showToast(mContext, "图片上传失败");
                            return;
                        }
                        // Rewriting the tag changes what getMainContent and getDatum report from
                        // now on.
                        child.setTag(image.getUrl());
                        uploadNextImage();
                    }

                    @Override
                    public void onFailure(Call<UpLoadImageResponse> call, Throwable t) {
                        uploading = false;
                        ShowMessage.showToast(mContext, "图片上传失败");
                    }
                });
                return;
            }
        }
        uploading = false;
        publish();
    }

    private void publish() {
        JsonObject json = new JsonObject();
        // A copy becomes a new item: no id in the JSON and no contentId passed to PublishActivity.
        boolean isCopy = !TextUtils.isEmpty(copySceneAccountId);
        if (!TextUtils.isEmpty(contentId) && !isCopy) {
            json.addProperty("id", contentId);
        }
        json.addProperty("publishMemberId", Session.get().getUserId());
        json.addProperty("showType", "article");
        // Built after all uploads, so picture matters here are server addresses.
        json.addProperty("datum", getDatum());
        json.addProperty("publishStatus", "unaudited");
        // The request JSON is stored under the key content before PublishActivity starts, not put
        // in the intent.
        SharedPreferencesUtil.putString("content", json.toString());
        startActivityForResult(new Intent(mContext, PublishActivity.class)
                .putExtra("sceneAccountId", sceneAccountId)
                .putExtra("contentId", isCopy ? null : contentId)
                .putExtra("isDefaultSceneAccount", defaultSceneAccount)
                .putExtra("baseSceneBean", sceneBean)
                .putExtra("type", 0), REQUEST_CODE_PUBLISH);
    }

    @Override
    public void onBackPressed() {
        // Uploads rewrite picture tags, so after any upload the form no longer equals loadedDatum
        // and the dialog appears. The 继续编辑 button has no listener, so it only dismisses the
        // dialog.
        if (getDatum().equals(loadedDatum)) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("是否保存为草稿？")
                .setPositiveButton("存为草稿", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reusing draftId ties the saved draft to the one this editor opened; for
                        // other articles the id is null.
                        Draft draft = new Draft(etTitle.getText().toString().trim(), "article", null, getDatum());
                        draft.setId(draftId);
                        Session.get().saveDraft(draft);
                        finish();
                    }
                })
                .setNegativeButton("放弃编辑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNeutralButton("继续编辑", null)
                .show();
    }
}
