/*
 * Lets the user write a new article or edit an existing one: a title, a tag set, an owning scene,
 * and a body that mixes text with pictures and map snapshots. The body EditText holds "[ImageN]"
 * tokens. N indexes both imageSpenList, whose ImageSpan draws the picture over the token, and
 * imgUrl, whose JSON entry later gets the uploaded "url". Picked pictures show at once, then are
 * compressed on a worker thread and uploaded one at a time through MyHandler. sendArticle waits
 * until the started and finished upload counts match, then getMainContent turns the body into the
 * "datum" JSON. initDataWithD rebuilds the screen from that same JSON, either fetched for
 * contentId or read back from the "article_cache" draft that finish can save.
 */
package com.welrolio.cloud.main.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.BitmapUtil;
import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.JustDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.scene.utils.SceneBottomDialogUtil;
import com.welrolio.cloud.main.scene.utils.SceneHereUtil;
import com.welrolio.cloud.main.scene.utils.SoftKeyboardFlowView;
import com.welrolio.cloud.main.scenes.entity.UpLoadImageResponse;
import com.welrolio.cloud.main.search.LocationSearchActivity;
import com.welrolio.cloud.main.selectphoto.SelectPhotoActivity;
import com.welrolio.cloud.main.views.ToolBar;
import com.welrolio.cloud.utils.SharedPreferencesUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditArticleActivity extends BaseActivity implements InitViews {//编辑文章
    /**
     * The only message type MyHandler handles. sendMessage also uses it to drop a still-queued
     * upload message before posting a new one.
     */
    private static final int MSG_UPLOAD = 0;
    private static final int MAX_IMAGE_SIZE = 50; // 最多选择图片
    private static final int ONCE_MAX_SIZE = 10; // 一次最多选择图片
    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.layout_scene)
    LinearLayout layoutScene;
    @BindView(R.id.layout_image_select)
    LinearLayout layoutImageSelect;
    @BindView(R.id.layout_inner)
    LinearLayout layoutInner;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_scene_choose)
    TextView tvSceneChoose;
    /**
     * Entry N describes the picture behind the "[ImageN]" token. "isMap" is always set, and map
     * entries also carry title, address, latitude and longitude. "url" is added only when an
     * upload succeeds, or comes with the entry when it was read from saved JSON. Each token adds
     * one entry here and one slot in imageSpenList, so the two lists keep the same indexes.
     */
    private List<JsonObject> imgUrl = new ArrayList<>();
    /**
     * Full tag JSON, as returned by ChooseSceneTagActivity or read from saved content.
     * getMainContent writes it into drafts, so that initDataWithD, which reads "tags" to fill both
     * tvTag and tagsId, can restore the selection.
     */
    private String tags = "";
    /**
     * Tag id JSON array text that is sent with a published article. checkMessage refuses to
     * publish while it is empty.
     */
    private String tagsId = "";
    private String sceneAccountId;
    /**
     * Counts uploads that have finished, successfully or not, while beginPostImageCount counts
     * uploads queued. sendArticle publishes only when the two are equal.
     */
    private int postImageCount = 0;
    private int beginPostImageCount = 0;
    /**
     * Index N holds the span drawn over "[ImageN]". A null entry is a reserved slot whose picture
     * is still loading, and replaceImage skips it, so the token shows as plain text.
     */
    private List<ImageSpan> imageSpenList = new ArrayList<>();
    /**
     * True while one upload is compressing or in flight. postPicture holds back other uploads
     * until MyHandler's callback or a failed compression clears it.
     */
    private boolean beginPostPic = false;
    /**
     * Created while the activity is constructed on the main thread, so its messages, and the
     * upload requests they start, are handled on that thread.
     */
    private MyHandler mHandler = new MyHandler(this);
    private String sceneId;
    /**
     * Non-empty means an existing article was opened. With copySceneAccountId empty, the article
     * is updated in place. Otherwise it is loaded from the copy account and published as new
     * content.
     */
    private String contentId;
    /**
     * The loaded article. The update path takes sceneId from it and will not publish until it has
     * arrived.
     */
    private CardBlocksEntity.ContentBlockBean articleBean;
    /**
     * Snapshots taken after saved content is loaded. finish compares the current fields against
     * them, treating null as "", to decide whether to ask before closing.
     */
    private String oldTag;
    private String oldContent;
    private String oldTitle;
    private String copySceneAccountId;
    /**
     * Loading dialog shared by showLoading and hideLoading. Hiding sets it to null, so the next
     * show builds a fresh one.
     */
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_article);
        setViews();
        setListeners();
        // handleIntent must run before initData, which branches on contentId and shows or hides
        // the scene row depending on sceneAccountId.
        handleIntent();
        initData();
    }

    private void initData() {
        // Draft saved by finish under "article_cache". An empty string means there is no draft.
        final String articleCache = SharedPreferencesUtil.getString("article_cache", "");
        // An article id wins over any draft. The saved article is fetched from
        // copySceneAccountId's account when that is set, otherwise from sceneAccountId's.
        if (!TextUtils.isEmpty(contentId)) {
            initData(TextUtils.isEmpty(copySceneAccountId) ? sceneAccountId : copySceneAccountId, contentId);
        } else if (!TextUtils.isEmpty(articleCache)) {//优先取草稿
            // Draft found: "继续编辑" fills the screen from the draft, "放弃草稿" clears it and leaves an
            // empty editor, and the cancel callback closes the activity.
            SceneBottomDialogUtil sceneBottomDialogUtil = SceneBottomDialogUtil.getInstance()
                    .getBottomDialog(getString(R.string.edit_title), this,
                            new SceneBottomDialogUtil.HolderClick("继续编辑", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initDataWithD(articleCache);
                                }
                            }, new SceneBottomDialogUtil.HolderViewCallBack() {
                                @Override
                                public void callBack(View rootView, TextView textItem) {

                                }
                            })
                            , new SceneBottomDialogUtil.HolderClick("放弃草稿", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferencesUtil.putString("article_cache", "");
                                }
                            }, new SceneBottomDialogUtil.HolderViewCallBack() {
                                @Override
                                public void callBack(View rootView, TextView textItem) {

                                }
                            })).setCanDismiss(false).setCancelCallBack(new SceneBottomDialogUtil.CancelCallback() {
                @Override
                public void onClickCancel() {
                    finish();
                }
            });
            JustDialog justDialog = sceneBottomDialogUtil.getJustDialog();

            // Back pressed on the dialog is forwarded to the activity's own onBackPressed.
            justDialog.setOverRideOnBackPressed(new JustDialog.OverRideOnBackPressed() {
                @Override
                public void onBackPressed() {
                    EditArticleActivity.this.onBackPressed();
                }
            });

        }
        // The scene picker row appears only when the intent brought no scene account. checkMessage
        // then requires one to be picked.
        layoutScene.setVisibility(TextUtils.isEmpty(sceneAccountId) ? View.VISIBLE : View.GONE);
    }

    private void handleIntent() {
        sceneAccountId = getIntent().getStringExtra("sceneAccountId");
        sceneId = getIntent().getStringExtra("sceneId");
        contentId = getIntent().getStringExtra("contentId");
        copySceneAccountId = getIntent().getStringExtra("copySceneAccountId");
    }

    /**
     * Fetches the article detail and fills the screen from its "datum" JSON, and the returned
     * sceneId replaces the one from the intent. An unsuccessful response or an empty body leaves
     * the editor blank.
     */
    private void initData(String sceneAccountId, String id) {
        HttpFactory.getInstance().sceneContentsDetail(Session.get().getUserInfo().getId(), sceneAccountId, id).enqueue(new Callback<CardBlocksEntity.ContentBlockBean>() {
            @Override
            public void onResponse(Call<CardBlocksEntity.ContentBlockBean> call, Response<CardBlocksEntity.ContentBlockBean> response) {
                if (response.isSuccessful()) {
                    articleBean = response.body();
                    if (articleBean != null) {
                        sceneId = articleBean.getSceneId();
                        String datum = articleBean.getDatum();
                        initDataWithD(datum);
                    }
                }
            }

            @Override
            public void onFailure(Call<CardBlocksEntity.ContentBlockBean> call, Throwable t) {
                Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        });
    }

    private void initDataWithD(String datum) {
        // Each field is parsed in its own try block, so a missing or wrongly typed field leaves
        // only that local null and the other fields still load.
        JsonObject jsonObject = null;
        JsonArray mainContent = null;
        String title = null;
        JsonArray tags = null;
        try {
            jsonObject = new JsonParser().parse(datum).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mainContent = jsonObject.get("mainContent").getAsJsonArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            title = jsonObject.get("title").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tags = jsonObject.get("tags").getAsJsonArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tags are optional. Without them, tvTag, tags and tagsId keep their current values.
        if (tags != null) {
            tvTag.setText(SceneHereUtil.getTagFromJsonArray(tags));
            this.tags = tags.toString();
            tagsId = SceneHereUtil.getTagIdFromJsonArray(tags);
        }
        etTitle.setText(title);
        // Rebuilds the body in order, and each picture becomes an "[ImageN]" token with N =
        // imgUrl.size(). For example, text "Hello", then an image, then text "Bye" gives the body
        // "Hello\n[Image0]\nBye\n" and one imgUrl entry.
        for (int i = 0; i < mainContent.size(); i++) {
            JsonObject item = mainContent.get(i).getAsJsonObject();
            String type = item.get("type").getAsString();
            String matter = item.get("matter").getAsString();
            switch (type) {
                case "map":
                    //map的图片
                    etContent.getEditableText().append("[Image" + imgUrl.size() + "]" + "\n");
                    JsonObject jsonObject1 = new JsonParser().parse(matter).getAsJsonObject();
                    imgUrl.add(jsonObject1);
                    // Reserve slot N now with null, so a span that arrives later, in any order,
                    // lands at its own token's index.
                    final int mapSpanIndex = imageSpenList.size();
                    imageSpenList.add(null);

                    final String url = jsonObject1.get("url").getAsString();
                    getBitmapFromUrl(this, url, new PictureUtils.CallBackBitmap() {
                        @Override
                        public void finish(Drawable drawable) {
                            int width = DensityUtil.getScreenWidth(EditArticleActivity.this);
                            int w = drawable.getIntrinsicWidth();
                            int h = drawable.getIntrinsicHeight();

                            // Scale to screen width and keep the aspect ratio: a 500x250 drawable
                            // on a 1080-pixel screen gets bounds of 1080x540.
                            drawable.setBounds(0, 0, width, h * width / w);

                            ImageSpan imageSpan = new ImageSpan(drawable);
                            imageSpenList.set(mapSpanIndex, imageSpan);
                            // Reapplies every ready span to the current text now that this one has
                            // arrived.
                            replaceImage();
                        }
                    });

                    break;
                case "text":
                    Editable editableText = etContent.getEditableText();
                    // addText stores each text item with a trailing newline. An item without one
                    // is given one, so the next item starts on its own line.
                    if (!matter.contains("\n")) {
                        editableText.append(matter + "\n");
                    } else {
                        editableText.append(matter);
                    }
                    break;
                case "image":
                    etContent.getEditableText().append("[Image" + imgUrl.size() + "]" + "\n");
                    JsonObject image = new JsonObject();
                    image.addProperty("url", matter);
                    // A plain image item holds only its url, so the entry is rebuilt with isMap
                    // false, as getMainContent expects.
                    image.addProperty("isMap", false);
                    imgUrl.add(image);
                    final int imageSpanIndex = imageSpenList.size();
                    imageSpenList.add(null);
                    getBitmapFromUrl(this, matter, new PictureUtils.CallBackBitmap() {
                        @Override
                        public void finish(Drawable drawable) {
                            int width = DensityUtil.getScreenWidth(EditArticleActivity.this);
                            int w = drawable.getIntrinsicWidth();
                            int h = drawable.getIntrinsicHeight();

                            drawable.setBounds(0, 0, width, h * width / w);

                            ImageSpan imageSpan = new ImageSpan(drawable);
                            imageSpenList.set(imageSpanIndex, imageSpan);
                            replaceImage();
                        }
                    });
                    break;
            }
        }

        // The snapshot is taken from the text alone, before any picture arrives. replaceImage
        // changes only the spans, not the characters, so the comparison in finish still matches
        // later.
        oldTitle = etTitle.getText().toString();
        oldContent = etContent.getText().toString();
        oldTag = tvTag.getText().toString();
    }

    @Override
    public void setViews() {
        toolbar.setTitle("编辑文章");
        toolbar.setImmersed(true);
        toolbar.setStatusBarVisialbe(false);
        toolbar.setLeftText("取消");
        toolbar.setRightText("发布");
        toolbar.setRightTextColor(Color.parseColor("#676dee"));
        // Cancel goes through the overridden finish, so unsaved changes lead to a prompt. Publish
        // hides the keyboard first.
        toolbar.setOnClick(new ToolBar.OnClick() {
            @Override
            public void doLeft() {
                finish();
            }

            @Override
            public void doRight() {
                AppUtils.hideSoftKeybord(EditArticleActivity.this);
                sendArticle();
            }
        });
        new SoftKeyboardFlowView(this, layoutInner, layoutImageSelect);
    }

    /**
     * Publishing waits for uploads. It polls every 500 ms until every queued upload
     * (beginPostImageCount) has also been counted as finished (postImageCount). Until then
     * getMainContent could reach a token whose imgUrl entry has no url yet.
     */
    private void sendArticle() {
        // The loading dialog shows before the first check. Each later poll calls showLoading
        // again, which only shows the existing dialog if it is hidden.
        showLoading(this);
        if (beginPostImageCount == postImageCount) {
            beginSendArticle();
        } else {
            // Checks again 500 ms later on the main thread through the toolbar's message queue.
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendArticle();
                }
            },500);
        }
    }

    private void beginSendArticle() {
        // Update path: an opened article that is not a copy. Everything else, copies included, is
        // created as new content.
        if (!TextUtils.isEmpty(contentId) && TextUtils.isEmpty(copySceneAccountId)) {
            // The detail has not loaded or failed to load, so there is nothing to update and only
            // the loading dialog is closed.
            if (articleBean == null) {
                hideLoading();
            } else {
                if (!checkMessage()) {
                    hideLoading();
                } else {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("id", contentId);
                    // sceneId comes from the loaded article, not from a scene picked on this
                    // screen.
                    jsonObject.addProperty("sceneId", articleBean.getSceneId());
                    jsonObject.addProperty("sceneAccountId", sceneAccountId);
                    jsonObject.addProperty("publishMemberId", Session.get().getUserInfo().getId());
                    jsonObject.addProperty("showType", "article");
                    // Publish form: tags are written as the id array from tagsId.
                    jsonObject.addProperty("datum", getMainContent(false));
                    jsonObject.addProperty("publishStatus", "unaudited");
                    HttpFactory.getInstance().sceneContentsUpdate(Session.get().getUserInfo().getId(), sceneAccountId, contentId, jsonObject).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            hideLoading();
                            // Calling super.finish skips the unsaved-changes prompt in the
                            // overridden finish.
                            EditArticleActivity.super.finish();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                            hideLoading();
                        }
                    });
                }
            }
        } else {
            // Creating needs a signed-in user, whose id goes into publishMemberId and the request.
            if (Session.get().getUserInfo() == null) {
                hideLoading();
            } else {
                if (!checkMessage()) {
                    hideLoading();
                } else {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("sceneId", sceneId);
                    jsonObject.addProperty("sceneAccountId", sceneAccountId);
                    jsonObject.addProperty("publishMemberId", Session.get().getUserInfo().getId());
                    jsonObject.addProperty("showType", "article");
                    jsonObject.addProperty("datum", getMainContent(false));
                    jsonObject.addProperty("publishStatus", "unaudited");
                    LogUtils.i("jsonObject========>" + jsonObject.toString());
                    HttpFactory.getInstance().sceneContents(Session.get().getUserInfo().getId(), sceneAccountId, jsonObject).enqueue(new Callback<CardBlocksEntity.ContentBlockBean>() {
                        @Override
                        public void onResponse(Call<CardBlocksEntity.ContentBlockBean> call, Response<CardBlocksEntity.ContentBlockBean> response) {
                            //清空暂存
                            SharedPreferencesUtil.putString("article_cache","");
                            hideLoading();
                            // The draft was cleared just before, so reopening the editor offers no
                            // stale draft.
                            EditArticleActivity.super.finish();
                        }

                        @Override
                        public void onFailure(Call<CardBlocksEntity.ContentBlockBean> call, Throwable t) {
                            Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                            hideLoading();
                        }
                    });
                }
            }
        }
    }

    /**
     * Checks run in order, and only the first failure is shown: a non-blank title, a body that is
     * not blank once newlines are removed, a chosen tag, then a scene when the picker row is
     * visible. A body made only of "[ImageN]" tokens counts as content.
     */
    private boolean checkMessage() {
        boolean b = false;
        if (etTitle.getText().length() == 0 || TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入标题", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etContent.getText().toString().replaceAll("\\n", "").trim())) {
            Toast.makeText(mContext, "请编辑内容", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tagsId)) {
            Toast.makeText(mContext, "请选择分类", Toast.LENGTH_SHORT).show();
        } else if (layoutScene.getVisibility() == View.VISIBLE && TextUtils.isEmpty(sceneAccountId)) {
            ShowMessage.showToast(this,"请选择所属场景");
        } else {
            b = true;
        }
        return b;
    }

    /**
     * 所属文章主体部分
     *
     * @param isSaveDraft 保存草稿
     */
    private String getMainContent(boolean isSaveDraft) {
        // Builds {"tags":[...],"mainContent":[...],"title":"..."}. A publish writes the id array
        // from tagsId, and a draft writes the full tag JSON. A tag string that Gson rejects as
        // malformed leaves "tags" out.
        JsonObject jsonObject = new JsonObject();
        try {
            if (!isSaveDraft && !TextUtils.isEmpty(tagsId)) {
                JsonArray tags = new JsonParser().parse(tagsId).getAsJsonArray();
                jsonObject.add("tags", tags);
            } else if (isSaveDraft && !TextUtils.isEmpty(tags)) {
                JsonArray tags = new JsonParser().parse(this.tags).getAsJsonArray();
                jsonObject.add("tags", tags);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        JsonArray jsonArray = new JsonArray();
        String rt = etContent.getText().toString();
        // Example: with the body "Hi\n[Image0]\nBye\n" and entry 0 holding url "u", the items are
        // text "Hi\n", image "u", text "\n" and text "Bye\n".
        if (rt.contains("[Image")) {
            String s = rt;
            // Text up to an "[Image" that has no number after it, kept for the next text item.
            String plain = "";
            while (s.contains("[Image")) {
                try {
                    // start is the first remaining "[Image". The number after it picks the imgUrl
                    // entry, so tokens inserted at the cursor may appear in any numeric order.
                    int start = s.indexOf("[Image");
                    int digitStart = start + "[Image".length();
                    // 图片序号可能有多位
                    int digitEnd = digitStart;
                    while (digitEnd < s.length() && Character.isDigit(s.charAt(digitEnd))) digitEnd++;
                    String substring = s.substring(digitStart, digitEnd);
                    // When no digit follows "[Image", the substring is empty and parseInt throws,
                    // which the catch below handles. A number too large for an int is handled the
                    // same way.
                    int imageId = Integer.parseInt(substring);
                    // The closing bracket is part of the token, so "[Image1]" is not found inside
                    // "[Image12]".
                    String image = "[Image" + imageId + "]";
                    int maxIndex = 0;
                    //防止匹配不到该图片
                    if (!s.contains(image)) {
                        maxIndex = 0;
                    } else {
                        maxIndex = s.indexOf(image);
                    }
                    // Text before the token, with any held-back plain text in front of it, becomes
                    // text items.
                    String substring1 = s.substring(0, maxIndex);
                    addText(jsonArray, plain + substring1);
                    plain = "";
                    // An image still uploading, or whose upload failed, has no url and is left out.
                    if (imageId < imgUrl.size() && imgUrl.get(imageId).has("url")) {
                        JsonObject image1 = new JsonObject();
                        JsonObject jsonObject1 = imgUrl.get(imageId);
                        // A map entry is written as its whole JSON, with title, address,
                        // coordinates and url. A plain image is written only as its url string.
                        boolean isMap = jsonObject1.get("isMap").getAsBoolean();
                        image1.addProperty("type", isMap ? "map" : "image");
                        image1.addProperty("matter", isMap ? jsonObject1.toString() : jsonObject1.get("url").getAsString());
                        jsonArray.add(image1);
                    }
                    // Continue scanning after the token.
                    s = s.substring(maxIndex + image.length(), s.length());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Keeps this "[Image" as ordinary text in plain and scans on past it, so
                    // "[Imagex" ends up in the next text item.
                    int next = s.indexOf("[Image") + "[Image".length();
                    plain += s.substring(0, next);
                    s = s.substring(next);
                }
            }
            //substring1 为剩下的文字
            String substring1 = plain + s;
            addText(jsonArray, substring1);
        } else {
            addText(jsonArray, rt);
        }
        jsonObject.add("mainContent", jsonArray);
        jsonObject.addProperty("title", etTitle.getText().toString());
        String s = jsonObject.toString();

        return s;
    }


    /**
     * Splits text into one item per line, each ending in "\n". split drops trailing empty parts
     * but keeps leading ones, so "\nBye\n" gives "\n" and "Bye\n". An empty string or a lone "\n"
     * adds nothing.
     */
    private void addText(JsonArray jsonArray, String substring1) {
        if (!TextUtils.isEmpty(substring1) && !substring1.equals("\n")) {
            String[] split = substring1.split("\n");
            for (int i = 0; i < split.length; i++) {
                String each = split[i] + "\n";
                JsonObject obj = new JsonObject();
                obj.addProperty("type", "text");
                obj.addProperty("matter", each);
                jsonArray.add(obj);
            }
        }
    }

    @Override
    public void setListeners() {

    }

    /**
     * Each request code ties a picker to its branch in onActivityResult: 1202 for tags, 10002 for
     * photos, 9 for location and 1205 for scene.
     */
    @OnClick({R.id.layout_add_tag, R.id.edit_article_image, R.id.edit_article_location, R.id.layout_scene})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_add_tag://明确标签
                startActivityForResult(new Intent(this, ChooseSceneTagActivity.class).putExtra("type", "sceneAccount").putExtra("selectTag", tagsId), 1202);
                break;
            case R.id.edit_article_image://图片上传
                Intent intentPhoto = new Intent(this, SelectPhotoActivity.class);
                intentPhoto.putExtra("IsSingle", false);
                intentPhoto.putExtra("isCircle", false);
                intentPhoto.putExtra("isCute", false);
                // Up to ONCE_MAX_SIZE pictures per pick. appendImage still enforces the
                // MAX_IMAGE_SIZE total for each one.
                intentPhoto.putExtra("maxSize", ONCE_MAX_SIZE);
                startActivityForResult(intentPhoto, 10002);
                break;
            case R.id.edit_article_location://位置添加
                Intent locationIntent = new Intent(this, LocationSearchActivity.class).putExtra("isCutView", true);
                startActivityForResult(locationIntent, 9);
                break;
            case R.id.layout_scene://选择场景
                startActivityForResult(new Intent(this, MySceneActivity.class).putExtra("isSelect", true), 1205);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10002) {
                String[] mImgUrl = data.getStringArrayExtra("mImgUrl");
                if (mImgUrl != null) {
                    for (int i = 0; i < mImgUrl.length; i++) {
                        // Only a path that appendImage accepted gets its entry, which keeps imgUrl
                        // aligned with imageSpenList. The upload is counted before it is queued,
                        // so sendArticle waits for it.
                        if (appendImage(mImgUrl[i])) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("isMap", false);
                            imgUrl.add(jsonObject);
                            beginPostImageCount++;
                            postPicture(jsonObject, mImgUrl[i]);
                        }
                    }
                }
            } else if (requestCode == 1202) {//场景分类返回
                // Replaces the whole tag selection with what the picker returned.
                tags = data.getStringExtra("tags");
                tagsId = data.getStringExtra("tagsId");
                tvTag.setText(SceneHereUtil.getTagFromString(tags));
            } else if (requestCode == 9) {

                //map的图片
                String cutViewUri = data.getStringExtra("cutViewUri");
                // The location picker returns a snapshot image path plus place data. The snapshot
                // uploads like a photo, and its url joins this map entry. Missing coordinates read
                // as 0.
                String address = data.getStringExtra("address");
                String title = data.getStringExtra("title");
                float latitude = data.getFloatExtra("latitude", 0);
                float longitude = data.getFloatExtra("longitude", 0);

                JsonObject jsonObject1 = new JsonObject();
                jsonObject1.addProperty("isMap", true);
                jsonObject1.addProperty("title", title);
                jsonObject1.addProperty("address", address);
                jsonObject1.addProperty("latitude", latitude);
                jsonObject1.addProperty("longitude", longitude);
                if (appendImage(cutViewUri)) {
                    imgUrl.add(jsonObject1);
                    beginPostImageCount++;
                    postPicture(jsonObject1, cutViewUri);
                }

                LogUtils.i("bitmap=====>" + cutViewUri);
            } else if (requestCode == 1205) {//所属场景返回
                // A null result leaves the current scene choice unchanged.
                SceneAccountsBean sceneAccountsBean = (SceneAccountsBean) data.getSerializableExtra("sceneAccountsBean");
                if (sceneAccountsBean != null) {
                    sceneAccountId = sceneAccountsBean.getId();
                    sceneId = sceneAccountsBean.getSceneId();
                    tvSceneChoose.setText(sceneAccountsBean.getTitle());
                }
            }
        }
    }

    private boolean appendImage(String mImgUrl) {
        // Inserts a "[ImageN]" token at the cursor, with N = imageSpenList.size(), and draws the
        // compressed picture over it. When MAX_IMAGE_SIZE tokens already exist, it returns false
        // and changes nothing. The caller must add the matching imgUrl entry.
        boolean isSuccess = false;
        StringBuilder content = new StringBuilder(etContent.getText().toString());
        int imageSize = 0;
        // 使用循环统计[Image的个数，实际文件最大数为该数字-1
        while (content.indexOf("[Image") >= 0) {
            ++imageSize;
            content.delete(0, content.indexOf("[Image") + "[Image".length()); // 跳过这个对象处理后面的内容
        }

        // 如果总数超过了MAX_IMAGE_SIZE的最大限制就提示过多了
        if (imageSize >= MAX_IMAGE_SIZE) {
            ShowMessage.showToast(this,
                    getString(R.string.picture_max_select_size, "" + MAX_IMAGE_SIZE));
        } else { // 没有达到过大值可以进行处理
            Bitmap bitmap = BitmapUtil.compressBySize(mImgUrl, 1000, 1000);
            BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bitmap);
            // Drawn at 90% of the display width with the aspect ratio kept. A 1000x500 bitmap on a
            // 1080-pixel display is 972 wide and (500*1080/1000)*0.9 = 486 tall; the height
            // division is done in integers before the 0.9 factor.
            int bitmapWidth = this.getWindowManager().getDefaultDisplay().getWidth();
            float radio = 0.9f;
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, (int) (bitmapWidth * radio),
                    (int) (h * bitmapWidth / w * radio));
            // 创建一个ImageSpan对象，替换[Image序号]文字
            ImageSpan spannableString = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            LogUtils.i("content=====>" + content);
            // The token comes first, then its span at the same index, and replaceImage attaches
            // the span.
            etContent.getEditableText().insert(etContent.getSelectionStart(),"[Image" + imageSpenList.size() + "]" + "\n");
            imageSpenList.add(spannableString);
            replaceImage();
            isSuccess = true;
            // Posted so that the scroll to the bottom runs after the new content is laid out.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        return isSuccess;
    }

    private void replaceImage() {
        // Rebuilds all spans from scratch: span i goes over the first "[Imagei]" in the text, and
        // null slots and tokens no longer present are skipped. setText replaces the editable text,
        // so the cursor is moved to the end and focus is requested again.
        String src = etContent.getEditableText().toString();

        //将图片对象赋予span对象
        SpannableString sb = new SpannableString(src);
        for (int i = 0; i < imageSpenList.size(); i++) {
            String name = "[Image" + i + "]";
            int start = src.indexOf(name);
            if (start >= 0 && imageSpenList.get(i) != null) {
                sb.setSpan(imageSpenList.get(i), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        etContent.setText(sb);
        etContent.setSelection(etContent.getText().length());
        etContent.requestFocus();
    }


    /**
     * Uploads run one at a time. While beginPostPic is set, the request re-posts itself every 500
     * ms. The finished upload then sets "url" on its JSON, which the caller already placed in
     * imgUrl.
     */
    public synchronized void postPicture(final JsonObject mapJson, final String picUrl) {
        // Runs on the main thread, and beginPost sets the flag before returning, so two waiting
        // uploads cannot both start on the same check. Which waiting upload goes next depends on
        // when its poll runs.
        if (!beginPostPic) {
            beginPost(mapJson, picUrl);
        } else {
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postPicture(mapJson,picUrl);
                    LogUtils.i("picPostWait=========>" + 1000);
                }
            }, 500);
        }
    }

    /**
     * The caller raised beginPostImageCount when it queued the image, so sendArticle already
     * waits for it. Compression runs off the main thread. The finished file goes to MyHandler,
     * which sends the request from the main thread.
     */
    private void beginPost(final JsonObject mapJson, final String picUrl) {
        // Set before the thread starts, so postPicture calls made in the meantime wait.
        beginPostPic = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtil.compressBySize(picUrl, 1000, 1000);
                final File file = BitmapUtil.compressImage(bitmap, 200);
                // A null file means compression failed. The upload counts as finished without a
                // url, so getMainContent leaves that picture out.
                if (file == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowMessage.showToast(mContext, "文件加载失败");
                            postImageCount++;
                        }
                    });
                    // Cleared on the worker thread, so the next queued upload may start before the
                    // toast and the count run on the main thread.
                    beginPostPic = false;
                } else {
                    LogUtils.i("picUrl=========>" + picUrl);
                    UploadImageInfo obj = new UploadImageInfo();
                    obj.file = file;
                    obj.picUrl = picUrl;
                    obj.mapJson = mapJson;
                    Message message = Message.obtain();
                    message.what = MSG_UPLOAD;
                    message.obj = obj;
                    sendMessage(message);
                }
            }
        }).start();
    }

    private void sendMessage(Message msg) {
        // Removes any MSG_UPLOAD still queued before posting, so at most one waits in the queue.
        if (mHandler != null && msg != null) {
            mHandler.removeMessages(msg.what);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Gate for getBitmapFromUrl, false while one Glide load runs.
     */
    private boolean isPicDownLoad = true;

    /**
     * Image loads run one at a time; a new request re-checks every 50 ms until the previous one
     * has delivered its drawable or failed. Each callback stores its span at the imageSpenList
     * position N reserved for the "[ImageN]" token written when that item was read.
     */
    public void getBitmapFromUrl(final Activity activity, final String url, final PictureUtils.CallBackBitmap callBackBitmap) {
        if (isPicDownLoad) {
            downLoad(activity, url, callBackBitmap);
        } else {
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {

                    getBitmapFromUrl(activity, url, callBackBitmap);
                }
            }, 50);
        }
    }

    private void downLoad(final Activity activity, final String url, final PictureUtils.CallBackBitmap callBackBitmap) {
        // Closes the gate before the load starts, so calls made meanwhile poll until a listener
        // method opens it again.
        isPicDownLoad = false;
        try {
            // preload fetches without a view target, and the listener hands the drawable to the
            // callback. Returning false leaves Glide's own result handling in place.
            Glide.with(activity).load(url).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // A failed load opens the gate without calling back, so that imageSpenList
                    // slot stays null and its token shows as text.
                    isPicDownLoad = true;
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    callBackBitmap.finish(resource);
                    isPicDownLoad = true;
                    return false;
                }
            }).preload();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // New article that differs from the snapshot: offer to save a draft of the current content
        // or to discard it, which also wipes any earlier draft. Tag text counts as "" while no tag
        // ids are chosen.
        if (isCreateButButChangeSomething()) {
            SceneBottomDialogUtil.getInstance()
                    .getBottomDialog(this,
                            new SceneBottomDialogUtil.HolderClick("存为草稿", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferencesUtil.putString("article_cache", getMainContent(true));
                                    EditArticleActivity.super.finish();
                                }
                            }, new SceneBottomDialogUtil.HolderViewCallBack() {
                                @Override
                                public void callBack(View rootView, TextView textItem) {

                                }
                            })
                            , new SceneBottomDialogUtil.HolderClick("放弃编辑", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferencesUtil.putString("article_cache", "");
                                    EditArticleActivity.super.finish();

                                }
                            }, new SceneBottomDialogUtil.HolderViewCallBack() {
                                @Override
                                public void callBack(View rootView, TextView textItem) {

                                }
                            })).setCancelCallBack(null);
        } else if (isCreateAndEmpty()) {
            super.finish();
        } else if (isEditButChangeSomething()) {
            SceneBottomDialogUtil.getInstance()
                    .getBottomDialog(this,
                            new SceneBottomDialogUtil.HolderClick("放弃编辑", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EditArticleActivity.super.finish();
                                }
                            }, new SceneBottomDialogUtil.HolderViewCallBack() {
                                @Override
                                public void callBack(View rootView, TextView textItem) {

                                }
                            }));
        } else {
            // Nothing has changed, so the activity closes without a prompt.
            super.finish();
        }
    }

    private boolean isCreateButButChangeSomething() {
        // True only for a new article, with no contentId, where the title, body or tag text
        // differs from the snapshot. A null snapshot counts as "", so any typing in a fresh editor
        // counts as a change.
        return (!etTitle.getText().toString().equals(oldTitle == null ? "" : oldTitle) ||
                !etContent.getText().toString().equals(oldContent == null ? "" : oldContent) ||
                !(TextUtils.isEmpty(tagsId) ? "" : tvTag.getText().toString()).equals(oldTag == null ? "" : oldTag)) && TextUtils.isEmpty(contentId);
    }

    private boolean isCreateAndEmpty() {
        return TextUtils.isEmpty(etTitle.getText().toString()) && TextUtils.isEmpty(etContent.getText().toString()) && TextUtils.isEmpty(tvTag.getText().toString()) && TextUtils.isEmpty(contentId);


    }

    public boolean isEditButChangeSomething() {
        // The same comparison as for new articles, but true only when an existing article was
        // opened.
        return (!etTitle.getText().toString().equals(oldTitle == null ? "" : oldTitle) ||
                !etContent.getText().toString().equals(oldContent == null ? "" : oldContent) ||
                !(TextUtils.isEmpty(tagsId) ? "" : tvTag.getText().toString()).equals(oldTag == null ? "" : oldTag)) && !TextUtils.isEmpty(contentId);
    }

    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showLoading(Activity context) {
        if (context != null) {
            // Reuses the current dialog, so repeated calls while polling do not stack dialogs.
            if (dialog == null) {
                dialog = new CustomDialog(context, R.style.Custom_Progress, true);
            }
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    /**
     * Carries one compressed file from the worker thread to MyHandler. mapJson is the imgUrl entry
     * that receives "url".
     */
    public static class UploadImageInfo {
        public File file;
        public String picUrl;
        public JsonObject mapJson;
    }

    private class MyHandler extends Handler {
        private final WeakReference<EditArticleActivity> reference;

        public MyHandler(EditArticleActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the weak reference no longer yields the activity.
            final EditArticleActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_UPLOAD:
                        Object obj = msg.obj;
                        if (obj != null && obj instanceof UploadImageInfo) {
                            final UploadImageInfo uploadInfo = (UploadImageInfo) obj;
                            // Sends the compressed file as a multipart form part named "image",
                            // using the file's own name.
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                                    uploadInfo.file);
                            MultipartBody.Part part = MultipartBody.Part.createFormData("image", uploadInfo.file.getName(),
                                    requestFile);
                            HttpFactory.getInstance().postImage(part).enqueue(new retrofit2.Callback<UpLoadImageResponse>() {
                                @Override
                                public void onResponse(Call<UpLoadImageResponse> call, Response<UpLoadImageResponse> response) {
                                    // Only a successful response sets "url" on the imgUrl entry.
                                    // Both outcomes raise postImageCount, clear beginPostPic and
                                    // delete the temporary compressed file.
                                    if (response.isSuccessful()) {
                                        uploadInfo.mapJson.addProperty("url", response.body().getUrl());
                                    }
                                    postImageCount++;
                                    beginPostPic = false;
                                    if (uploadInfo.file != null && uploadInfo.file.exists()) {
                                        uploadInfo.file.delete();
                                    }
                                }

                                @Override
                                public void onFailure(Call<UpLoadImageResponse> call, Throwable t) {
                                    // Network failure: shows the error, counts the upload as
                                    // finished without a url, releases the gate for the next
                                    // upload and removes the temporary file.
                                    ShowMessage.showToast(mContext, t.getMessage());
                                    postImageCount++;
                                    beginPostPic = false;
                                    if (uploadInfo.file != null && uploadInfo.file.exists()) {
                                        uploadInfo.file.delete();
                                    }
                                }
                            }, false);
                        }
                        break;
                }
            }
        }
    }
}
