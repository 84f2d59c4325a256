/*
 * Shows a pull-to-refresh card list for the current scene: a gallery header of recommended scene
 * accounts and services, then content cards, plus a title bar for switching scenes, scanning,
 * shaking and sharing. getSenceAndServants fetches the scene, keeps the last good response in
 * servants, copies its id, name and title into ConstantValues.sceneInfo, and hands it to
 * renderAllUI, which rebuilds the adapter from formatNowCardData. Pulling up calls getNowCard with
 * cardStartIndex, and renderCardList appends that page and advances the index. Picking a scene
 * posts it through changeScene and then polls once a second via MyHandler and check(). The poll
 * stops when scenesChanged(true) is reported or the retries run out, in which case the scene is
 * fetched again. The fields changed, getCounts, changeScenebean, cardStartIndex and the loading
 * dialog are shared by these paths.
 */
package com.welrolio.cloud.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.NotificationsUtils;
import com.cloud.lashou.utils.PopupWindowUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.google.zxing.client.android.CaptureActivity;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.cplace.shake.ShakeActivity;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.nowentitys.NowSceneAndServants;
import com.welrolio.cloud.main.nowentitys.Servant;
import com.welrolio.cloud.main.nowentitys.SharedInfo;
import com.welrolio.cloud.main.nowentitys.adapter.CateServiceAdapter;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardAdapter;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardDataCard;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardDataCardTitle;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardDataGallery;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardDataNoCard;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardDataNoMore;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardDataType;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardViewItemDecoration;
import com.welrolio.cloud.main.scene.ChooseSceneActivity;
import com.welrolio.cloud.main.scene.SceneDetailActivity;
import com.welrolio.cloud.main.scene.SceneListActivity;
import com.welrolio.cloud.main.scene.SetScenePasswordActivity;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.scene.entity.SceneInnerBean;
import com.welrolio.cloud.main.servicecates.ServicesListActivityNew;
import com.welrolio.cloud.main.views.WelrolioPushMultiDialogRound;
import com.welrolio.cloud.utils.CommonUtil;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.LocationUtils;
import com.welrolio.cloud.utils.ShareViewBoard;
import com.welrolio.cloud.utils.permission.NewsShowTimeUtil;
import com.tendcloud.tenddata.TCAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 此刻Fragment(Card)
 */
public class NowFragmentForWeexList extends BaseFragment implements InitViews, View.OnClickListener {
    /**
     * Pull-to-refresh wrapper; the RecyclerView that holds the adapter and layout manager is
     * reached through getRefreshableView().
     */
    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    /**
     * Shown only when a scene fetch fails before any scene was ever loaded and the network is
     * unavailable; tapping it reloads the scene.
     */
    @BindView(R.id.no_net)
    LinearLayout no_net;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Banner filled by refreshNewsCount; tapping it returns the list to the top.
     */
    @BindView(R.id.tv_news_num)
    TextView tv_news_num;
    /**
     * Scene title: the located street name for the "now" scene, otherwise the scene's own title or
     * the title of the scene just picked.
     */
    @BindView(R.id.tv_scenes)
    TextView tv_scenes;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.now_parent)
    RelativeLayout now_parent;
    /**
     * Read from the arguments and saved to, and restored from, instance state under the key
     * "index".
     */
    private int index;
    private LinearLayoutManager linearLayoutManager;
    private ShareViewBoard shareViewBoard;
    private int scrollToPosition;

    /**
     * Last address reported by the location callback, stored even when the title is not changed.
     */
    private String address;
    /**
     * Scene picked in ChooseSceneActivity; its title is shown and the field is cleared either in
     * renderAllUI or when check() gives up waiting.
     */
    private SceneInnerBean changeScenebean;
    /**
     * Set from outside through scenesChanged and read by check() on each poll tick.
     */
    private boolean changed;
    private MyHandler mHandler;
    /**
     * Message code for the poll; it shares the value 1001 with REQUEST_CODE_SET_SCENE_PWD, but one
     * is a Handler message code and the other an activity request code, so they are never
     * compared.
     */
    private static final int MSG_CHECK = 1001;
    /**
     * Poll interval. One poll is sent 1 s after changeScene succeeds; check() reschedules while
     * getCounts goes 0→5, so the sixth tick, about 6 s in, gives up.
     */
    private static final int MSG_CHECK_DELAYMILLIS = 1000;
    private static final int REQUEST_CODE_SET_SCENE_PWD = 1001;
    private CustomDialog dialog;
    private Dialog dialogPush;
    private NewsShowTimeUtil newsShowTimeUtil;

    /**
     * Holds the fragment only weakly so a pending delayed poll does not keep it alive; if the
     * fragment is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<NowFragmentForWeexList> reference;

        public MyHandler(NowFragmentForWeexList fragment) {
            reference = new WeakReference<NowFragmentForWeexList>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final NowFragmentForWeexList fragment = reference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case MSG_CHECK:
                        fragment.check();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Page number for the next pull-up request. Each scene fetch resets it to 1; formatNowCardData
     * raises it when the scene carries content blocks, so the first pull-up asks for page 2, and
     * each page with blocks raises it again.
     */
    int cardStartIndex = 1;
    /**
     * Kinds of scene fetch: REFRESH may start location, START also shows the loading dialog and
     * always starts location, and CHANG_SCENE and USER_STATUS only fetch.
     */
    private static final int GET_DATUM_TYPE_REFRESH = 1;
    private static final int GET_DATUM_TYPE_CHANG_SCENE = 2;
    private static final int GET_DATUM_TYPE_START = 3;
    private static final int GET_DATUM_TYPE_USER_STATUS = 4;
    private NowCardAdapter cardListAdapter;
    /**
     * Request code for ChooseSceneActivity; its result carries the picked SceneInnerBean.
     */
    private static final int requestcode_choose_sences = 20002;

    @Override
    protected void setStatusBarColor() {
        CommonUtil.setStatusBarMode(getActivity());
    }

    /**
     * The index goes into the arguments so that onCreate can read it back when the fragment is
     * recreated.
     */
    public static NowFragmentForWeexList newInstance(int index) {
        NowFragmentForWeexList myFragment = new NowFragmentForWeexList();
        Bundle args = new Bundle();
        args.putInt("index", index);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set, as newInstance does; a saved state overrides the value,
        // defaulting to 0.
        index = getArguments().getInt("index");

        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setViews installs the layout manager and refresh listeners before the first fetch can
        // set an adapter or end a refresh.
        checkNotificationEnabled();
        setListeners();
        setViews();
        getSenceAndServants(GET_DATUM_TYPE_START);
    }

    /**
     * 首次启动时检测系统消息通知是否开启
     */
    private void checkNotificationEnabled() {
        // The first-start flag is cleared before the check, so the notification prompt appears at
        // most once, even if it is declined.
        if (mSession.isFirstStart()) {
            mSession.setFirstStart(false);
            if (!NotificationsUtils.isNotificationEnabled(getActivity())) {
                dialogPush = new WelrolioPushMultiDialogRound(getActivity(), R.style.MyDialogStyleBottom, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPush.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotificationsUtils.requestPermission(NowFragmentForWeexList.this);
                    }
                });
                dialogPush.show();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
    }

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_now_forweex;
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void setViews() {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Mode.BOTH enables pull-down to reload the scene and pull-up to load the next card page.
        mRecycleView.setScrollingWhileRefreshingEnabled(true);//刷新时可滑动
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.getRefreshableView().setLayoutManager(linearLayoutManager);
        mRecycleView.setMode(Mode.BOTH);
        // Card spacing of 10 dp converted to pixels; for example, on a density of 3.0 it is 30 px.
        NowCardViewItemDecoration item = new NowCardViewItemDecoration(
                context,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics)
        );
        mRecycleView.getRefreshableView().addItemDecoration(item);
        mRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Reloads the scene; location restarts only if the current scene is "now".
                getSenceAndServants(GET_DATUM_TYPE_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                TCAgent.onEvent(context, "首页上拉加载");
                // Requests the page at the current cardStartIndex; renderCardList advances the
                // index when the page arrives.
                getNowCard(cardStartIndex);
            }
        });


        mRecycleView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // State 0 is the idle state: the to-top button is shown only when the first
                    // visible item is past position 0, and hidden otherwise.
                    case 0://滑动停止
                        if (linearLayoutManager != null && linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                            if (!ivToTop.isShown())
                                ivToTop.setVisibility(View.VISIBLE);
                        } else {
                            if (ivToTop.isShown())
                                ivToTop.setVisibility(View.GONE);
                        }
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    public void setListeners() {
        ll_left.setOnClickListener(this);
        no_net.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tv_news_num.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_net:
                refreshFlow(ConstantValues.refreshSence);
                break;
            case R.id.ll_left:
                Intent intent = new Intent(getActivity(), ChooseSceneActivity.class);
                startActivityForResult(intent, requestcode_choose_sences);
                break;
            case R.id.iv_add:
                TCAgent.onEvent(v.getContext(), "首页点击扫描二维码");
                showAddDialog(v.getContext(), v);
                break;
            case R.id.tv_news_num:
                smoothScrollToTop();
                break;
            case R.id.iv_to_top:
                smoothScrollToTop();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the to-top button and jumps to position 0 without waiting for an idle scroll state;
     * the scroll listener shows the button again only after a later stop past the first item.
     */
    public void smoothScrollToTop() {
        TCAgent.onEvent(context, "首页页返回顶部操作");
        ivToTop.setVisibility(View.GONE);
        if (mRecycleView != null) {
            mRecycleView.getRefreshableView().scrollToPosition(0);
        }
    }

    /**
     * 刷新新闻数量
     */
    public void refreshNewsCount(int count) {
        // A count of 0 leaves the banner as it is. Each nonzero call cancels the earlier timer and
        // starts a new one, which onDestroy cancels.
        if (count != 0) {
            tv_news_num.setText("示例应用为您推送 " + count + " 条新服务");
            tv_news_num.setVisibility(View.VISIBLE);
            if (newsShowTimeUtil != null) {
                newsShowTimeUtil.cancelTimer();
            }
            newsShowTimeUtil = new NewsShowTimeUtil(tv_news_num);
            newsShowTimeUtil.countTime();
        }
    }

    public void scrollToPosition(int height) {
        scrollToPosition = height;
    }


    /***
     * 刷新此刻页面数据
     */
    public void refreshFlow(String pushType) {
        // Ignored while detached; pushType must not be null, and values other than the two known
        // ones do nothing.
        if (getActivity() != null) {
            if (pushType.equals(ConstantValues.refreshSence)) {
                getSenceAndServants(GET_DATUM_TYPE_CHANG_SCENE);
            } else if (pushType.equals(ConstantValues.refreshContent)) {
                // Reloads from index 1; the result rebuilds the card list instead of appending to
                // it.
                cardStartIndex = 1;
                getSenceAndServants(GET_DATUM_TYPE_CHANG_SCENE);
            }
        }
    }

    /**
     * 刷新场景
     */
    public void refreshScene(String sceneId) {
        changeScene(sceneId);
    }

    /**
     * 切换主页登陆状态
     */
    public void switchLoginState() {
        // Refetches the scene with the USER_STATUS kind, which adds no step beyond the fetch
        // itself.
        getSenceAndServants(GET_DATUM_TYPE_USER_STATUS);
    }

    private void refreshTitle(String street, String address) {
        // Only the "now" scene shows the street; other scenes keep their own title, but the
        // address is stored in every case.
        if (tv_scenes != null && servants != null) {//此刻场景 显示街区名称
            if ("now".equals(servants.getName())) {
                tv_scenes.setText(street);
            }
        }
        this.address = address;
    }

    /**
     * Callback passed to LocationUtils.startOnceLocation; each located result updates the title
     * through refreshTitle.
     */
    LocationUtils.OnLocationListener onLocationListener = new LocationUtils.OnLocationListener() {
        @Override
        public void onLocation(String poiName, String address) {
            refreshTitle(poiName, address);
        }
    };

    /**
     * Last non-null scene response; it survives failed or empty fetches, so no_net appears only
     * when nothing has ever loaded.
     */
    NowSceneAndServants servants;

    private void getSenceAndServants(final int getDatumType) {
        switch (getDatumType) {
            case GET_DATUM_TYPE_REFRESH:
                if (servants != null) {//此刻场景需要启动定位
                    if ("now".equals(servants.getName())) {
                        UserBehaviorOption();
                    }
                }
                break;
            case GET_DATUM_TYPE_START:
                showLoading(context);
                UserBehaviorOption();
                break;
        }
        // Every fetch hides the to-top button and restarts paging at 1, because the response
        // replaces the whole list.
        ivToTop.setVisibility(View.GONE);
        cardStartIndex = 1;
        HttpFactory.getInstance().getSceneAndServants().enqueue(new retrofit2.Callback<NowSceneAndServants>() {
            @Override
            public void onResponse(Call<NowSceneAndServants> call, Response<NowSceneAndServants> response) {
                no_net.setVisibility(View.GONE);
                // A null body keeps the previous servants, which are rendered again.
                if (response != null && response.body() != null)
                    servants = response.body();
                if (servants == null) {
                    // With no scene ever loaded, only pull-down stays enabled, so no card page is
                    // requested.
                    mRecycleView.setMode(Mode.PULL_FROM_START);
                } else {

                    // Publishes the current scene in the shared ConstantValues.sceneInfo before
                    // rendering.
                    ConstantValues.sceneInfo.setId(servants.getId());
                    ConstantValues.sceneInfo.setName(servants.getName());
                    ConstantValues.sceneInfo.setTitle(servants.getTitle());
                    mRecycleView.setMode(Mode.BOTH);
                }
                // Rendered even when servants is null, so the list still shows the empty
                // placeholder card.
                renderAllUI(servants);
                refreshComplete();
            }

            @Override
            public void onFailure(Call<NowSceneAndServants> call, Throwable t) {
                LogUtils.e(t.getMessage());
                refreshComplete();
                if (servants == null) {
                    if (AppUtils.isNetworkAvailable(getActivity()))
                        no_net.setVisibility(View.GONE);
                    else
                        no_net.setVisibility(View.VISIBLE);
                }
            }
        }, true);
    }

    /**
     * Builds a new adapter on every call, so card pages appended by pull-up are dropped.
     */
    private void renderAllUI(final NowSceneAndServants servants) {
        if (getActivity() == null) {
            LogUtils.d("activity is null");
            return;
        }
        if (servants != null) {
            if ("now".equals(servants.getName())) {//场景为此刻
                // When a picked scene resolves to "now", its picked title is shown once instead of
                // starting location; otherwise location will fill in the street.
                if (changeScenebean != null) {//切换场景
                    tv_scenes.setText(changeScenebean.getTitle());
                    changeScenebean = null;
                } else {
                    UserBehaviorOption();
                }
            } else {//具体场景
                tv_scenes.setText(servants.getTitle());
            }
            Glide.with(this)
                    .load(servants.getSceneTypeIcon())
                    .error(R.mipmap.titile_center_index)
                    .placeholder(R.mipmap.titile_center_index)
                    .into(iv_type);
            // Tints the type icon, whether it is loaded or the fallback, to a single color.
            iv_type.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.color_3C3C3C), PorterDuff.Mode.SRC_ATOP));
        }
        List<NowCardDataType> list = formatNowCardData(servants);
        cardListAdapter = new NowCardAdapter(context, list, "now");
        cardListAdapter.setOnSceneAccountBannerListener(new NowCardAdapter.OnSceneAccountBannerListener() {
            @Override
            public void onBannerClick(View v, SceneAccountsBean sceneAccountsBean) {
                if (sceneAccountsBean == null) {//更多场景
                    TCAgent.onEvent(v.getContext(), "首页点击顶部更多内容");
                    startActivity(new Intent(v.getContext(), SceneListActivity.class));//场景列表
                } else {//普通场景
                    // A "keyword" scene that Session does not yet allow first opens
                    // SetScenePasswordActivity; onActivityResult then opens the scene's detail
                    // when RESULT_OK comes back.
                    if ("keyword".equals(sceneAccountsBean.getVisitType()) && !(Session.get().canVisitSceneAccount(sceneAccountsBean.getId()))) {//带密码
                        //跳转到设置密码
                        startActivityForResult(new Intent(v.getContext(), SetScenePasswordActivity.class)
                                .putExtra("sceneAccountId", sceneAccountsBean.getId())
                                .putExtra("type", 0), REQUEST_CODE_SET_SCENE_PWD);
                    } else {//普通场景
                        startActivity(new Intent(v.getContext(), SceneDetailActivity.class).putExtra("sceneId", sceneAccountsBean.getId()));
                    }
                }
            }
        });
        cardListAdapter.setOnServiceClickListener(new CateServiceAdapter.OnServiceClickListener() {
            @Override
            public void onServiceClick(View v, Servant servant) {
                if (servant == null) {//全部服务
                    TCAgent.onEvent(v.getContext(), "首页点击全部服务");
                    Intent intent = new Intent(context, ServicesListActivityNew.class);
                    // The currently displayed scene title is passed as the service list name.
                    intent.putExtra("serviceName", tv_scenes.getText().toString().trim());
                    context.startActivity(intent);
                } else {
                    TCAgent.onEvent(v.getContext(), "首页页点击服务");
                    CommonUtil.clickServant(context, servant);
                }
            }
        });
        mRecycleView.getRefreshableView().setAdapter(cardListAdapter);
    }

    /**
     * Starts a one-shot location and, when a ScanBeaconCallback is set, asks it to scan for
     * beacons.
     */
    private void UserBehaviorOption() {
        LocationUtils.startOnceLocation(context, onLocationListener);
        if (mScanBeaconCallback != null) {
            mScanBeaconCallback.notifyScanBeacon();
        }
    }

    /**
     * The gallery always comes first, then the content blocks, the first of which becomes a title
     * card. For example, three blocks give [Gallery, Title, Card, Card] and raise cardStartIndex
     * from 1 to 2.
     */
    private List<NowCardDataType> formatNowCardData(NowSceneAndServants servants) {
        List<NowCardDataType> list = new ArrayList<NowCardDataType>();
        if (servants != null) {
            list.add(new NowCardDataGallery(servants.getRecommendSceneAccounts(), servants.getServants()));
            CardBlocksEntity contents = servants.getContents();
            if (contents != null) {
                List<CardBlocksEntity.ContentBlockBean> contentBlocks = contents.getContentBlocks();
                if (contentBlocks != null && contentBlocks.size() > 0) {
                    for (int i = 0; i < contentBlocks.size(); i++) {
                        NowCardDataType item;
                        if (i == 0) {//第一个作为标题
                            item = new NowCardDataCardTitle("这个是标题", contentBlocks.get(i));
                        } else {
                            item = new NowCardDataCard(contentBlocks.get(i));
                        }
                        list.add(item);
                    }
                    cardStartIndex++;
                }
            }
        }
        // At most one entry means either only the gallery or no scene at all; the placeholder
        // takes the list's current height, which is 0 before the list is laid out.
        if (list.size() <= 1) {
            list.add(new NowCardDataNoCard(mRecycleView.getRefreshableView().getHeight()));
        }
        return list;
    }

    public void showAddDialog(Context context, View v) {
        if (context == null || v == null) {
            return;
        }
        View view = View.inflate(context, R.layout.popupwindow_menu_add, null);
        final PopupWindow popupwindow = PopupWindowUtils.getInstance().getPopupwindow(view, getActivity(), false);
        view.findViewById(R.id.tv_shake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShakeActivity.class));
                popupwindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                popupwindow.dismiss();
            }
        });
        View vShare = view.findViewById(R.id.tv_share);
        //分享 此刻场景不显示 场景没有分享信息也不显示
        if (servants != null && (!"now".equals(servants.getName()) && servants.getShareInfo() != null)) {
            vShare.setVisibility(View.VISIBLE);
            vShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharedDialog(getActivity(), now_parent, servants.getShareInfo());
                    popupwindow.dismiss();
                }
            });
        } else {
            vShare.setVisibility(View.GONE);
        }

        // Drops the menu below the button, shifted up by 10 px.
        popupwindow.showAsDropDown(v, 0, -10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the banner timer started by refreshNewsCount.
        if (newsShowTimeUtil != null) {
            newsShowTimeUtil.cancelTimer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shareViewBoard != null) {
            shareViewBoard.dimiss();
        }
        hideLoading();
        // Removes any pending poll and drops the handler so check() cannot run against a destroyed
        // view; changeScene creates a new handler on its next response.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CHECK);
            mHandler = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10010 dismisses the notification prompt, whatever the result.
        if (requestCode == 10010 && dialogPush != null) {//推送弹出框消除
            dialogPush.dismiss();
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SET_SCENE_PWD:
                    Intent intent = new Intent(context, SceneDetailActivity.class);
                    // The password screen's result data must be present and must carry
                    // sceneAccountId.
                    intent.putExtra("sceneId", data.getStringExtra("sceneAccountId"));
                    startActivity(intent);
                    break;
                case requestcode_choose_sences:
                    if (data != null) {
                        // Only a SceneInnerBean under "sceneInnerBean" is used; it is kept so its
                        // title can be shown when the new scene arrives.
                        Serializable serializableExtra = data.getSerializableExtra("sceneInnerBean");
                        if (serializableExtra != null) {
                            if (serializableExtra instanceof SceneInnerBean) {
                                changeScenebean = (SceneInnerBean) serializableExtra;//已选择的场景
                                changeScene(changeScenebean.getId());
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void changeScene(final String sceneId) {
        String sceneTypeId = "a";
        // Sends the fixed type id with the scene id; the response body is not rendered, and
        // success only starts waiting for the change.
        HttpFactory.getInstance().postScenesID(sceneTypeId, sceneId).enqueue(new retrofit2.Callback<NowSceneAndServants>() {
            @Override
            public void onResponse(Call<NowSceneAndServants> call, Response<NowSceneAndServants> response) {
                // The handler is created lazily here because onDestroyView nulls it.
                if (mHandler == null) {
                    mHandler = new MyHandler(NowFragmentForWeexList.this);
                }
                // Clears the flag so that only a scenesChanged(true) arriving after this request
                // ends the wait early.
                changed = false;
                showLoading(context);
                sendEmptyMessageDelayed(MSG_CHECK, MSG_CHECK_DELAYMILLIS);
            }

            @Override
            public void onFailure(Call<NowSceneAndServants> call, Throwable t) {
                ShowMessage.showToast((Context) context, t.getMessage());
            }
        }, false);

    }

    /**
     * 获取此刻卡片列表
     */
    private void getNowCard(int index) {
        // Requests 20 cards for the given page; the response body may be null, which
        // renderCardList ignores.
        HttpFactory.getInstance().getNowCardlist(20, index).enqueue(new retrofit2.Callback<CardBlocksEntity>() {
            @Override
            public void onResponse(Call<CardBlocksEntity> call, Response<CardBlocksEntity> response) {
                renderCardList(response.body());
                refreshComplete();
            }

            @Override
            public void onFailure(Call<CardBlocksEntity> call, Throwable t) {
                ShowMessage.showToast((Context) context, t.getMessage());
                refreshComplete();
            }
        });
    }

    /**
     * Ends the pull animation and dismisses the loading dialog; it is called on success and on
     * failure alike.
     */
    private void refreshComplete() {
        if (mRecycleView != null) {
            mRecycleView.onRefreshComplete();
        }
        hideLoading();
    }

    /**
     * Appends one page of cards to the existing adapter and advances the page index; a page past the
     * last ends the list with "已显示全部". A null body or a total of zero leaves the index unchanged.
     */
    private void renderCardList(CardBlocksEntity body) {
        if (body != null) {
            // A total of zero only shows a toast and leaves pull-up enabled and the index
            // unchanged.
            if (body.getTotalCount() == 0) {
                ShowMessage.showToast(context, "没有更多数据了！");
            } else {
                List<CardBlocksEntity.ContentBlockBean> contentBlocks = body.getContentBlocks();
                if (contentBlocks != null) {
                    List<NowCardDataType> list = new ArrayList<>();
                    for (CardBlocksEntity.ContentBlockBean bb : contentBlocks) {
                        NowCardDataCard card = new NowCardDataCard(bb);
                        if (card != null) {
                            list.add(card);
                        }
                    }
                    // An empty page adds an end marker and turns off pull-up, so no further page
                    // is requested.
                    if (list.size() == 0) {
                        //没有更多数据
                        list.add(new NowCardDataNoMore("已显示全部"));
                        mRecycleView.setMode(Mode.PULL_FROM_START);
                    }
                    // The index advances even for an empty page.
                    cardStartIndex++;
                    if (cardListAdapter != null) {
                        // Appends to the adapter built by renderAllUI; if no scene has rendered
                        // yet, the page is dropped.
                        cardListAdapter.addData(list);
                    }
                }
            }

        }
    }

    /**
     * Number of poll ticks that ended without a reported change; it is reset on success and on
     * giving up.
     */
    private int getCounts = 0;

    /**
     * If a change was reported, it hides the loader and stops without fetching. Otherwise it
     * reschedules until getCounts exceeds 4, then shows any picked title and refetches the scene.
     */
    private void check() {
        if (changed) {
            changed = false;
            hideLoading();
            getCounts = 0;
        } else {
            if (getCounts > 4) {
                getCounts = 0;
                hideLoading();
                if (changeScenebean != null) {
                    tv_scenes.setText(changeScenebean.getTitle());
                    changeScenebean = null;
                }
                //重试次数用完，直接去获取数据
                getSenceAndServants(GET_DATUM_TYPE_CHANG_SCENE);
            } else {
                getCounts++;
                sendEmptyMessageDelayed(MSG_CHECK, MSG_CHECK_DELAYMILLIS);
            }
        }
    }

    /**
     * Callers report that the scene switch took effect; the next poll tick then ends the wait.
     */
    public void scenesChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Pending messages of the same code are removed first, so at most one poll is queued; it does
     * nothing once the handler is cleared.
     */
    private void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
            mHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            // Nulled so the next showLoading builds a fresh dialog on the context it is given.
            dialog = null;
        }
    }

    private void showLoading(Context context) {
        if (context == null) {
            return;
        }
        // Reuses an existing dialog and shows it only if hidden, so repeated calls stack no
        // dialogs.
        if (dialog == null) {
            dialog = new CustomDialog(context,
                    R.style.Custom_Progress, false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started.
        TCAgent.onPageEnd(context, "此刻首页");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(context, "此刻首页");
        // Closes any share board left open when the page comes back.
        if (shareViewBoard != null) {
            shareViewBoard.dimiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Closes the share board when the fragment is hidden.
            if (shareViewBoard != null) {
                shareViewBoard.dimiss();
            }
        }
    }

    private void showSharedDialog(Activity context, View parentView, final SharedInfo info) {
        if (context != null && info != null && parentView != null) {
            // A new board replaces the field, which onResume, onHiddenChanged and onDestroyView
            // dismiss.
            shareViewBoard = new ShareViewBoard();
            shareViewBoard.setHasReport(false);
            shareViewBoard.shareViewFrom(context, parentView, info.getDesc(), info.getTitle(), info.getThumbnail(), info.getSharedUrl());//分享场景地址
        } else {
            ShowMessage.showToast(context, getString(R.string.error_data));
        }
    }

    public void setmScanBeaconCallback(ScanBeaconCallback mScanBeaconCallback) {
        // Stored for UserBehaviorOption, which skips the beacon scan while it is unset.
        this.mScanBeaconCallback = mScanBeaconCallback;
    }

    /**
     * Implemented by the host to start a beacon scan whenever this page starts location.
     */
    public interface ScanBeaconCallback {
        void notifyScanBeacon();
    }

    public ScanBeaconCallback mScanBeaconCallback;
}
