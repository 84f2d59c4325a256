/*
 * Lets the user pick a scene and hands it back to the calling screen through setResult, using a
 * "sceneInnerBean" extra or, when binding, a "poiItem" extra. Three intent flags set the mode. The
 * first, isOnlyPoi, skips the home page and searches map POIs only. The second, read into
 * isShowPoiPage, offers a POI search after a scene search, and the third, isBindPoi, turns POI
 * selection into binding. The home page loads current, most-used and nearby scenes from the
 * server, and a one-shot AMap location fix then adds or updates a "now" row. Toolbar searches run
 * either the server scene search or an AMap POI search; both fill one RecyclerView by swapping
 * between two adapters over the lists and pois fields, and empty results fall back to
 * showRecommends.
 */
package com.welrolio.cloud.main.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.cloud.lashou.widget.flow.FlowLayout;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.cplace.entity.CpSence;
import com.welrolio.cloud.main.scene.adapter.ChooseSceneSearchAdapter;
import com.welrolio.cloud.main.scene.adapter.ChooseSceneSearchPoiAdapter;
import com.welrolio.cloud.main.scene.entity.DistinctPoiItem;
import com.welrolio.cloud.main.scene.entity.SceneBean;
import com.welrolio.cloud.main.scene.entity.SceneInnerBean;
import com.welrolio.cloud.main.scene.entity.SearchSceneBean;
import com.welrolio.cloud.main.scene.entity.SearchSceneTypeBean;
import com.welrolio.cloud.main.views.ButtonDialog;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.main.views.ToolBar;
import com.welrolio.cloud.utils.LocationUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * setViews and setListeners come from InitViews; onCreate calls them in that order because the
 * listeners are attached to adapters that setViews creates.
 */
public class ChooseSceneActivity extends BaseActivity implements InitViews {
    //选择场景跳转
    @BindView(R.id.toolbar)
    ToolBar toolbar;

    /**
     * Home page container; it is hidden while search results show and in POI-only mode, and shown
     * again on an empty query or when a search ends.
     */
    @BindView(R.id.layout_back)
    ScrollView layoutBack;
    /**
     * Outer sections for the current, most-used and nearby flows; each is shown only when its flow
     * gets rows.
     */
    @BindView(R.id.layout_current_out)
    LinearLayout layoutCurrentOut;
    @BindView(R.id.layout_most_use_out)
    LinearLayout layoutMostUseOut;
    @BindView(R.id.layout_near_by_out)
    LinearLayout layoutNearByOut;

    /**
     * Shows either scene results or POI results; the adapter is swapped rather than rebuilt.
     */
    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    @BindView(R.id.layout_current)
    FlowLayout layoutCurrent;

    @BindView(R.id.layout_most_use)
    FlowLayout layoutMostUse;
    @BindView(R.id.layout_near_by)
    FlowLayout layoutNearBy;

    /**
     * Holds the in-flight one-shot client so onDestroy can release it; the location listener
     * clears it only while it still points at the client that reported.
     */
    private AMapLocationClient locationClientSingle;
    /**
     * Refresh icon of the last view built with a refresh image; it spins while a fix is pending.
     */
    private View imageRefresh;
    private LayoutInflater layoutInflater;

    /**
     * Server's most-used scenes; after the home load the nearby scenes are appended, so the
     * fallback list shows both.
     */
    private List<SceneInnerBean> recommends;
    /**
     * Backing list of chooseSceneSearchAdapter, changed in place so the adapter keeps the same
     * reference.
     */
    private List<SceneInnerBean> lists = new ArrayList<>();
    /**
     * Backing list of chooseSceneSearchPoiAdapter, filled and sorted by doSearchQuery.
     */
    private List<DistinctPoiItem> pois = new ArrayList<>();

    private ChooseSceneSearchAdapter chooseSceneSearchAdapter;
    private ChooseSceneSearchPoiAdapter chooseSceneSearchPoiAdapter;
    private ButtonDialog buttonDialog;

    //是否是创建场景页面
    private boolean isShowPoiPage = false;
    //服务端返回的当前场景
    private SceneInnerBean currentPoi;
    /**
     * Text of the "now" row; null until the first location result builds that row, after which
     * later results update it instead of adding another.
     */
    private TextView tvNowLocation;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Request code under which AddBaseSceneActivity returns a newly created scene.
     */
    private static final int CREATE_POI_SCENE = 100;
    /**
     * Loading dialog shared by every request; see showLoading and hideLoading.
     */
    private CustomDialog dialog;
    /**
     * Cached "|"-joined type titles from getQueryType; once non-empty, POI-only searches skip the
     * type request.
     */
    private String poiSceneTypes;
    private boolean isBindPoi;
    private boolean isOnlyPoi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_scene);
        // handleIntent runs first because the search hint and the POI header in setViews depend on
        // isOnlyPoi.
        handleIntent();
        setViews();
        setListeners();
        initData();
        // A separate one-shot fix whose result is only logged; it does not touch the rows built by
        // getOnceLocation.
        LocationUtils.startOnceLocation(this, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(String poiName, String address) {
                LogUtils.i("poi" + poiName + address);
            }
        });
    }

    private void handleIntent() {
        // The "isCreatePoi" extra is what sets isShowPoiPage.
        isShowPoiPage = getIntent().getBooleanExtra("isCreatePoi",false);
        isOnlyPoi = getIntent().getBooleanExtra("isOnlyPoi",false);
        isBindPoi = getIntent().getBooleanExtra("isBindPoi",false);
    }

    /**
     * 显示首页
     */
    private void initData() {
        // POI-only mode makes no home request, so the screen stays empty until the first search.
        if(isOnlyPoi){
            layoutBack.setVisibility(View.GONE);
        }else{
            showPageOne();
        }
    }

    /**
     * 显示首页的数据
     */
    private void showPageOne() {
        Call<SceneBean> sceneBeanCall = HttpFactory.getInstance().getScenesRecommend();
        sceneBeanCall.enqueue(new Callback<SceneBean>() {
            @Override
            public void onResponse(Call<SceneBean> call, Response<SceneBean> response) {
                // A non-success response changes nothing and shows no message.
                if(response.isSuccessful()){
                    SceneBean sceneBean = response.body();
                    // Both sections are hidden first and then revealed only if their lists have
                    // items.
                    layoutMostUseOut.setVisibility(View.GONE);
                    layoutNearByOut.setVisibility(View.GONE);
                    // Tagged "current_search" so setFinish can report where the choice came from.
                    currentPoi = new SceneInnerBean(sceneBean.getCurrentSceneId(), sceneBean.getCurrentSceneName(), sceneBean.getCurrentSceneTitle());
                    currentPoi.setType("current_search");
                    // A server name of "now" is treated as having no concrete current scene, so no
                    // current row is added from the server data.
                    if(!"now".equals(sceneBean.getCurrentSceneName())){
                        layoutCurrentOut.setVisibility(View.VISIBLE);
                        layoutCurrent.addView(getView(layoutInflater,currentPoi,false));
                    }else{
                        layoutCurrentOut.setVisibility(View.GONE);
                    }
                    // Outside create-POI mode the current section is always shown and a fresh fix
                    // is requested, which adds or updates the "now" row.
                    if(!isShowPoiPage){
                        layoutCurrentOut.setVisibility(View.VISIBLE);
                        getOnceLocation(ChooseSceneActivity.this);
                    }

                    //最常用
                    recommends = sceneBean.getRecommends();
                    if(recommends != null && !recommends.isEmpty()){
                        layoutMostUseOut.setVisibility(View.VISIBLE);
                        for (int i = 0;i < recommends.size();i ++){
                            SceneInnerBean sceneInnerBean = recommends.get(i);
                            // Each row is tagged with its source ("Common_search" here,
                            // "nearby_search" below) for the analytics map in setFinish.
                            sceneInnerBean.setType("Common_search");
                            View view = getView(layoutInflater,sceneInnerBean,false);
                            layoutMostUse.addView(view);
                        }
                    }

                    //附近
                    List<SceneInnerBean> nearbys = sceneBean.getNearby();
                    if(nearbys != null && !nearbys.isEmpty()){
                        layoutNearByOut.setVisibility(View.VISIBLE);
                        for (int i = 0;i < nearbys.size();i ++){
                            SceneInnerBean sceneInnerBean = nearbys.get(i);
                            sceneInnerBean.setType("nearby_search");
                            View view = getView(layoutInflater,sceneInnerBean,false);
                            layoutNearBy.addView(view);
                        }
                    }

                    // Appended after the flows are built, so nearby scenes appear in the fallback
                    // list but not twice on the home page; if either list is null, recommends is
                    // left as it is.
                    if(recommends != null && nearbys != null){
                        recommends.addAll(nearbys);
                    }
                }
            }

            @Override
            public void onFailure(Call<SceneBean> call, Throwable t) {
                ShowMessage.showToast(mContext, t.getMessage());
                // Even after a failed home load, the location path still runs outside create-POI
                // mode, so the current section can hold just the "now" row.
                if(!isShowPoiPage){
                    layoutCurrentOut.setVisibility(View.VISIBLE);
                    getOnceLocation(ChooseSceneActivity.this);
                }
            }
        });
    }

    /**
     * 显示是哪个地点
     */
    private void getOnceLocation(Context mContext) {
        // The icon spins until the location listener clears the animation.
        if(imageRefresh != null){
            Animation rotate = AnimationUtils.loadAnimation(this,R.anim.rotate_anim);
            if (rotate != null) {
                imageRefresh.startAnimation(rotate);
            } else {
                imageRefresh.setAnimation(rotate);
                imageRefresh.startAnimation(rotate);
            }
        }

        if(tvNowLocation != null){
            tvNowLocation.setText("定位中...");
            // The click is removed while locating so a stale "now" value can't be chosen
            // mid-refresh.
            tvNowLocation.setOnClickListener(null);
        }

        // A fresh client per call, set for a single fix with address and no cache, so a refresh
        // gives a new reading.
        locationClientSingle = new AMapLocationClient(mContext);
        // Captured as final so the listener stops exactly the client that delivered this fix, even
        // if a later refresh has replaced the field.
        final AMapLocationClient client = locationClientSingle;
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setOnceLocation(true);
        locationClientOption.setNeedAddress(true);
        locationClientOption.setLocationCacheEnable(false);
        locationClientSingle.setLocationOption(locationClientOption);

        locationClientSingle.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Stopped and released so this client delivers no further fixes.
                client.stopLocation();
                client.onDestroy();
                // Cleared only if no newer request has replaced the field, so onDestroy still
                // releases that newer client.
                if(locationClientSingle == client){
                    locationClientSingle = null;
                }
                //暂停动画
                if(imageRefresh != null){
                    imageRefresh.clearAnimation();
                }
                if(aMapLocation != null){
                    // A non-zero error code means the fix failed; the first failure builds a row
                    // with a refresh icon for retrying, and the text click is removed so the
                    // failure title can't be returned as a scene.
                    if(aMapLocation.getErrorCode() != 0){
                        if(tvNowLocation == null){
                            View  now = getView(layoutInflater,new SceneInnerBean("cf5a723f-96de-46ef-8dde-88063fa3d5ae",
                                    "now","定位失败"),true);
                            tvNowLocation = (TextView) now.findViewById(R.id.text);
                            layoutCurrent.addView(now);
                            tvNowLocation.setOnClickListener(null);
                        }else{
                            tvNowLocation.setText("定位失败");
                            tvNowLocation.setOnClickListener(null);
                        }
                    }else{
                        final String poiName = aMapLocation.getPoiName();
                        aMapLocation.getAddress();
                        // A "now" row is added when the located POI name differs from the
                        // server's current scene name; an existing row is always updated.
                        if(tvNowLocation != null || currentPoi == null || !currentPoi.getName().equals(poiName)){
                            // The "now" bean uses a fixed id and the name "now", with the located
                            // POI name as its title.
                            final SceneInnerBean now = new SceneInnerBean("cf5a723f-96de-46ef-8dde-88063fa3d5ae","now", poiName);
                            now.setType("current_search");
                            // The first success builds the row, and its click comes from getView;
                            // later fixes reuse the row, replacing its text and rebinding the
                            // click to the new bean.
                            if(tvNowLocation == null){
                                View  view = getView(layoutInflater,now,true);
                                tvNowLocation = (TextView) view.findViewById(R.id.text);
                                layoutCurrent.addView(view);
                            }else{
                                tvNowLocation.setText(poiName);
                                tvNowLocation.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setFinish(now);
                                    }
                                });
                            }
                        }

                        if(!TextUtils.isEmpty(aMapLocation.getLatitude() + "") &&
                                !TextUtils.isEmpty(aMapLocation.getLongitude() + "")){
                            // Coordinates are stored in the session as strings, longitude first
                            // and then latitude.
                            Session.get().setUlngAndUlat(aMapLocation.getLongitude() + "",aMapLocation.getLatitude() + "");
                        }
                    }
                }
            }
        });
        client.startLocation();

    }

    @Override
    public void setViews() {
        layoutInflater = LayoutInflater.from(this);
        toolbar.setImmersed(true);
        // The hint text and the search target both depend on isOnlyPoi.
        toolbar.setSearch(this,isOnlyPoi?"搜索地理位置":"搜索场景名称", new ToolBar.OnSearchCallBack() {
            @Override
            public void doSearch(String content) {
                // Outside POI-only mode an empty query brings back the home page instead of
                // searching; in POI-only mode even an empty query is searched.
                if(TextUtils.isEmpty(content) && !isOnlyPoi){
                    layoutBack.setVisibility(View.VISIBLE);
                }else{
                    if(isOnlyPoi){
                        // The first POI-only search fetches the type list and then searches; later
                        // ones reuse the cached poiSceneTypes.
                        if(TextUtils.isEmpty(poiSceneTypes)){
                            getQueryType(content);
                        }else{
                            doSearchQuery(poiSceneTypes,content);
                        }
                    }else{
                        showPageTwo(content);
                    }
                }
            }

            @Override
            public void begin() {

            }

            @Override
            public void end() {
                // Closing the search restores the home page, except in POI-only mode where it was
                // never shown.
                if(!isOnlyPoi){
                    layoutBack.setVisibility(View.VISIBLE);
                }
            }
        });

        toolbar.setLeftImage();
        toolbar.setOnClick(new ToolBar.OnClick() {
            @Override
            public void doLeft() {
                TCAgent.onEvent(ChooseSceneActivity.this, "切换场景页返回操作");
                ChooseSceneActivity.this.finish();
            }

            @Override
            public void doRight() {

            }
        });

        /** mRecycleView **/
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Both adapters wrap the field lists, so clearing or adding to them plus
        // notifyDataSetChanged updates the view.
        chooseSceneSearchAdapter = new ChooseSceneSearchAdapter(this,lists);
        chooseSceneSearchPoiAdapter = new ChooseSceneSearchPoiAdapter(this,pois);
        chooseSceneSearchPoiAdapter.clearHeaderView();
        chooseSceneSearchPoiAdapter.clearFooterView();
        // The POI tip header is added only when scene search is also available.
        if(!isOnlyPoi){
            chooseSceneSearchPoiAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.scene_item_header_poi_tip,null));
        }
        // The scene adapter is attached first; doSearchQuery swaps in the POI adapter when it has
        // results.
        mRecycleView.getRefreshableView().setAdapter(chooseSceneSearchAdapter);
    }
    /**
     * 显示点击搜索后，级联下拉的场景
     * @param content
     */
    private void showPageTwo(final String content) {
        TCAgent.onEvent(this,"切换场景页搜索操作");
        layoutBack.setVisibility(View.GONE);
        showLoading(this);
        // Asks for a single page of up to 50 scenes; there is no paging beyond it.
        Call<SearchSceneBean> searchSceneBeanCall = HttpFactory.getInstance().getScenesSearch(50, 1, content);
        searchSceneBeanCall.enqueue(new Callback<SearchSceneBean>() {
            @Override
            public void onResponse(Call<SearchSceneBean> call, Response<SearchSceneBean> response) {
                hideLoading();
                // The list is cleared, and the adapter told, before the body is checked.
                lists.clear();
                chooseSceneSearchAdapter.notifyDataSetChanged();
                SearchSceneBean searchSceneBean = response.body();
                if(searchSceneBean != null){
                    // This local string, built from the response's POI scene types, shadows the
                    // field; it feeds only the footer and the direct POI search below.
                    final String poiSceneTypes = getPoiTypes(searchSceneBean.getPoiSceneTypes(), null);
                    if(searchSceneBean.getTotalCount() > 0){
                        lists.clear();
                        if(searchSceneBean.getScenes() != null){
                            for (int i = 0; i < searchSceneBean.getScenes().size(); i++) {
                                SceneInnerBean scene = searchSceneBean.getScenes().get(i);
                                scene.setType("search_search");
                                lists.add(scene);
                            }
                        }

                        // Re-attached because an earlier POI search may have swapped in the POI
                        // adapter.
                        mRecycleView.getRefreshableView().setAdapter(chooseSceneSearchAdapter);
                        chooseSceneSearchAdapter.clearFooterView();
                        chooseSceneSearchAdapter.clearHeaderView();
                        // In create-POI mode a footer lets the user run a POI search with the same
                        // keyword.
                        if(isShowPoiPage){
                            View inflate = LayoutInflater.from(ChooseSceneActivity.this).inflate(R.layout.scene_item_fooder_poi_tip, null);
                            inflate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    doSearchQuery(poiSceneTypes,content);
                                }
                            });
                            chooseSceneSearchAdapter.addFooterView(inflate);
                        }
                        chooseSceneSearchAdapter.notifyDataSetChanged();
                    } else{
                        // With zero results, create-POI mode goes straight to a POI search;
                        // otherwise the recommendations are shown.
                        if(isShowPoiPage){
                            doSearchQuery(poiSceneTypes, content);
                        }else{
                            showRecommends();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchSceneBean> call, Throwable t) {
                hideLoading();
                ShowMessage.showToast(mContext, t.getMessage());
                // A failed search falls back to the recommendation list.
                showRecommends();
            }
        });
    }

    /**
     * 生成地理位置，以及地点地址
     * @param from
     * @param sceneInnerBean
     * @param isHasRefreshImage
     * @return
     */
    @NonNull
    private View getView(LayoutInflater from, final SceneInnerBean sceneInnerBean, boolean isHasRefreshImage) {
        // Builds one flow row whose text click returns the given bean through setFinish; passing
        // true adds a refresh icon that re-runs getOnceLocation.
        View view;
        if(isHasRefreshImage){
            view = from.inflate(R.layout.scene_item_text_view_with_refresh, null);
            // Overwrites imageRefresh, so the spinning icon is always the one on the most recent
            // refresh-bearing row.
            imageRefresh = view.findViewById(R.id.image_refresh);
            view.findViewById(R.id.image_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOnceLocation(ChooseSceneActivity.this);
                }
            });
        }else{
            view = from.inflate(R.layout.scene_item_text_view, null);
        }

        final TextView textView = (TextView) (view.findViewById(R.id.text));
            textView.setText(sceneInnerBean.getTitle());
        // The row shows as selected when the bean is marked selected.
        textView.setSelected(sceneInnerBean.isSelected());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFinish(sceneInnerBean);
            }
        });
        return view;
    }
    /**
     * 关闭当前页，切换场景返回给上一个页面
     * @param sceneInnerBean 当前选中的场景
     */
    private void setFinish(SceneInnerBean sceneInnerBean) {
        AppUtils.hideSoftKeybord(this);
        Intent intent = new Intent();
        // A null bean still finishes with RESULT_OK and an empty intent; otherwise an analytics
        // event records the scene's type, named by whether this is create-POI mode.
        if(sceneInnerBean != null){
            intent.putExtra("sceneInnerBean",sceneInnerBean);
            Map<String, Object> map = new HashMap<>();
            map.put("场景类型", sceneInnerBean.getType());
            TCAgent.onEvent(this, isShowPoiPage ? "创建场景号切换场景" : "首页点击切换场景", "场景类型" ,map);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setListeners() {
        // POI taps go through the server check in updateNewPoi before anything is returned.
        chooseSceneSearchPoiAdapter.setOnItemClickListener(new SlideRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int posotion) {
                //选择创建新的POI
                updateNewPoi(posotion);
            }
        });
        chooseSceneSearchAdapter.setOnItemClickListener(new SlideRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int posotion) {
                // The position indexes lists directly.
                SceneInnerBean sceneInnerBean = (SceneInnerBean) lists.get(posotion);
                setFinish(sceneInnerBean);
            }
        });
    }

    /**
     * 进入创建POI页面
     * @param posotion
     */
    private void updateNewPoi(int posotion) {
        // The loading dialog opened here is dismissed in both callbacks of
        // checkIsPoiAlreadyCreate.
        showLoading(this);
        final PoiItem poiItem = pois.get(posotion).getPoiItem();
        checkIsPoiAlreadyCreate(poiItem);
    }

    /**
     * 通过 poiId 查看是否已存在对应场景
     * @param poiItem
     */
    private void checkIsPoiAlreadyCreate(final PoiItem poiItem) {
        // Asks the server for scenes already linked to this POI id.
        Call<SearchSceneBean> sevnseBean = HttpFactory.getInstance().checkPoiScenes(poiItem.getPoiId());
        sevnseBean.enqueue(new Callback<SearchSceneBean>() {
            @Override
            public void onResponse(Call<SearchSceneBean> call, Response<SearchSceneBean> response) {
                hideLoading();
                if(response.isSuccessful() && response.body() != null){
                    // When scenes exist only the first one is offered.
                    if(!response.body().getScenes().isEmpty()){
                        final SceneInnerBean sceneInnerBean = response.body().getScenes().get(0);

                        // In bind mode the dialog offers only to continue binding; otherwise it
                        // offers to create a new scene or use the existing one.
                        if(isBindPoi){
                            bindTriger(sceneInnerBean,poiItem);
                        }else{
                            buttonDialog = new ButtonDialog(ChooseSceneActivity.this,
                                    "所选位置已：" + sceneInnerBean.getTitle() + "，您可以直接使用或创建新的场景", "创建场景", false);
                            buttonDialog.setRightListener(new OnButtonClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The new scene comes back in onActivityResult under
                                    // CREATE_POI_SCENE.
                                    startActivityForResult(new Intent(ChooseSceneActivity.this, AddBaseSceneActivity.class).putExtra("poiItem", poiItem),//
                                            CREATE_POI_SCENE);
                                }
                            });
                            buttonDialog.setLeftShowAndListener("直接使用", new OnButtonClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setFinish(sceneInnerBean);
                                }
                            });
                            buttonDialog.show();
                        }
                    }else{
                        // With no linked scene, bind mode returns the POI at once, while other
                        // modes require creating a scene first.
                        if(isBindPoi){
                            beginBindTriger(poiItem);
                        }else{
                            buttonDialog = new ButtonDialog(ChooseSceneActivity.this, "所选位置暂无对应场景，请先创建", "创建场景", false);
                            buttonDialog.setRightListener(new OnButtonClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(ChooseSceneActivity.this, AddBaseSceneActivity.class).putExtra("poiItem", poiItem),//
                                            CREATE_POI_SCENE);
                                }
                            });
                            buttonDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchSceneBean> call, Throwable t) {
                hideLoading();
                ShowMessage.showToast(ChooseSceneActivity.this, t.getMessage());
            }
        });
    }

    //第一次绑定点位
    private void beginBindTriger(PoiItem poiItem) {
        // Returns the POI under "poiItem" instead of "sceneInnerBean", which is how the caller
        // tells a bind result from a scene choice.
        Intent intent = new Intent();
        intent.putExtra("poiItem", poiItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    //已存在
    private void bindTriger(SceneInnerBean sceneInnerBean, final PoiItem poiItem) {
        buttonDialog =new ButtonDialog(ChooseSceneActivity.this,
                "所选位置已被绑定场景："+sceneInnerBean.getTitle()+"，您可以直接使用或继续绑定","继续绑定",false);
        // Only the right button gets a listener here, and it returns the POI through
        // beginBindTriger.
        buttonDialog.setRightListener(new OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                beginBindTriger(poiItem);
            }
        });
        buttonDialog.show();
    }


    /**
     * 通过地图API去搜索POI点 查找和输入位置
     * @param type
     * @param searchKey
     */
    protected void doSearchQuery(String type, final String searchKey) {
        showLoading(this);
        // Keyword search with the joined type string and an empty city, limited to the city and to
        // 50 results.
        query = new PoiSearch.Query(searchKey, type, "");
        query.setCityLimit(true);
        query.setPageSize(50);
        poiSearch = new PoiSearch(this, query);
        //设置搜索回调监听
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                hideLoading();
                // Non-empty results replace pois, are sorted by DistinctPoiItem's ordering and
                // shown with the POI adapter; a null or empty result falls back to showRecommends.
                if (poiResult != null && poiResult.getPois().size() > 0) {
                    pois.clear();
                    for (PoiItem poiItem : poiResult.getPois()) {
                        pois.add(new DistinctPoiItem(poiItem));
                    }
                    Collections.sort(pois);
                    mRecycleView.getRefreshableView().setAdapter(chooseSceneSearchPoiAdapter);
                    chooseSceneSearchPoiAdapter.notifyDataSetChanged();
                } else {
                    //显示常用和附近的数据
                    showRecommends();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                hideLoading();
                LogUtils.i(poiItem.toString());
            }
        });
        poiSearch.searchPOIAsyn();

    }
    /**
     * Joins titles with "|": titles A, B and C give "A|B|C", and an empty list gives "". The first
     * list wins when it is non-null. Because emptiness of the running string is what gets tested,
     * titles "" then "B" give "B" with no leading separator.
     */
    private String getPoiTypes(List<SceneInnerBean> poiSceneTypes, List<SearchSceneTypeBean.SceneInnerTypeBean> sceneTypes){
        String poiSceneTypeNames = "";
        if(poiSceneTypes != null){
            for (int i = 0; i < poiSceneTypes.size(); i++) {
                String title = poiSceneTypes.get(i).getTitle();
                if(TextUtils.isEmpty(poiSceneTypeNames)){
                    poiSceneTypeNames = title;
                }else{
                    poiSceneTypeNames = poiSceneTypeNames + "|" + title;
                }
            }
        }else{
            for (int i = 0; i < sceneTypes.size(); i++) {
                String title = sceneTypes.get(i).getTitle();
                if(TextUtils.isEmpty(poiSceneTypeNames)){
                    poiSceneTypeNames = title;
                }else{
                    poiSceneTypeNames = poiSceneTypeNames + "|" + title;
                }
            }
        }
        return poiSceneTypeNames;
    }

    /**
     * 搜索不到
     */
    private void showRecommends() {
        // POI-only mode just empties the POI list; otherwise recommends, with nearby appended, is
        // shown under a "no results" header, and nothing changes if the home data never loaded.
        if(isOnlyPoi){
            pois.clear();
            chooseSceneSearchPoiAdapter.notifyDataSetChanged();
        }else{
            if(this.recommends != null){
                lists.clear();
                lists.addAll(recommends);
                mRecycleView.getRefreshableView().setAdapter(chooseSceneSearchAdapter);
                chooseSceneSearchAdapter.clearHeaderView();
                chooseSceneSearchAdapter.clearFooterView();
                chooseSceneSearchAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.scene_item_header_there_no, null));
                chooseSceneSearchAdapter.notifyDataSetChanged();
            }
        }

    }
    /**
     * Setting the field to null makes the next showLoading build a new dialog.
     */
    private void hideLoading() {
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }
    private void showLoading(Activity context) {
        if(context == null)return;
        // Reuses an existing dialog and never shows it twice.
        if (dialog == null) {
            dialog = new CustomDialog(context, R.style.Custom_Progress, true);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page start and end events are paired only outside create-POI mode, matching onResume.
        if(!isShowPoiPage){
            TCAgent.onPageEnd(this, "切换场景页");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases a location client whose fix is still pending.
        if(locationClientSingle != null){
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isShowPoiPage){
            TCAgent.onPageStart(this, "切换场景页");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scene-creation result is handled; the created scene's id, title and status are
        // wrapped in a bean with an empty name and returned through setFinish.
        if(resultCode == RESULT_OK){
            if(requestCode == CREATE_POI_SCENE){
                CpSence cpSence = (CpSence) data.getSerializableExtra("cpScene");
                if(cpSence != null){
                    SceneInnerBean sceneInnerBean = new SceneInnerBean(cpSence.getId(), "", cpSence.getTitle());
                    sceneInnerBean.setSceneStatus(cpSence.getSceneStatus());
                    setFinish(sceneInnerBean);
                }
            }
        }
    }


    /**
     * 获取地理位置类型
     * @param content
     */
    public void getQueryType(final String content) {
        showLoading(this);
        Call<SearchSceneTypeBean> call = HttpFactory.getInstance().getScenesSearchType();
        call.enqueue(new Callback<SearchSceneTypeBean>() {
            @Override
            public void onResponse(Call<SearchSceneTypeBean> call, Response<SearchSceneTypeBean> response) {
                hideLoading();
                // If the body or its types are missing, poiSceneTypes keeps its previous value and
                // the POI search still runs.
                if(response.body() != null && response.body().getSceneTypes() != null){
                    List<SearchSceneTypeBean.SceneInnerTypeBean> sceneTypes = response.body().getSceneTypes();
                    poiSceneTypes = getPoiTypes(null, sceneTypes);
                }
                doSearchQuery(poiSceneTypes, content);
            }

            @Override
            public void onFailure(Call<SearchSceneTypeBean> call, Throwable t) {
                hideLoading();
                ShowMessage.showToast(mContext, t.getMessage());
                // A failed type request falls back to showRecommends, which in POI-only mode
                // clears the POI list.
                showRecommends();
            }
        });
    }

}
