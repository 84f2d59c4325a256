/*
 * Shows the management page for one scene account: a header with the cover, title, tags, time,
 * audit status and a collapsible description, above a list of content blocks fetched from the
 * server. onCreate reads the intent extras first, and then setViews builds the toolbar, the
 * adapter and the header. Each onResume calls refreshData, which starts the header request and the
 * block request; both share one loading dialog. The block response refills blockBeanArrayList, the
 * list the adapter holds, and background() then matches the empty-content layout to it. Adapter
 * callbacks either reload everything or open an editor for an empty block.
 */
package com.welrolio.cloud.main.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardViewItemDecoration;
import com.welrolio.cloud.main.scene.adapter.SceneContentAdapter;
import com.welrolio.cloud.main.scene.editor.EditorArticleActivity;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.scene.utils.PublicDialogUtil;
import com.welrolio.cloud.main.scene.utils.SceneHereUtil;
import com.welrolio.cloud.main.views.ButtonDialog;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.main.views.ToolBar;
import com.welrolio.cloud.utils.BackgroundLayoutUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SceneContentActivity extends BaseActivity implements
        InitViews {
    private TextView headerDesc;
    private TextView headerTitle;
    private TextView headerTvTag;
    private TextView headerTvTime;
    private TextView tvReasonFail;
    private TextView headerTvSceneName;
    private View headerEdit;
    private ImageView imageHeader;
    private ImageView headerimageClock;
    private ImageView headerStatusFail;
    /**
     * Loading dialog shared by both requests. showLoading creates it lazily and hideLoading
     * dismisses and nulls it, so whichever response arrives first closes it for both.
     */
    private CustomDialog dialog;
    /**
     * Last re-select prompt shown by refreshHeader, kept so the next refresh dismisses it before
     * showing a new one and prompts do not stack on every onResume.
     */
    private ButtonDialog reSelectDialog;
    /**
     * Read from the "sceneAccountId" extra and sent with both detail requests, the preview, the
     * edit screen and the publish dialog.
     */
    private String sceneAccountId;
    /**
     * Holds the BaseSceneBean read from the SCENE_ID extra, which is passed on to the publish
     * dialog and to the editors.
     */
    private BaseSceneBean sceneId;
    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.layout_nothing_back)
    View queShengLayout;
    @BindView(R.id.flow_btn)
    ImageView flowBtn;
    /**
     * Created in setViews and handed to the adapter; refreshData clears and refills it in place,
     * so it must stay the same instance the adapter holds.
     */
    private List<CardBlocksEntity.ContentBlockBean> blockBeanArrayList;
    private SceneContentAdapter sceneContentAdapter;
    private View headerLayout;
    public static final String SCENE_ID = "sceneId";
    /**
     * Request code for the editors opened from onEmptySceneClick. onActivityResult only acts on
     * 188, so after an edit the list is reloaded by onResume when this screen returns.
     */
    private static final int REQUEST_CODE_SCENE_VALID = 1001;
    /**
     * When the "isShowBottom" extra is true, setViews opens the publish dialog right away.
     */
    private boolean isShowBottom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_content);
        // Must run before setViews, which reads isShowBottom, sceneId and sceneAccountId.
        handleIntent();
        setViews();
        setListeners();
    }

    private void handleIntent() {
        sceneAccountId = getIntent().getStringExtra("sceneAccountId");
        sceneId = (BaseSceneBean) getIntent().getSerializableExtra(SCENE_ID);
        isShowBottom = getIntent().getBooleanExtra("isShowBottom",false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the header and the list every time the screen comes back, for example after
        // AddSceneActivity or an editor closes.
        refreshData();
    }

    public void refreshData() {
        refreshHeader();
        showLoading(this);
        // Passes the user id, the account id, 50 and 1. Both requests are in flight at once, so
        // the header and the list may fill in either order.
        HttpFactory.getInstance().getMySceneDetail(Session.get().getUserInfo().getId(), sceneAccountId, 50, 1)
                .enqueue(new Callback<CardBlocksEntity>() {
                    @Override
                    public void onResponse(Call<CardBlocksEntity> call, Response<CardBlocksEntity> response) {
                        hideLoading();
                        // Clears before checking the reply, so an unsuccessful or empty reply
                        // leaves an empty list rather than stale blocks. The adapter is notified
                        // at once so it never holds an unannounced change.
                        blockBeanArrayList.clear();
                        sceneContentAdapter.notifyDataSetChanged();
                        if (response.isSuccessful() && response != null) {
                            // Blocks are added only when totalCount is above zero and the block
                            // list is non-empty; otherwise the list stays empty and background()
                            // handles the empty state.
                            if (response.body() != null && response.body().getTotalCount() > 0) {
                                if (response.body().getContentBlocks() != null && !response.body().getContentBlocks().isEmpty()) {
                                    blockBeanArrayList.addAll(response.body().getContentBlocks());
                                    sceneContentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Runs after both success and failure so the refresh indicator always
                        // stops and the empty layout follows the list.
                        background();
                    }

                    @Override
                    public void onFailure(Call<CardBlocksEntity> call, Throwable t) {
                        // On failure the list is not cleared, so any blocks from the last load
                        // stay on screen.
                        hideLoading();
                        background();
                        LogUtils.e(t.getMessage());
                    }
                });
    }

    /**
     * Ends any refresh state, then passes the list, the no-content text and the image to
     * BackgroundLayoutUtils so it can show or hide queShengLayout.
     */
    private void background() {
        if (mRecycleView != null) {
            mRecycleView.onRefreshComplete();
        }
        BackgroundLayoutUtils.showOrNot(blockBeanArrayList, queShengLayout, getString(R.string.there_no_content), R.mipmap.no_scene_content_back);
    }

    @Override
    public void setViews() {
        // Runs inside onCreate, so the publish dialog can appear before any data has loaded.
        if(isShowBottom) {
            PublicDialogUtil.getInstance().showPublishDialog(this, sceneId,sceneAccountId);
        }
        toolbar.setTitle("场景号管理");
        toolbar.setLeftImage();
        toolbar.setImmersed(true);
        toolbar.setRightText("预览");
        toolbar.setRightTextColor(Color.parseColor("#676dee"));
        toolbar.setOnClick(new ToolBar.OnClick() {
            @Override
            public void doLeft() {
                finish();
            }

            @Override
            public void doRight() {
                // The preview screen gets sceneAccountId, a String, under the SCENE_ID key.
                startActivity(new Intent(SceneContentActivity.this,SceneDetailActivity.class).putExtra(SCENE_ID, sceneAccountId));
            }
        });
        // Pull-to-refresh is turned off; reloading happens through onResume or the adapter's
        // onOptionRefresh.
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.setMode(PullToRefreshBase.Mode.DISABLED);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Spacing between cards is 10dp converted to pixels; at a density of 3.0 that is 30 px.
        NowCardViewItemDecoration item = new NowCardViewItemDecoration(this, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm));
        mRecycleView.getRefreshableView().addItemDecoration(item);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // The list and adapter are created here, so refreshData must not run before setViews.
        // onResume always follows onCreate, which keeps this order.
        blockBeanArrayList = new ArrayList<>();
        sceneContentAdapter = new SceneContentAdapter(this, blockBeanArrayList);
        sceneContentAdapter.setmOnOptionListener(new SceneContentAdapter.OnOptionListener() {
            @Override
            public void onOptionRefresh() {
                refreshData();
            }

            @Override
            public void onEmptySceneClick(CardBlocksEntity.ContentBlockBean item) {
                // Only "article" and "gallery" blocks open an editor, and any other show type is
                // ignored. Both editors get the scene bean, the block id, the block's account id
                // and isGoNext set to true.
                if ("article".equals(item.getContentShowType())) {
                    startActivityForResult(new Intent(mContext, EditorArticleActivity.class)
                            .putExtra("baseSceneBean",sceneId).putExtra("contentId", item.getId()).putExtra("sceneAccountId", item.getSceneAccountId()).putExtra("isGoNext", true), REQUEST_CODE_SCENE_VALID);
                } else if ("gallery".equals(item.getContentShowType())) {
                    startActivityForResult(new Intent(mContext, DesignArticleAtlasActivity.class).
                            putExtra("baseSceneBean",sceneId).putExtra("contentId", item.getId()).putExtra("sceneAccountId", item.getSceneAccountId()).putExtra("isGoNext", true), REQUEST_CODE_SCENE_VALID);
                }

            }
        });
        mRecycleView.getRefreshableView().setAdapter(sceneContentAdapter);
        // Needs sceneContentAdapter to exist already, because the header is added to it.
        initHeader();
    }

    private void initHeader() {
        // Inflated without a parent, so the root gets explicit LinearLayout params in place of the
        // ones a parent would supply.
        headerLayout = LayoutInflater.from(this).inflate(R.layout.scene_content_header, null);
        RelativeLayout root = (RelativeLayout) headerLayout.findViewById(R.id.root_view);
        // Keeps a 750:400 width-to-height ratio; on a screen 1080 px wide the height is
        // 1080*400/750 = 576 px.
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth(this) * 400 / 750));
        sceneContentAdapter.addHeaderView(headerLayout);
        imageHeader = (ImageView) headerLayout.findViewById(R.id.image_back);
        headerEdit = headerLayout.findViewById(R.id.scene_edit);
        headerEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SceneContentActivity.this, AddSceneActivity.class).putExtra("sceneAccountId", sceneAccountId));
            }
        });
        headerDesc = (TextView) headerLayout.findViewById(R.id.text_more);
        headerTitle = (TextView) headerLayout.findViewById(R.id.tv_theme);
        tvReasonFail = (TextView) headerLayout.findViewById(R.id.tv_reason_fail);
        headerTvSceneName = (TextView) headerLayout.findViewById(R.id.tv_scene_name);
        headerTvTag = (TextView) headerLayout.findViewById(R.id.tv_tag);
        headerTvTime = (TextView) headerLayout.findViewById(R.id.tv_time);
        headerimageClock = (ImageView) headerLayout.findViewById(R.id.image_clock);
        headerStatusFail = (ImageView) headerLayout.findViewById(R.id.status_fail);
        resizeQueSheng();
    }

    private void resizeQueSheng() {
        // Posted so it runs after the header has been laid out and has a real height. It then
        // pushes queShengLayout down by that height so the empty view sits below the header. The
        // cast requires queShengLayout to sit inside a RelativeLayout.
        headerLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) queShengLayout.getLayoutParams();
                layoutParams.setMargins(0, headerLayout.getHeight(), 0, 0);
                queShengLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Switches the description between a clipped two-line form ending in a "更多" link and the full
     * text ending in a "收起" link. Each link calls moreShow with the opposite flag and then
     * resizeQueSheng, because the header height changes. Null text leaves the view as it was.
     */
    private void moreShow(final boolean isCut, final TextView textview, final String text) {
        TextPaint paint = textview.getPaint();
        if (text != null) {
            if (isCut) {
                textview.setMaxLines(2);
                // The width is unknown until layout, so clipping waits for the next global layout,
                // and the listener removes itself so it runs only once.
                ViewTreeObserver vto = textview.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        textview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int paddingLeft = textview.getPaddingLeft();
                        int paddingRight = textview.getPaddingRight();
                        float moreText = textview.getTextSize() * 8;
                        // The space allowed is two lines of inner width minus eight text sizes
                        // kept for the link. For example, width 600, padding of 20 on each side
                        // and a text size of 30 give (560*2)-240 = 880 px.
                        float lineWidth = ((textview.getWidth() - paddingLeft - paddingRight) * 2) - moreText;
                        CharSequence ellipsize = TextUtils.ellipsize(text, paint, lineWidth, TextUtils.TruncateAt.END);
                        // The ellipsized text ends with "…" only when the text did not fit; text
                        // that fits is shown as is with no link.
                        if (ellipsize.toString().endsWith("…")) {
                            String more = "更多";
                            String str = ellipsize + more;
                            SpannableString spannableStr = new SpannableString(str);
                            // The click and colour spans cover only the appended word, from the
                            // end of the clipped text to the end of the string.
                            spannableStr.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    moreShow(!isCut, textview, text);
                                    resizeQueSheng();
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            }, ellipsize.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#C5C5C5")), ellipsize.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textview.setText(spannableStr);
                            // Without LinkMovementMethod the ClickableSpan would not receive taps.
                            textview.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            textview.setText(text);
                        }
                    }
                });
            } else {
                // Allows up to 100 lines for the expanded description.
                textview.setMaxLines(100);
                String more = "收起";
                String str = text + more;
                SpannableString spanableInfoFlater = new SpannableString(str);
                spanableInfoFlater.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        moreShow(!isCut, textview, text);
                        resizeQueSheng();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, text.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanableInfoFlater.setSpan(new ForegroundColorSpan(Color.parseColor("#C5C5C5")), text.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textview.setText(spanableInfoFlater);
                textview.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Fetches the account details and fills the header views. A "deleted" or "fail" status also
     * blanks and disables the preview action and hides the publish button. Any sceneStatus other
     * than "1" asks the user to choose a new scene.
     */
    private void refreshHeader() {
        showLoading(this);
        HttpFactory.getInstance().sceneAccountDetail(Session.get().getUserInfo().getId(), sceneAccountId).enqueue(new Callback<SceneAccountsBean>() {
            @Override
            public void onResponse(Call<SceneAccountsBean> call, Response<SceneAccountsBean> response) {
                hideLoading();
                final SceneAccountsBean item = response.body();
                if (response.isSuccessful() && item != null) {
                    PictureUtils.showImageView(SceneContentActivity.this, item.getCover(), imageHeader);
                    headerTitle.setText(item.getTitle());
                    boolean isKeyword = "keyword".equals(item.getVisitType());
                    headerimageClock.setVisibility(isKeyword ? View.VISIBLE : View.GONE);
                    headerEdit.setVisibility(View.VISIBLE);
                    headerTvTag.setText(SceneHereUtil.getTagFromString(item.getTags()));
                    headerTvTime.setText(item.getDisplayTime());
                    headerTvSceneName.setText(item.getSceneTitle());
                    // A null status becomes an empty string, because a switch on a null String
                    // throws; a status that matches no case leaves the views unchanged.
                    switch (item.getStatus() == null ? "" : item.getStatus()) {
                        case "unaudited":
                        case "pass":
                            headerStatusFail.setVisibility(View.GONE);
                            break;
                        case "draft":
                            headerStatusFail.setVisibility(View.GONE);
                            break;
                        case "deleted":
                        case "fail":
                            headerStatusFail.setVisibility(View.VISIBLE);
                            // None of the other cases restores the preview action or flowBtn.
                            toolbar.setRightText("");
                            toolbar.setRightClickEnable(false);
                            flowBtn.setVisibility(View.GONE);
                            tvReasonFail.setVisibility(View.VISIBLE);
                            // The reason line is shown only when an audit message is present.
                            if (!TextUtils.isEmpty(item.getAuditMessage())) {
                                tvReasonFail.setVisibility(View.VISIBLE);
                                tvReasonFail.setText("违规下线原因：" + item.getAuditMessage());
                            } else {
                                tvReasonFail.setVisibility(View.GONE);
                            }
                            break;
                    }
                    moreShow(true, headerDesc, item.getDescription());
                    // Any value other than "1", including null, shows the prompt again on every
                    // refresh.
                    if (!"1".equals(item.getSceneStatus())) {
                        try {
                            if (reSelectDialog != null) {
                                reSelectDialog.dismiss();
                            }
                            // Showing a dialog throws BadTokenException if the window is already
                            // gone when the response arrives, so the catch below drops that case.
                            final ButtonDialog buttonDialog = new ButtonDialog(SceneContentActivity.this, SceneContentActivity.this.getString(R.string.scene_delete_or_close), "重新选择场景");
                            reSelectDialog = buttonDialog;
                            buttonDialog.setRightListener(new OnButtonClickListener() {
                                @Override
                                public void onClick(View v) {
                                    buttonDialog.dismiss();
                                    // Reopens AddSceneActivity for the account id from the
                                    // response, with isComeFromToNewOne set to true.
                                    startActivity(new Intent(SceneContentActivity.this, AddSceneActivity.class).putExtra("sceneAccountId", item.getId()).putExtra("isComeFromToNewOne", true));
                                }
                            });
                            buttonDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<SceneAccountsBean> call, Throwable t) {
                hideLoading();
                // Shows the failure message as a toast; the header keeps whatever it showed
                // before.
                ShowMessage.showToast(SceneContentActivity.this, t.getMessage());
            }
        });
    }

    @Override
    public void setListeners() {
    }

    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            // Nulling the field lets the next showLoading build a new dialog.
            dialog = null;
        }
    }

    /**
     * Reuses the current dialog and shows it only if it is hidden, so the two calls made during
     * one refresh produce a single dialog. A null context does nothing.
     */
    public void showLoading(Activity context) {
        if (context != null) {
            if (dialog == null) {
                dialog = new CustomDialog(context, R.style.Custom_Progress, true);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }


    @Override
    public void finish() {
        // Every exit, including the toolbar back button, reports RESULT_OK to a caller that
        // started this screen for a result.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only request code 188, which carries the picked
        // images.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case 188:
                    List<LocalMedia> media;
                    media = PictureSelector.obtainMultipleResult(data);
                    if (media != null && !media.isEmpty()) {
                        List<String> imgPaths = new ArrayList<>();
                        imgPaths.clear();
                        // Collects the compressed path of each picked item and opens
                        // DesignArticleAtlasActivity with them under "ImgUrls".
                        for (LocalMedia m : media) {
                            imgPaths.add(m.getCompressPath());
                        }
                        Intent intent = new Intent(this, DesignArticleAtlasActivity.class);
                        // The cast holds because imgPaths was created as an ArrayList.
                        intent.putStringArrayListExtra("ImgUrls", (ArrayList<String>) imgPaths);
                        startActivity(intent);
                    }
                    break;

            }
        }
    }


    /**
     * Publish button; opens the same dialog that setViews shows when isShowBottom is set.
     */
    @OnClick(R.id.flow_btn)
    public void onViewClicked() {
        PublicDialogUtil.getInstance().showPublishDialog(this, sceneId, sceneAccountId);
    }


}
