/*
 * Lists the current user's content blocks of one type ("article", "gallery" or "vote") with
 * pull-to-refresh paging, and opens the matching editor to create content or to fill an empty
 * scene. The type comes from newInstance arguments and is saved across recreation; it selects the
 * request filter, the create button's text and which editor opens. onViewCreated builds the list
 * and its listeners, and onStart calls refreshData, so page 1 reloads every time the fragment
 * becomes visible again. refreshData and moreData share page and mDatas, and both end in
 * refreshComplete, which stops the spinner and shows or hides the empty view.
 */
package com.welrolio.cloud.main.scene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardViewItemDecoration;
import com.welrolio.cloud.main.scene.adapter.SceneContentAdapter;
import com.welrolio.cloud.main.scene.editor.EditorArticleActivity;
import com.welrolio.cloud.utils.GetPicFromLocalUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyContentBlockFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Number of blocks asked for per page.
     */
    private static final int COUNT = 10;
    private static final int REQUESTCODE_CREATE_CONTENT = 1001;
    private static final int REQUESTCODE_ADD_SCENE = 1002;
    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    @BindView(R.id.ll_empty)
    View emptyView;
    @BindView(R.id.bt_to_create)
    Button btToCreate;
    private SceneContentAdapter sceneContentAdapter;
    private List<CardBlocksEntity.ContentBlockBean> mDatas = new ArrayList<CardBlocksEntity.ContentBlockBean>();
    private int page = 1;
    /**
     * Replaced in onCreate by the argument; "article" is also the fallback when saved state lacks
     * the key.
     */
    private String blockType = "article";

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_my_content_block;
    }

    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    /**
     * Passing the type through arguments lets it survive when the system recreates the fragment.
     */
    public static MyContentBlockFragment newInstance(String blockType) {
        MyContentBlockFragment myFragment = new MyContentBlockFragment();
        Bundle args = new Bundle();
        args.putString("blockType", blockType);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set by newInstance; saved state, when present, wins over them.
        blockType = getArguments().getString("blockType");
        if (savedInstanceState != null) {
            blockType = savedInstanceState.getString("blockType", "article");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("blockType", blockType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setView();
        setListener(view);
    }

    private void setView() {
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 10dp is converted to pixels for the item spacing; at a density of 3.0 that gives 30
        // pixels.
        NowCardViewItemDecoration item = new NowCardViewItemDecoration(context, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics));
        mRecycleView.getRefreshableView().addItemDecoration(item);
        // Only pull-down at first; refreshData turns on pull-up once page 1 returns items.
        mRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        sceneContentAdapter = new SceneContentAdapter(context, mDatas);
        sceneContentAdapter.setShowSetTop(false);
        sceneContentAdapter.setShowEmptyScene(true);
        sceneContentAdapter.setmOnOptionListener(new SceneContentAdapter.OnOptionListener() {

            @Override
            public void onOptionRefresh() {
                refreshData();
            }

            // Chooses the editor by the block's show type and passes its id and scene account with
            // isGoNext set; any other type does nothing.
            @Override
            public void onEmptySceneClick(CardBlocksEntity.ContentBlockBean item) {
                if ("article".equals(item.getContentShowType())) {
                    startActivityForResult(new Intent(context, EditorArticleActivity.class)
                            .putExtra("contentId", item.getId())
                            .putExtra("sceneAccountId", item.getSceneAccountId())
                            .putExtra("isGoNext", true), REQUESTCODE_ADD_SCENE);
                } else if ("gallery".equals(item.getContentShowType())) {
                    startActivityForResult(new Intent(context, DesignArticleAtlasActivity.class)
                            .putExtra("contentId", item.getId())
                            .putExtra("sceneAccountId", item.getSceneAccountId())
                            .putExtra("isGoNext", true), REQUESTCODE_ADD_SCENE);
                } else if ("vote".equals(item.getContentShowType())) {
                    startActivityForResult(new Intent(context, EditVoteActivity.class)
                            .putExtra("contentId", item.getId())
                            .putExtra("sceneAccountId", item.getSceneAccountId())
                            .putExtra("isGoNext", true), REQUESTCODE_ADD_SCENE);
                }
            }
        });
        mRecycleView.getRefreshableView().setAdapter(sceneContentAdapter);

        // For a type not listed here the button keeps its layout text.
        if ("article".equals(blockType)) {
            btToCreate.setText("发布文章");
        } else if ("gallery".equals(blockType)) {
            btToCreate.setText("发布图集");
        } else if ("vote".equals(blockType)) {
            btToCreate.setText("发布投票");
        }
    }

    private void setListener(View view) {
        view.findViewById(R.id.bt_to_create).setOnClickListener(this);

        mRecycleView.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_to_create:
                toCreateContent();
                break;
        }
    }

    /**
     * Reloading in onStart also refreshes the list after returning from an editor.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshData();//进入当前页面时加载数据
    }

    private void toCreateContent() {
        if ("article".equals(blockType)) {
            startActivityForResult(new Intent(context, EditorArticleActivity.class), REQUESTCODE_CREATE_CONTENT);
        } else if ("gallery".equals(blockType)) {
            // Gallery content starts with picking local images instead of opening an editor: at
            // most 20, compressed, with no cropping and no video.
            GetPicFromLocalUtil.buider().setCut(false).setCompress(true).setShowVideo(false).setMaxSize(20).beginChoose(this);
        } else if ("vote".equals(blockType)) {
            startActivityForResult(new Intent(context, EditVoteActivity.class), REQUESTCODE_CREATE_CONTENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK, so cancelled or failed results are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 188://图集
                    // The compressed path of each picked image is collected and sent to
                    // DesignArticleAtlasActivity under "ImgUrls", opened without waiting for a
                    // result.
                    List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);//Convenient method to obtain the information returned by the selection
                    if (obtainMultipleResult != null && !obtainMultipleResult.isEmpty()) {
                        List<String> mUrls = new ArrayList<>();
                        mUrls.clear();
                        for (LocalMedia item : obtainMultipleResult) {
                            mUrls.add(item.getCompressPath());
                        }
                        Intent intent = new Intent(context, DesignArticleAtlasActivity.class);
                        // The cast holds because mUrls was created as an ArrayList.
                        intent.putStringArrayListExtra("ImgUrls", (ArrayList<String>) mUrls);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * 下拉刷新
     */
    public void refreshData() {
        String userId = Session.get().getUserId();
        // With no logged-in user no request is made; the spinner is only stopped and the empty
        // view updated.
        if (userId == null) {
            refreshComplete();
        } else {
            // Resets paging so a later pull-up asks for page 2.
            page = 1;
            HttpFactory.getInstance().getMyContents(userId, COUNT, page, blockType).enqueue(new Callback<CardBlocksEntity>() {
                @Override
                public void onResponse(Call<CardBlocksEntity> call, Response<CardBlocksEntity> response) {
                    CardBlocksEntity body = response.body();
                    if (body != null) {
                        // The list is cleared only when a body arrived, so a failed or non-success
                        // response keeps the old items on screen.
                        mDatas.clear();
                        final List<CardBlocksEntity.ContentBlockBean> blocks = body.getContentBlocks();
                        if (blocks != null && blocks.size() > 0) {
                            mDatas.addAll(blocks);
                            // A non-empty first page removes the "all shown" footer left by an
                            // earlier load-more and turns pull-up back on.
                            sceneContentAdapter.clearFooterView();
                            mRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            // An empty first page disables pull-up, since there is nothing further
                            // to load.
                            mRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        sceneContentAdapter.notifyDataSetChanged();
                    }
                    refreshComplete();
                }

                @Override
                public void onFailure(Call<CardBlocksEntity> call, Throwable t) {
                    ShowMessage.showToast(context, t.getMessage());
                    refreshComplete();
                }
            });
        }
    }

    /**
     * 加载更多
     */
    public void moreData() {
        String userId = Session.get().getUserId();
        if (userId == null) {
            refreshComplete();
        } else {
            // page is advanced before the request and moved back on a missing body or a failure,
            // so a retry asks for the same page. Example: page 1 becomes 2, the call fails, page
            // returns to 1, and the next pull-up again requests page 2.
            page++;
            HttpFactory.getInstance().getMyContents(userId, COUNT, page, blockType).enqueue(new Callback<CardBlocksEntity>() {
                @Override
                public void onResponse(Call<CardBlocksEntity> call, Response<CardBlocksEntity> response) {
                    CardBlocksEntity body = response.body();
                    if (body != null) {
                        List<CardBlocksEntity.ContentBlockBean> blocks = body.getContentBlocks();
                        if (blocks != null && blocks.size() > 0) {
                            mDatas.addAll(blocks);
                        } else {
                            // An empty page marks the end: pull-up is switched off and a centred
                            // "已显示全部" footer is added, which stays until a refresh with items
                            // clears it.
                            mRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            TextView tv = new TextView(context);
                            // -1 is MATCH_PARENT, so the footer spans the list's width.
                            tv.setLayoutParams(new RecyclerView.LayoutParams(-1, RecyclerView.LayoutParams.WRAP_CONTENT));
                            tv.setGravity(Gravity.CENTER);
                            tv.setText("已显示全部");
                            tv.setTextColor(Color.parseColor("#ff999999"));
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            sceneContentAdapter.addFooterView(tv);
                        }
                        sceneContentAdapter.notifyDataSetChanged();
                    } else {
                        // Going back one page means the next pull-up repeats this page instead of
                        // skipping it.
                        page--;
                    }
                    refreshComplete();
                }

                @Override
                public void onFailure(Call<CardBlocksEntity> call, Throwable t) {
                    page--;
                    ShowMessage.showToast(context, t.getMessage());
                    refreshComplete();
                }
            });
        }
    }

    private void refreshComplete() {
        // mRecycleView may be null if the views are no longer bound when a response arrives.
        if (mRecycleView != null) {
            mRecycleView.onRefreshComplete();
        }
        // The empty view shows whenever the adapter's getAdvanceCount is 0, including after a
        // failed refresh with no earlier items.
        if (sceneContentAdapter.getAdvanceCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One listener serves both gestures; pull-up only reaches moreData while the mode is BOTH.
     */
    private PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            refreshData();//下拉刷新
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            moreData();//加载更多
        }
    };

}
