/*
 * Builds the featured home screen from a server list of sections. onViewCreated either shows a
 * location prompt dialog or starts loading at once. getNetwork checks connectivity, initData
 * fetches FineData through Retrofit, and setData rebuilds the content container by matching each
 * section's id. Weather fills fixed header views, and brand, local and recommend sections add
 * native views. Shop and member sections render Weex bundles through two WXSDKInstance fields,
 * which are destroyed on each rebuild and in onDestroy. Most taps go through startWeb, which picks
 * a screen from a route string; shop entries first request a token when the user is logged in.
 */
package com.welrolio.cloud.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.NotificationsUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.banner.Banner;
import com.cloud.lashou.widget.banner.listener.OnBannerListener;
import com.cloud.lashou.widget.banner.loader.ImageLoader;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshScrollView;
import com.cloud.lashou.widget.tab.MyListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.Week.WeexPublicActivity;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.jsbridge.ShopActivity;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreData;
import com.welrolio.cloud.main.finedapter.LocalAdapter;
import com.welrolio.cloud.main.fineentity.BrandInfo;
import com.welrolio.cloud.main.fineentity.BrandLink;
import com.welrolio.cloud.main.fineentity.Brands;
import com.welrolio.cloud.main.fineentity.FineAdvs;
import com.welrolio.cloud.main.fineentity.FineData;
import com.welrolio.cloud.main.fineentity.FineServants;
import com.welrolio.cloud.main.fineentity.FineShopConTententDatum;
import com.welrolio.cloud.main.fineentity.FineShopServants;
import com.welrolio.cloud.main.fineentity.FineserveShopContent;
import com.welrolio.cloud.main.fineentity.LocalInfo;
import com.welrolio.cloud.main.fineentity.RecommendInfo;
import com.welrolio.cloud.main.fineentity.ShopInfo;
import com.welrolio.cloud.main.fineentity.StartShop;
import com.welrolio.cloud.main.fineentity.Weather;
import com.welrolio.cloud.main.happylocal.HappyLocalActivity;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.routing.WebActivity;
import com.welrolio.cloud.main.servicecates.servant.Options;
import com.welrolio.cloud.main.views.WelrolioPushMultiDialogRound;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.permission.CheckPermission;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * @className: FineFragment
 * @description:精选页面
 */
@Deprecated
public class FineFragment extends BaseFragment {
    
    /**
     * Prompt text for the location dialog built in onViewCreated. The dialog is shown only when
     * the location permission check returns true.
     */
    private static final String DialogContent = "大牌限时秒杀进行中，将“设置->隐私->定位->示例应用”设置为“使用期间”，您将快于您的小伙伴看到周边的优惠";
    /**
     * Weex bundle rendered into each yx_shop section; setData appends a time query to it on every
     * render.
     */
    private static final String SHOP_URL = "https://cdn.example/txls/txls_weex/dist/v0.0.1/delightShop.weex.js";
    /**
     * Weex bundle rendered into each yx_member section, with the same time query appended as for
     * the shop bundle.
     */
    private static final String MEMBER_URL = "https://cdn.example/txls/txls_weex/dist/v0.0.1/delight.weex.js";

    /**
     * Holds one instance only: if a response has several yx_shop sections, each later one destroys
     * and replaces the earlier instance in this field.
     */
    private WXSDKInstance storeWX;
    /**
     * Same single-instance rule as storeWX, for yx_member sections.
     */
    private WXSDKInstance memberWX;

    @BindView(R.id.refresh_layoput)
    PullToRefreshScrollView refresh_layoput;//下拉刷新控件
    @BindView(R.id.search_ll)
    LinearLayout search_ll;//标题搜索栏
    @BindView(R.id.get_data)
    View get_data;//加载失败布局
    @BindView(R.id.weather_ll)
    LinearLayout weather_ll;//天气模块
    /**
     * Container that setData empties and refills with one inflated view per brand, shop, member,
     * local and recommend section, in the order the server lists them.
     */
    @BindView(R.id.fine_content)
    LinearLayout fine_content;
    @BindView(R.id.weather_rl)
    RelativeLayout weather_rl;
    @BindView(R.id.weather_tv)
    TextView weather_tv;
    @BindView(R.id.weather_iv)
    ImageView weather_iv;
    @BindView(R.id.temperature_tv)
    TextView temperature_tv;
    @BindView(R.id.pollution_tv)
    TextView pollution_tv;
    /**
     * Last response body. It is null until a response arrives, and becomes null again when a
     * response has no body, which lets onResume retry.
     */
    private FineData data;
    private int index;
    private CheckPermission checkPermission;
    private WelrolioPushMultiDialogRound dialog;
    /**
     * Set to 1 only when the second dialog button starts a permission request; onResume then loads
     * data if none is held yet. It stays 0 in every other path.
     */
    private int DataType = 0;
    public static final int REQUEST_CODE_LOGIN = 1001;

    /**
     * Stores the index in the arguments bundle, which onCreate reads back.
     */
    public static FineFragment newInstance(int index) {
        FineFragment myFragment = new FineFragment();
        Bundle args = new Bundle();
        args.putInt("index",index);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created through newInstance.
        // A saved state then overrides the argument, with 0 as the default if the key is missing.
        index = getArguments().getInt("index");
        if(savedInstanceState!=null){
            index = savedInstanceState.getInt("index",0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the return from the permission request started by the dialog: loading happens
        // here instead of in the dialog handler. The null check on data stops later resumes from
        // reloading. Any open dialog is closed on every resume.
        if(DataType==1&&data==null){
            getNetwork();
        }
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 刷新时允许滚动
        refresh_layoput.setScrollingWhileRefreshingEnabled(true);
        // Only pull-down is handled. It calls initData directly, skipping the connectivity check
        // in getNetwork.
        refresh_layoput.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        //设置标题栏背景渐变色
        search_ll.setBackgroundResource(R.mipmap.ease_title_bg);
        // mutate() gives this view its own drawable state, so setting alpha 0 leaves other users
        // of the same resource unchanged. The title bar starts fully transparent.
        search_ll.getBackground().mutate().setAlpha(0);
        // The failure layout doubles as a retry button.
        get_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetwork();
            }
        });
        checkPermission = CheckPermission.getInstance(getContext());
        // When the check returns true, loading waits for a choice in the dialog; otherwise it
        // starts at once.
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_LOCATION)) {
            dialog = new WelrolioPushMultiDialogRound(getActivity(), R.style.MyDialogStyleBottom, R.mipmap.img_location_tip,
                    DialogContent,
                    "取消", "去设置", new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // First button: loads data right away and closes the dialog without any
                    // permission request.
                    getNetwork();
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Second button: marks that onResume should load data, then starts the
                    // permission request from this fragment. The dialog stays open until onResume
                    // or onActivityResult dismisses it.
                    DataType = 1;
                    NotificationsUtils.requestPermission(FineFragment.this);
                }
            });
            dialog.show();
        } else {
            getNetwork();
        }

    }

    /**
     * With no network, only the failure layout is shown and no request is sent; a tap on that
     * layout calls this method again.
     */
    private void getNetwork(){
        if(AppUtils.isNetworkAvailable(getActivity())) {
            initData();
        } else {
            get_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled, and its result only closes the location dialog if one
        // was created.
        if (requestCode == 10010) {
            if (dialog !=null){
                dialog.dismiss();
            }
        }
    }

    //获取精选页面数据
    private void initData() {
        // The response handler hides the failure layout and ends the refresh before it checks the
        // body. An empty body or a list without sections therefore leaves the old content in place
        // and shows no message. The failure handler shows a toast and also hides the failure
        // layout, so no retry view appears after a failed request.
        HttpFactory.getInstance().getFineData().enqueue(new Callback<FineData>() {
                    @Override
                    public void onResponse(Call<FineData> call, Response<FineData> response) {
                        get_data.setVisibility(View.GONE);
                        data = response.body();
                        refresh_layoput.onRefreshComplete();
                        if (data == null || data.getServants() == null || data.getServants().size()==0) {
                            return;
                        }
                        setData(data);
                    }

                    @Override
                    public void onFailure(Call<FineData> call, Throwable t) {
                        ShowMessage.showToast(context, "加载失败");
                        get_data.setVisibility(View.GONE);
                        refresh_layoput.onRefreshComplete();
                    }
                },
                false);

    }

    //根据网络返回的json数据设置ui
    private void setData(FineData data) {
        // Each call starts from an empty container, so a pull-to-refresh rebuilds every section
        // instead of appending. Each servant is compared against fixed ids, and an id that matches
        // none adds nothing. Only the weather branch checks for missing content; the other
        // branches read the datum chain directly.
        fine_content.removeAllViews();
        for (FineServants serve : data.getServants()) {
            // A new Gson is built for each servant. It parses the section's datum, which arrives
            // as a JSON string nested inside the response.
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            // Weather writes into the fixed header views instead of adding a view to the
            // container. For a temperature of 25 the label reads 25°, and the city and status are
            // joined by one space.
            if (serve.getId().equals("yx_weather")) {
                if (serve.getContent()==null||serve.getContent().getContentDatum()==null||TextUtils.isEmpty(serve.getContent().getContentDatum().getDatum())){
                    continue;
                }
                final Weather weather = gson.fromJson(serve.getContent().getContentDatum().getDatum(), Weather.class);
                temperature_tv.setText(weather.getTemperature() + "°");
                pollution_tv.setText(weather.getAirQuality());
                weather_tv.setText(weather.getCityName()+" "+weather.getWeatherStatus());
                Glide.with(this).load(weather.getIcon()).into(weather_iv);//加载天气的小图标
            }
            if(serve.getId().equals("yx_brand")){
                // Each brand becomes one image in the horizontal gallery. A tap passes the brand's
                // route and URL to startWeb with a fixed title.
                final BrandInfo brandInfo = gson.fromJson(serve.getContent().getContentDatum().getDatum(), BrandInfo.class);
                final ArrayList<Brands> brands = brandInfo.getBrands();
                View view = View.inflate(getActivity(),R.layout.layou_fine_brands,null);
                HorizontalScrollView brand_list = (HorizontalScrollView) view.findViewById(R.id.brand_list);
                LinearLayout id_gallery = (LinearLayout) view.findViewById(R.id.id_gallery);
                // The gallery is freshly inflated, so this only clears children that the layout
                // file itself declares.
                id_gallery.removeAllViews();
                for (final Brands brand:brands) {
                    View advsItem = View.inflate(getActivity(), R.layout.brand_item, null);
                    ImageView brand_iv = (ImageView) advsItem.findViewById(R.id.brand_iv);
                    Glide.with(getActivity()).load(brand.getImg()).into(brand_iv);
                    brand_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startWeb(brand.getLink().getRoute(),brand.getLink().getOptions().getUrlString(),"悦企业");
                        }
                    });
                    id_gallery.addView(advsItem);
                }
                fine_content.addView(view);
            }
            if (serve.getId().equals("yx_shop")) {

                // The datum is repacked into the JSON that the Weex page below receives as its
                // initial data.
                String shopData = setShopWXData(serve, gson);

                //每个模块的父容器
                View view = View.inflate(getActivity(), R.layout.layou_fine_shop, null);
                final FrameLayout store_content_fl = (FrameLayout) view.findViewById(R.id.store_content_fl);
                TextView happy_local_tv = (TextView) view.findViewById(R.id.happy_local_tv);
                happy_local_tv.setText(serve.getTitle());
                LinearLayout item_title = (LinearLayout) view.findViewById(R.id.item_title);
                // Tapping the header opens the shop. A logged-in user with user info first
                // requests a token, and the page opens only if the returned token is non-empty, so
                // a failed request opens nothing. Other users open the shop URL with no token or
                // member id.
                item_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Session.get(getActivity()).isLogin() && Session.get(getActivity()).getUserInfo()!=null) {
                            HttpFactory.getInstance().startShop(Session.get(getActivity()).getUserInfo().getId()).enqueue(new Callback<StartShop>() {
                                @Override
                                public void onResponse(Call<StartShop> call, Response<StartShop> response) {
                                    if (response.body() != null && !TextUtils.isEmpty(response.body().getToken())) {
                                        startActivity(new Intent(getActivity(), ShopActivity.class)
                                                .putExtra("shopToken",response.body().getToken())
                                                .putExtra("userId",response.body().getMemberId())
                                                .putExtra("URL",serve.getLink().getOptions().getUrlString()));
                                    }
                                }

                                @Override
                                public void onFailure(Call<StartShop> call, Throwable t) {

                                }
                            },false);
                        } else {
                            startActivity(new Intent(getActivity(), ShopActivity.class).putExtra("URL",serve.getLink().getOptions().getUrlString()));
                        }
                    }
                });
                // Each rebuild destroys the previous instance before replacing it. onDestroy
                // destroys the instance the field holds at that moment.
                if (storeWX != null) {
                    storeWX.destroy();
                }
                storeWX = new WXSDKInstance(getActivity());
                storeWX.registerRenderListener(new IWXRenderListener() {
                    @Override
                    public void onViewCreated(WXSDKInstance instance, View view) {
                        //获取weex页面渲染出的view并添加到容器中
                        store_content_fl.addView(view);
                    }

                    @Override
                    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

                        //weex页面渲染成功

                    }

                    @Override
                    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

                    }

                    @Override
                    public void onException(WXSDKInstance instance, String errCode, String msg) {

                        //weex页面渲染失败
                    }
                });

                // Appending the current time in milliseconds makes the URL differ on each render,
                // as ?data= followed by that count.
                String data_str = SHOP_URL + "?data=" + System.currentTimeMillis();
                // The rendered root view arrives later through onViewCreated of the listener
                // above, which adds it to this section's frame. This listener ignores render
                // errors.
                storeWX.renderByUrl("StorePage", data_str,null, shopData, WXRenderStrategy.APPEND_ONCE);

                fine_content.addView(view);
            }
            if (serve.getId().equals("yx_member")) {

                // Same repacking as the shop section, passed to the member Weex page.
                String memberData = setShopWXData(serve, gson);

                View view = View.inflate(getActivity(), R.layout.layou_fine_shop, null);
                TextView happy_local_tv = (TextView) view.findViewById(R.id.happy_local_tv);
                happy_local_tv.setText(serve.getTitle());
                happy_local_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL defaults to a single space when the section has none. Both
                        // branches ask the server for the points-mall address and open it in
                        // WebActivity only when a body arrives. The logged-out request passes a
                        // single space as the user id and also sets the page title.
                        String url = " ";
                        if (!TextUtils.isEmpty(serve.getLink().getOptions().getUrlString())) {
                            url = serve.getLink().getOptions().getUrlString();
                        }
                        // mSession comes from the base class, while the user id is read through
                        // Session.get.
                        if(mSession.isLogin()) {
                            HttpFactory.getInstance().getScoreShop(Session.get(FineFragment.this.getActivity()).getUserInfo().getId(), url).enqueue(new Callback<ScoreData>() {
                                @Override
                                public void onResponse(Call<ScoreData> call, Response<ScoreData> response) {
                                    if (response.body() != null) {
                                        startActivity(new Intent(getActivity(), WebActivity.class).putExtra("banner_url",response.body().getUrl()));
                                    }
                                }

                                @Override
                                public void onFailure(Call<ScoreData> call, Throwable t) {

                                }
                            }, false);
                        }else {
                            HttpFactory.getInstance().getScoreShop(" ", url).enqueue(new Callback<ScoreData>() {
                                @Override
                                public void onResponse(Call<ScoreData> call, Response<ScoreData> response) {
                                    if (response.body() != null) {
                                        startActivity(new Intent(getActivity(), WebActivity.class).putExtra("banner_url",response.body().getUrl()).putExtra("title","积分商城"));
                                    }
                                }

                                @Override
                                public void onFailure(Call<ScoreData> call, Throwable t) {

                                }
                            }, false);
                        }
                    }
                });
                final FrameLayout store_content_fl = (FrameLayout) view.findViewById(R.id.store_content_fl);
                if (memberWX != null) {
                    memberWX.destroy();
                }
                memberWX = new WXSDKInstance(getActivity());
                memberWX.registerRenderListener(new IWXRenderListener() {
                    @Override
                    public void onViewCreated(WXSDKInstance instance, View view) {
                        // A View can have only one parent, and addView throws if the view already
                        // has one, so the rendered view is detached first.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        //获取weex页面渲染出的view并添加到容器中
                        store_content_fl.addView(view);
                    }

                    @Override
                    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                        //weex页面渲染成功
                    }

                    @Override
                    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

                    }

                    @Override
                    public void onException(WXSDKInstance instance, String errCode, String msg) {

                        // Unlike the shop listener, this one logs the code and message of a render
                        // error.
                        LogUtils.i(errCode + msg);//weex页面渲染失败
                    }
                });

                String data_str = MEMBER_URL + "?data=" + System.currentTimeMillis();
                memberWX.renderByUrl("memberPage", data_str, null, memberData, WXRenderStrategy.APPEND_ONCE);

                fine_content.addView(view);
            }
            if (serve.getId().equals("yx_local")) {
                // The datum is parsed into a list for the adapter and also kept as the raw JSON
                // string. The header tap hands that string to HappyLocalActivity along with the
                // section title.
                final ArrayList<LocalInfo> localInfo = gson.fromJson(serve.getContent().getContentDatum().getDatum(), new TypeToken<ArrayList<LocalInfo>>() {
                    }.getType());
                final String localData = serve.getContent().getContentDatum().getDatum();
                View view = View.inflate(getActivity(), R.layout.layou_local, null);
                TextView happy_local_tv = (TextView) view.findViewById(R.id.happy_local_tv);
                happy_local_tv.setText(serve.getTitle());
                LinearLayout item_title = (LinearLayout) view.findViewById(R.id.item_title);
                item_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), HappyLocalActivity.class).putExtra("localData",localData).putExtra("title",serve.getTitle()));
                    }
                });
                MyListView local_list = (MyListView) view.findViewById(R.id.local_list);
                LocalAdapter localAdapter = new LocalAdapter(getActivity(), localInfo);
                local_list.setAdapter(localAdapter);
                // The position indexes localInfo directly, so it relies on the adapter showing the
                // list in the same order. Taps go through startWeb with an empty title.
                local_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startWeb(localInfo.get(position).getLink().getRoute(), localInfo.get(position).getLink().getOptions().getUrlString(), "");
                    }
                });
                fine_content.addView(view);
            }
            if(serve.getId().equals("yx_recommend")){
                final RecommendInfo recommendInfo = gson.fromJson(serve.getContent().getContentDatum().getDatum(), RecommendInfo.class);
                View view = View.inflate(getActivity(), R.layout.layout_recommend, null);
                TextView happy_local_tv = (TextView) view.findViewById(R.id.happy_local_tv);
                happy_local_tv.setText(serve.getTitle());
                // The header tap routes through the section's own link rather than an ad's link.
                happy_local_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startWeb(serve.getLink().getRoute(),serve.getLink().getOptions().getUrlString(),"");
                    }
                });
                LinearLayout recommend_ll = (LinearLayout) view.findViewById(R.id.recommend_ll);
                recommend_ll.removeAllViews();

                // urls and advs keep the same order: urls[i] is the icon of advs[i], so a banner
                // click at position i resolves to the matching ad.
                final List<String> urls=new ArrayList<String>();
                final List<FineAdvs> advs = recommendInfo.getAdvs();
                for(FineAdvs fneAdvs:advs){
                    urls.add(fneAdvs.getIcon());
                }

                final Banner banner = new Banner(context);

                // 120 dp is converted to pixels for the current screen. At density 3.0 this gives
                // 360 px, at 2.0 it gives 240 px, and the int cast drops any fraction.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,120,getResources().getDisplayMetrics()));
                banner.setLayoutParams(params);
                //设置图片加载器
                banner.setImages(urls).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView, int positon) {
                        // Each path is one of the String icon URLs from urls; the default image
                        // resource is passed along with it.
                        PictureUtils.showImageView(context,R.mipmap.default_img,(String) path,imageView);
                    }
                }).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(View v, int position) {
                        final FineAdvs fineAdvs = advs.get(position);
                        if(fineAdvs!=null){
                            // An ad that needs login sends a logged-out user to FastLoginActivity
                            // and stops there. Otherwise the ad opens only when both its link and
                            // that link's options are present.
                            if (fineAdvs.isNeedLogin() && (!Session.get().isLogin())) {
                                startActivity(new Intent(v.getContext(), FastLoginActivity.class));
                            } else {
                                BrandLink brandLink = fineAdvs.getLink();
                                if (brandLink!=null){
                                    Options options = brandLink.getOptions();
                                    if (options!=null){
                                        startWeb(brandLink.getRoute(),options.getUrlString(),"");
                                    }
                                }
                            }
                        }

                    }
                }).start();
                recommend_ll.addView(banner);

                fine_content.addView(view);
            }
        }
    }

    /**
     * Parses the section's datum string into a ShopInfo and nests it back under content,
     * contentDatum and datum in a new FineShopServants copied from the section's fields. The
     * resulting JSON therefore carries the datum as an object, not a string. The second setName
     * call replaces the name with the title.
     */
    private String setShopWXData(FineServants data, Gson gson) {
        ShopInfo shopInfo = gson.fromJson(data.getContent().getContentDatum().getDatum(), new TypeToken<ShopInfo>() {
        }.getType());
        FineShopServants mData = new FineShopServants();
        mData.setCategoryId(data.getCategoryId());
        mData.setIcon(data.getIcon());
        mData.setId(data.getId());
        mData.setName(data.getName());
        mData.setName(data.getTitle());
        FineserveShopContent mContent = new FineserveShopContent();
        FineShopConTententDatum mDatum = new FineShopConTententDatum();
        mDatum.setDatum(shopInfo);
        mContent.setContentDatum(mDatum);
        mData.setContent(mContent);
        return new Gson().toJson(mData);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves index so that onCreate can restore it over the argument after the fragment is
        // recreated.
        outState.putInt("index", index);
    }

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_fine;
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Destroys both Weex instances still held. Instances replaced earlier in setData were
        // already destroyed there.
        super.onDestroy();
        if (storeWX != null) {
            storeWX.destroy();
        }
        if (memberWX != null) {
            memberWX.destroy();
        }
    }

    /**
     * Chooses a screen from the route. H5 opens WebActivity with the URL, weex opens
     * WeexPublicActivity with the title and URL, and LSMall opens the shop, first fetching a token
     * when logged in. Any other route does nothing, and only the weex route uses title. route must
     * be non-null for the first comparison; the LSMall comparison is written to tolerate null.
     */
    public void startWeb(String route,String urlString,String title){
        if (route.equals("H5")){
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("banner_url",urlString);
            getActivity().startActivity(intent);
        }else if (route.equals("weex")) {
            Intent intent = new Intent(getActivity(), WeexPublicActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("url",urlString);
            getActivity().startActivity(intent);
        }else if("LSMall".equals(route)) {
            // Same token flow as the shop section header, except that from_type is set to 2 on
            // both the token path and the logged-out path.
            if (Session.get(getActivity()).isLogin()) {
                HttpFactory.getInstance().startShop(Session.get(getActivity()).getUserInfo().getId()).enqueue(new Callback<StartShop>() {
                    @Override
                    public void onResponse(Call<StartShop> call, Response<StartShop> response) {
                        if (response.body() != null && !TextUtils.isEmpty(response.body().getToken())) {
                            getActivity().startActivity(new Intent(getActivity(), ShopActivity.class)
                                    .putExtra("shopToken",response.body().getToken())
                                    .putExtra("userId",response.body().getMemberId())
                                    .putExtra("from_type","2")
                                    .putExtra("URL",urlString));
                        }
                    }

                    @Override
                    public void onFailure(Call<StartShop> call, Throwable t) {

                    }
                },false);

            } else {
                getActivity().startActivity(new Intent(getActivity(), ShopActivity.class).putExtra("from_type","2").putExtra("URL",urlString));
            }
        }

    }
}
