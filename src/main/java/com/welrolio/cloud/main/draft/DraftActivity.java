/*
 * Lists saved drafts from the Session store and lets the user open, delete or clear them. onCreate
 * must build the views before setting the listeners, because setListeners uses the adapter created
 * in setViews. draftList is a single list shared with DraftAdapter, so it is cleared and refilled
 * in place rather than replaced. onResume reloads from Session each time, which also shows edits
 * made in an editor opened from here. Delete and clear each go through a bottom confirmation
 * dialog and then update both Session and the shown list.
 */
package com.welrolio.cloud.main.draft;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideRecycleViewItemDecoration;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.scene.DesignArticleAtlasActivity;
import com.welrolio.cloud.main.scene.EditVoteActivity;
import com.welrolio.cloud.main.scene.editor.EditorArticleActivity;
import com.welrolio.cloud.main.scene.utils.SceneBottomDialogUtil;
import com.welrolio.cloud.main.views.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 草稿夹
 */
public class DraftActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ToolBar toolbar;

    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;

    @BindView(R.id.layout_nothing_back)
    LinearLayout layoutNothingBack; // 无草稿

    /**
     * This is the same instance the adapter renders; refreshData and the delete handler change it
     * and then notify the adapter.
     */
    private List<Draft> draftList;
    private DraftAdapter draftAdapter;

    /**
     * Request code used when starting an editor; the list is reloaded by onResume when the user
     * comes back.
     */
    private static final int REQUEST_CODE_EDIT = 1001; // 跳转更新标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        setViews();
        setListeners();
    }

    private void setViews() {
        toolbar.setTitle("我的草稿");
        toolbar.setStatusBarVisialbe(false);
        toolbar.setRightText("清空");
        toolbar.setRightTextColor(Color.parseColor("#676dee"));
        toolbar.setOnClick(new ToolBar.OnClick() {
            @Override
            public void doLeft() {
                finish();
            }

            @Override
            public void doRight() {
                showCleanDraftDialog();
            }
        });
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(mContext));
        // The divider is inset 15dp from both the left and right edges.
        SlideRecycleViewItemDecoration slideRecycleViewItemDecoration = new SlideRecycleViewItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        slideRecycleViewItemDecoration.setMarginLeftDP(15);
        slideRecycleViewItemDecoration.setMarginRightDP(15);
        mRecycleView.getRefreshableView().addItemDecoration(slideRecycleViewItemDecoration);
        // Pull-to-refresh is off, so the data changes only through refreshData and the two
        // dialogs.
        mRecycleView.setMode(PullToRefreshBase.Mode.DISABLED);
        draftList = new ArrayList<>();
        draftAdapter = new DraftAdapter(mContext, draftList);
        mRecycleView.getRefreshableView().setAdapter(draftAdapter);
    }

    private void setListeners() {
        draftAdapter.setOnItemClickListener(new SlideRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // The bounds check ignores a tap whose position is beyond the current list.
                if (draftList != null && draftList.size() > position) {
                    Draft item = draftList.get(position);
                    String type = item.getType();
                    Intent intent = null;
                    // The draft type picks the editor: vote, article or gallery. Any other value
                    // leaves intent null, and the tap does nothing.
                    switch (type) {
                        case "vote":
                            intent = new Intent(mContext, EditVoteActivity.class);
                            break;
                        case "article":
                            intent = new Intent(mContext, EditorArticleActivity.class);
                            break;
                        case "gallery":
                            intent = new Intent(mContext, DesignArticleAtlasActivity.class);
                            break;
                    }
                    if (intent != null) {
                        // The editor receives only the id, under the key draftId, and not the
                        // Draft object.
                        intent.putExtra("draftId", item.getId());
                        startActivityForResult(intent, REQUEST_CODE_EDIT);
                    }
                }
            }
        });

        draftAdapter.setOnDeleteListener(new DraftAdapter.OnDeleteListener() {
            @Override
            public void onDelelet(int position, Draft item) {
                showDeleteDialog(position, item);
            }
        });
    }

    /**
     * Copies the drafts from Session into the shared list. A null or empty result leaves the list
     * empty, and the empty-state layout is shown.
     */
    private void refreshData() {
        draftList.clear();
        List<Draft> contentDraft = Session.get().getDraftList();
        if (contentDraft != null && contentDraft.size() > 0) {
            draftList.addAll(contentDraft);
        }
        draftAdapter.notifyDataSetChanged();
        if (draftList.size() > 0) {
            layoutNothingBack.setVisibility(View.GONE);
        } else {
            layoutNothingBack.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume covers both the first display and the return from an editor.
        refreshData();
    }

    /**
     * 删除底部弹框
     */
    private void showDeleteDialog(final int position, final Draft item) {
        if (item != null) {
            // The Session copy is removed by this id, while the local list is trimmed by the
            // position the adapter reported.
            final String ids = item.getId();
            SceneBottomDialogUtil.getInstance().getBottomDialog(null, this,
                    new SceneBottomDialogUtil.HolderClick("确认删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the draft from the store first, then from the shown list.
                            // The empty-state view is toggled directly instead of through a full
                            // reload.
                            Session.get().removeDraftById(ids);
                            draftList.remove(position);
                            draftAdapter.notifyDataSetChanged();
                            layoutNothingBack.setVisibility(draftList.isEmpty() ? View.VISIBLE : View.GONE);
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
     * 清空草稿夹（底部弹框）
     */
    private void showCleanDraftDialog() {
        SceneBottomDialogUtil.getInstance().getBottomDialog(null, this,
                new SceneBottomDialogUtil.HolderClick("确认清空", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the store and then reuses refreshData, which empties the list and
                        // shows the empty-state layout.
                        Session.get().cleanDraft();
                        refreshData();
                    }
                }, new SceneBottomDialogUtil.HolderViewCallBack() {
                    @Override
                    public void callBack(View rootView, TextView textItem) {

                    }
                })
        ).setCanDismiss(false);
    }
}
