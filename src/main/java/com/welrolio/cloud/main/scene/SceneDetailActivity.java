/*
 * Shows one scene account's detail screen: a header with cover, title, tags, counts, publisher and
 * an expandable description, above a paged list of content blocks. onCreate reads the scene id,
 * builds the list with its header and footer views, then getData() fetches the detail, which fills
 * the header and the first page of content. Pull-up calls getData(int) to append later pages,
 * while pull-down and the retry banner reset paging and reload the detail. The follow icon and the
 * toolbar's right button start follow requests, login, share and report flows, and the results of
 * login come back through onActivityResult. Scrolling past the header switches the toolbar between
 * a transparent and an opaque white look.
 */
package com.welrolio.cloud.main.scene;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.retrofit.HttpException;
import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.MySpannableTextView;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.CircleImageView;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewItemVerticalDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.ReportActivity;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.login.TwoButtonDialog;
import com.welrolio.cloud.main.login.entity.Publisher;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.scene.adapter.ScenceDetailListAdapter;
import com.welrolio.cloud.main.scene.entity.FollowActionBean;
import com.welrolio.cloud.main.scene.entity.ScenceDeitailContent;
import com.welrolio.cloud.main.scene.entity.SceneDetail;
import com.welrolio.cloud.main.scene.entity.SceneDetailTag;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.main.views.ToolBar;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.ShareViewBoard;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des: 场景号详情
 */
public class SceneDetailActivity extends BaseActivity implements ToolBar.OnClick,
        InitViews, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.title_bar)
    ToolBar mToolBar;
    @BindView(R.id.scene_detail_list)
    SlideRecycleView mSceneList;

    /**
     * Header views are looked up inside the inflated header layout by initHeader, not bound from
     * the activity layout, so they stay null until setViews has run.
     */
    private TextView mTitle;
    ImageView ll_scene_detail_bg;
    private TextView tv_address;
    private ImageView small_logo;
    private TextView tv_content_num;
    private TextView tv_focus_num;
    private TextView tv_flag;
    private TextView user_name;
    private TextView tv_create_time;
    private ImageView iv_focus;
    private CircleImageView my_photo;
    private MySpannableTextView headerMore;
    /**
     * Only handed to the adapter's constructor; every later load passes mData through setDatas
     * instead.
     */
    private List<CardBlocksEntity.ContentBlockBean> mDatas = new ArrayList<>();

    //分页加载
    private int pageStart = 2;
    /**
     * Parent view the share board is shown over in doRight.
     */
    @BindView(R.id.scene_parent)
    FrameLayout scene_parent;
    private ShareViewBoard shareViewBoard;
    /**
     * Shared banner for both network failure and an empty result; tv_nodata_toast carries the
     * message for whichever case set it last.
     */
    @BindView(R.id.no_net)
    LinearLayout no_net;
    @BindView(R.id.tv_nodata_toast)
    TextView tv_nodata_toast;
    /**
     * Panel shown only for the HttpException code 300001 case in getData()'s failure path, where
     * it also takes the list's place.
     */
    @BindView(R.id.no_net_audit)
    LinearLayout no_net_audit;

    /**
     * Filled from the detail response and reused to build the share text in doRight and the
     * toolbar title in onScrolled.
     */
    private String name, cover, nickname, displayTime, title, status;
    /**
     * sceneId comes from the launching intent and keys both detail and content requests;
     * isFollowed holds the detail's follow flag, where "1" means followed.
     */
    private String sceneId, isFollowed;
    /**
     * 分享使用
     */
    private String shareTags = "";
    /**
     * Set to the id returned by the detail, not the intent extra; it is both the report target and
     * the share URL's sceneAccountId parameter.
     */
    private String reprotId;

    private View footerView;
    /**
     * The "all loaded" marker inside the footer; it is hidden while more pages may remain and
     * shown once the appended count reaches the server's total.
     */
    private View tvAll;
    private ScenceDetailListAdapter scenceDetailListAdapter;
    /**
     * Id taken from the detail response; controlFocus sends it as the follow target.
     */
    private String sceneID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isNetWork and setViews touch views of this layout, so they have to come after
        // setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_detail);
        //检测网络
        isNetWork();
        // sceneId must be read before getData() issues its request, and setViews must build the
        // adapter, header and footer before any callback writes to them.
        handleIntent();
        setViews();
        setListeners();
        //获取场景号详情数据
        getData();

    }


    private void isNetWork() {
        // Only switches the banner; getData() still runs when offline, and its failure callback
        // shows the banner again.
        if (AppUtils.isNetworkAvailable(mContext)) {
            no_net.setVisibility(View.GONE);
        } else {
            tv_nodata_toast.setText("网络异常,请点击重试");
            no_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any share board left open is dismissed each time the activity comes back to the
        // foreground.
        if (shareViewBoard != null) {
            shareViewBoard.dimiss();
        }
    }

    private void handleIntent() {
        sceneId = getIntent().getStringExtra("sceneId");
    }

    /**
     * Requests one page of 10 content blocks and appends it to mData, so it depends on getData()
     * having already set mData to the first page.
     */
    private void getData(int pageStart) {

        HttpFactory.getInstance().getSceneDetailContents(sceneId, 10,
                pageStart).enqueue(new Callback<ScenceDeitailContent>() {
            @Override
            public void onResponse(Call<ScenceDeitailContent> call, Response<ScenceDeitailContent> response) {
                mSceneList.onRefreshComplete();
                // A response with no body or no blocks only ends the refresh animation and leaves
                // the list as it was.
                if (response != null && response.body() != null && response.body().getContentBlocks() != null) {
                    List<CardBlocksEntity.ContentBlockBean> contentBlocks = response.body().getContentBlocks();
                    mData.addAll(contentBlocks);
                    int size = mData.size();
                    // Say the detail brought 10 blocks out of a total of 25: page 2 makes 20 < 25,
                    // so more loading stays on; page 3 makes 25 >= 25, so loading stops and the
                    // footer marker appears.
                    if (size >= response.body().getTotalCount()) {
                        mSceneList.onLoadComplete(false);
                        tvAll.setVisibility(View.VISIBLE);
                    } else {
                        mSceneList.onLoadComplete(true);
                        tvAll.setVisibility(View.GONE);
                    }
                    scenceDetailListAdapter.setDatas(mData);
                }
            }

            @Override
            public void onFailure(Call<ScenceDeitailContent> call, Throwable t) {
                LogUtils.e(t.getMessage());
                mSceneList.onRefreshComplete();
            }
        });
    }

    /**
     * Loads the scene detail and fills the header, follow state, toolbar menu, statistics map and
     * first content page; it is also the reload after pull-down, retry or a follow change.
     */
    private void getData() {

        HttpFactory.getInstance().getSceneDetail(sceneId).enqueue(new Callback<SceneDetail>() {
            @Override
            public void onResponse(Call<SceneDetail> call, Response<SceneDetail> response) {
                mSceneList.onRefreshComplete();
                if (response != null && response.body() != null) {
                    // Statistics event parameters; a key is only added when its value was present
                    // in the response.
                    Map<String, String> map = new HashMap<>();
                    sceneID = response.body().getId();
                    no_net.setVisibility(View.GONE);
                    //设置场景号内容
                    if (!TextUtils.isEmpty(response.body().getDescription())) {
                        // An empty description sets the expandable text view's height to 0, which
                        // collapses that second header row instead of leaving blank space.
                        headerMore.setText(response.body().getDescription());
                        headerMore.init(50);
                    } else {
                        headerMore.setHeight(0);
                    }
                    tv_focus_num.setText("" + response.body().getFollowCount());
                    if (response.body().getContents() != null) {
                        tv_content_num.setText("" + response.body().getContents().getTotalCount());
                    }
                    isFollowed = response.body().getIsFollowed();
                    // The followed icon appears only for a logged-in user whose detail says "1"; a
                    // logged-out user always sees the follow icon, whatever the flag.
                    if (mSession.isLogin()) {
                        if ("1".equals(isFollowed)) {
                            iv_focus.setImageResource(R.mipmap.img_sence_detail_focused);
                        } else {
                            iv_focus.setImageResource(R.mipmap.img_sence_detail_focus);
                        }
                    } else {
                        iv_focus.setImageResource(R.mipmap.img_sence_detail_focus);
                    }
                    cover = response.body().getCover();
                    status = response.body().getStatus();
                    // Statuses "pass" and "unaudited" pass 0 to the toolbar's right image, every
                    // other status passes 1, the same value used by the audit-error path.
                    if ("pass".equals(status) || "unaudited".equals(status)) {
                        mToolBar.showOrhideRightImg(0);
                    } else {
                        mToolBar.showOrhideRightImg(1);
                    }
                    name = response.body().getSceneTitle();
                    // Shares and reports use the server's id, not the intent extra.
                    reprotId = sceneID;
                    if (!TextUtils.isEmpty(cover)) {
                        PictureUtils.showImageView(mContext, R.mipmap.default_img, cover, ll_scene_detail_bg);
                    }
                    if (!TextUtils.isEmpty(response.body().getSceneTypeIcon())) {
                        PictureUtils.showImageView(mContext, R.mipmap.hotel, response.body().getSceneTypeIcon(), small_logo);
                    }
                    title = response.body().getTitle();
                    map.put("场景号名称", title);
                    mTitle.setText(title);

                    tv_address.setText(response.body().getSceneTitle());
                    String tagsJson = response.body().getTags();
                    if (!TextUtils.isEmpty(tagsJson)) {
                        // Tags arrive as a JSON array of objects with a name, and are formatted
                        // twice: joined with " | " for the header and space-prefixed for the share
                        // text.
                        String tags = getTags(tagsJson);
                        map.put("场景号tag", tags);
                        shareTags = getShareTags(tagsJson);
                        tv_flag.setText(tags);
                    }

                    Publisher publisher = response.body().getPublisher();
                    if (publisher != null) {
                        nickname = publisher.getNickname();
                        user_name.setText(nickname);
                        map.put("场景号作者", nickname);
                        PictureUtils.showImageView(mContext, R.mipmap.user_head_new, publisher.getHeadImg(), my_photo);
                    }

                    displayTime = response.body().getDisplayTime();
                    tv_create_time.setText(displayTime);

                    if (response.body().getContents() != null) {
                        // Replaces rather than appends, which is why the pull-down and retry paths
                        // reset pageStart to 2 before calling this method.
                        mData = response.body().getContents().getContentBlocks();
                        scenceDetailListAdapter.setDatas(mData);
                        // More loading is always re-enabled here, even when the first page already
                        // holds every block; getData(int) decides when it ends.
                        mSceneList.onLoadComplete(true);
                        tvAll.setVisibility(View.GONE);
                        // An empty first page shows the banner with a no-content message instead
                        // of the network message.
                        if (mData.size() == 0) {
                            no_net.setVisibility(View.VISIBLE);
                            tv_nodata_toast.setText("当前无更多内容");
                        }
                    }
                    //统计事件
                    TCAgent.onEvent(mContext, "场景号详情", "场景号信息", map);

                } else {
                    no_net.setVisibility(View.VISIBLE);
                    tv_nodata_toast.setText("当前无更多内容");
                }
            }

            @Override
            public void onFailure(Call<SceneDetail> call, Throwable t) {
                mSceneList.onRefreshComplete();
                // Code 300001 hides the list and shows the audit panel; the toolbar's back icon
                // turns black because the transparent header is no longer behind it.
                if (t instanceof HttpException) {
                    HttpException auditEx = (HttpException) t;
                    if (auditEx.getCode() == 300001) {
                        no_net_audit.setVisibility(View.VISIBLE);
                        mSceneList.setVisibility(View.GONE);
                        mToolBar.changeLeftImageColor(R.color.black);
                        mToolBar.showOrhideRightImg(1);
                        no_net.setVisibility(View.GONE);
                    } else {
                        no_net_audit.setVisibility(View.GONE);
                        mSceneList.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Failures that are not HttpException, such as no connection, show the retry
                    // banner.
                    no_net.setVisibility(View.VISIBLE);
                }
                LogUtils.e(t.getMessage());
            }
        });
    }


    /**
     * Builds the tag part of the share text: for names A and B it returns " A B", so doRight's
     * name + " |" + tags reads "name | A B".
     */
    private String getShareTags(String tagsJson) {
        Gson mGson = new Gson();
        List<SceneDetailTag> tagBeans = mGson.fromJson(tagsJson, new TypeToken<List<SceneDetailTag>>() {
        }.getType());
        String tags = "";
        for (int i = 0; i < tagBeans.size(); i++) {
            tags += " " + tagBeans.get(i).getName();
        }
        return tags;

    }

    /**
     * For names A, B and C it returns "A | B | C"; an empty array gives "".
     */
    private String getTags(String tagsJson) {
        Gson mGson = new Gson();
        List<SceneDetailTag> tagBeans = mGson.fromJson(tagsJson, new TypeToken<List<SceneDetailTag>>() {
        }.getType());
        String tags = "";
        for (int i = 0; i < tagBeans.size(); i++) {
            if (i == 0) {
                tags = tagBeans.get(i).getName();
            } else {
                tags += " | " + tagBeans.get(i).getName();
            }
        }
        return tags;
    }


    @Override
    public void doLeft() {
        finish();
    }


    @Override
    public void doRight() {
        // A new board is created on each tap; the field keeps the latest one so onResume and
        // onDestroy can dismiss it.
        shareViewBoard = new ShareViewBoard();
        shareViewBoard.setReportId(reprotId);
        shareViewBoard.setReportType("sceneAccount");
        // Share body is the scene title with its tags, then a line with the publisher nickname and
        // display time; the link appends reprotId as sceneAccountId to the configured share URL.
        shareViewBoard.shareViewFrom(this, scene_parent
                , name + " |" + shareTags + "\n" + nickname + " 创建于" + displayTime, title, cover, ConstantValues.getShareUrl() + "?sceneAccountId=" + reprotId);

    }

    private void initListConfig() {
        // The divider skips the first item, so none is drawn under the first header.
        SlideRecycleViewItemVerticalDecoration item = new SlideRecycleViewItemVerticalDecoration(this, LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.driver_line12));
        item.setIsShowFirstItemDecoration(false);
        mSceneList.getRefreshableView().addItemDecoration(item);
        // Scrolling is turned off during a refresh, so the list can't move while pages are
        // loading.
        mSceneList.setScrollingWhileRefreshingEnabled(false);
        mSceneList.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // BOTH turns on pull-down (reload) and pull-up (next page), which reach this activity
        // through onPullDownToRefresh and onPullUpToRefresh.
        mSceneList.setMode(PullToRefreshBase.Mode.BOTH);
        mSceneList.setOnRefreshListener(this);

        View headerView = View.inflate(this, R.layout.layout_scene_detail_header, null);
        headerMore = (MySpannableTextView) View.inflate(this, R.layout.layout_more_text, null);
        footerView = View.inflate(this, R.layout.layout_load_all, null);
        tvAll = footerView.findViewById(R.id.tv_all);
        tvAll.setVisibility(View.GONE);
        initHeader(headerView);
        scenceDetailListAdapter = new ScenceDetailListAdapter(this, mDatas, R.layout.item_scene_detail_list, "sceneAccount");
        // Order of addition sets display order: info header first, expandable description second,
        // then rows, with the footer last.
        scenceDetailListAdapter.addHeaderView(headerView);
        //添加展开文本
        scenceDetailListAdapter.addHeaderView(headerMore);
        scenceDetailListAdapter.addFooterView(footerView);
        mSceneList.getRefreshableView().setAdapter(scenceDetailListAdapter);


    }

    private void initHeader(View headerView) {

        mTitle = (TextView) headerView.findViewById(R.id.titile_scene_detail);
        ll_scene_detail_bg = (ImageView) headerView.findViewById(R.id.ll_scene_detail_bg);
        tv_address = (TextView) headerView.findViewById(R.id.tv_address);

        tv_content_num = (TextView) headerView.findViewById(R.id.tv_content_num);
        tv_focus_num = (TextView) headerView.findViewById(R.id.tv_focus_num);

        tv_flag = (TextView) headerView.findViewById(R.id.tv_flag);
        user_name = (TextView) headerView.findViewById(R.id.user_name);
        tv_create_time = (TextView) headerView.findViewById(R.id.tv_create_time);
        small_logo = (ImageView) headerView.findViewById(R.id.iv_detail_small_logo);
        iv_focus = (ImageView) headerView.findViewById(R.id.iv_focus);
        my_photo = (CircleImageView) headerView.findViewById(R.id.my_photo);

        iv_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A followed scene goes straight to the confirmation dialog without a login check.
                // Following needs a login first, and otherwise opens the login screen with request
                // code 10076 (10075 is the share board's report, whose result follows nothing).
                if ("1".equals(isFollowed)) {
                    cancelFocous();
                } else {
                    if (mSession.isLogin()) {
                        controlFocus("1");
                    } else {
                        startActivityForResult(new Intent(mContext, FastLoginActivity.class), 10076);
                    }
                }
            }
        });
    }


    /**
     * Asks for confirmation before unfollowing; only the right button has a listener, and it sends
     * action "0".
     */
    private void cancelFocous() {
        TwoButtonDialog dialog = new TwoButtonDialog(mContext, "取消关注该场景号？", "取消", "确定");
        dialog.setRightListener(new OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                controlFocus("0");
            }
        });
        dialog.show();

    }


    /**
     * Action "1" follows and "0" unfollows; both use the session's user id in the path and body,
     * with target type "sceneAccount".
     */
    private void controlFocus(final String action) {
        FollowActionBean followActionBean = new FollowActionBean();
        followActionBean.setMemberId(mSession.getUserId());
        followActionBean.setTargetId(sceneID);
        followActionBean.setAction(action);
        followActionBean.setTargetType("sceneAccount");
        HttpFactory.getInstance().postFollowsSceneAccounts(mSession.getUserId(), followActionBean).enqueue(new Callback<FollowActionBean>() {
            @Override
            public void onResponse(Call<FollowActionBean> call, Response<FollowActionBean> response) {
                // Any response Retrofit delivers leads to the toast and a full reload; getData()
                // then refreshes isFollowed, the icon and the follow count. A failure does
                // nothing, so the old state stays on screen.
                if (action.equals("1")) {
                    ShowMessage.showToast(mContext, "关注成功");
                } else {
                    ShowMessage.showToast(mContext, "取消关注成功");
                }
                getData();
            }

            @Override
            public void onFailure(Call<FollowActionBean> call, Throwable t) {

            }
        });

    }


    @Override
    public void setViews() {
        // Starts with the transparent look that onScrolled uses while the header is the first
        // visible item.
        mToolBar.setBackGroudColor(android.R.color.transparent);
        mToolBar.setBackGroudImg(getResources().getDrawable(R.mipmap.transparent_bg));
        mToolBar.setRightImage(R.mipmap.more_deafult_img);
        mToolBar.changeLeftImageColor(R.color.white);
        mToolBar.changeRightImageColor(R.color.white);
        mToolBar.setImmersed(true);
        // Creates the adapter, header and footer views that getData() and the scroll listener rely
        // on.
        initListConfig();

    }

    @Override
    public void setListeners() {
        mToolBar.setOnClick(this);
        no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does a full reload from the detail request, so paging goes back to its
                // first follow-up page.
                pageStart = 2;
                getData();
            }
        });

        mSceneList.getRefreshableView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mSceneList.getRefreshableView().getLayoutManager();
                // 获取第一个可见view的位置
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Position 0 is the info header, added first in initListConfig; while any part of
                // it is at the top, the toolbar stays transparent with white icons and no title,
                // and afterwards it turns opaque white with dark icons and the scene title.
                if (firstVisibleItemPosition == 0) {
                    mToolBar.setDefaultStabarAlpha(0);
                    mToolBar.setBackGroudColor(android.R.color.transparent);
                    mToolBar.setBackGroudImg(getResources().getDrawable(R.mipmap.transparent_bg));

                    mToolBar.changeLeftImageColor(R.color.white);
                    mToolBar.changeRightImageColor(R.color.white);
                    mToolBar.setTitle("");
                } else {
                    mToolBar.setDefaultStabarAlpha(255);
                    mToolBar.setBackGroudColor(android.R.color.white);
                    mToolBar.setBackGroudImg(getResources().getDrawable(R.drawable.shape_bg_white));
                    mToolBar.changeLeftImageColor(R.color.leftimg_black);
                    mToolBar.changeRightImageColor(R.color.leftimg_black);
                    mToolBar.setTitle(title);

                }
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down rebuilds the list from the detail's own first page, so the next pull-up has to
        // start at page 2 again.
        pageStart = 2;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The detail brought page 1: from its reset value 2, the first pull-up requests page 2
        // and the next one page 3.
        getData(pageStart++);
    }


    /**
     * List the adapter shows: set to the detail's first page and then added to by each later page.
     */
    List<CardBlocksEntity.ContentBlockBean> mData = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets every activity result, so share callbacks work however the request
        // code is handled below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // After a successful login started from the share board's report action, the report screen
        // opens for this scene account.
        if (resultCode == RESULT_OK && requestCode == ConstantValues.SHARE_REPORT2LOGIN) {
            Intent intent = new Intent(mContext, ReportActivity.class);
            intent.putExtra("reportID", reprotId);
            intent.putExtra("reportType", "sceneAccount");
            mContext.startActivity(intent);

        } else if (resultCode == RESULT_OK && requestCode == 10076) {
            // After a successful login started by the follow icon, the follow request is sent
            // without a second tap.
            controlFocus("1");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open share board and releases the share SDK's hold on this activity when
        // the screen goes away.
        if (shareViewBoard != null) {
            shareViewBoard.dimiss();
        }
        UMShareAPI.get(this).release();
    }

}
