/*
 * Shows the account tab: it switches between logged-out and logged-in layouts, loads the profile,
 * credit balance and order-count badges from the server, and sends taps to the account screens.
 * initViews is the single refresh path. It runs on resume, when the fragment is shown again and on
 * pull-down, and it starts the badge request through initDots before the profile and credit
 * requests. A tap that needs an account while logged out starts the login screen for a result with
 * a request code, and onActivityResult maps that code back to the screen the user wanted. The
 * fields dotBea and loginOrderType carry state from earlier requests and taps into those later
 * launches.
 */
package com.welrolio.cloud.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshScrollView;
import com.cloud.lashou.widget.recycle.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.jsbridge.ShopActivity;
import com.welrolio.cloud.main.AboutAccout.AssistantActivity;
import com.welrolio.cloud.main.AboutAccout.MyCouponActivity;
import com.welrolio.cloud.main.AboutAccout.MyScoreActivity;
import com.welrolio.cloud.main.AboutAccout.OrderListActivity;
import com.welrolio.cloud.main.AboutAccout.PersonInfoActivity;
import com.welrolio.cloud.main.AboutAccout.SettingActivity;
import com.welrolio.cloud.main.AboutAccout.entity.DotBeas;
import com.welrolio.cloud.main.AboutAccout.entity.HttpUrlSetActivity;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreData;
import com.welrolio.cloud.main.cplace.CpSenceActivity;
import com.welrolio.cloud.main.fineentity.StartShop;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.routing.WebActivity;
import com.welrolio.cloud.main.scene.MyFollowActivity;
import com.welrolio.cloud.main.scene.MyHomeActivity;
import com.welrolio.cloud.utils.ConstantValues;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的Fragment
 */
public class MyFragment extends BaseFragment implements InitViews, View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.iv_news)
    RelativeLayout iv_news;
    @BindView(R.id.iv_user_headimg)
    CircleImageView headImg;
    @BindView(R.id.tv_user_name)
    TextView mUerName;
    @BindView(R.id.rl_process_order)
    RelativeLayout rl_process_order;
    @BindView(R.id.rl_myorder)
    RelativeLayout rl_myorder;
    @BindView(R.id.mine_scroll)
    PullToRefreshScrollView mRefreshScrollView;
    @BindView(R.id.rl_evaluation_order)
    RelativeLayout rl_evaluation_order;
    @BindView(R.id.rl_kefu)
    RelativeLayout rl_kefu;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_collection)
    TextView tv_collection;
    @BindView(R.id.tv_merchant)
    View vMerchant;
    @BindView(R.id.tv_my_score)
    TextView tv_my_score;

    @BindView(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;

    @BindView(R.id.tv_dot_process)
    TextView tv_dot_process;
    @BindView(R.id.tv_dot_unevaluation)
    TextView tv_dot_unevaluation;

    @BindView(R.id.layout_unlogin)
    LinearLayout layout_unlogin;
    @BindView(R.id.layout_logined)
    RelativeLayout layout_logined;

    @BindView(R.id.my_scene)
    View myScene;
    @BindView(R.id.my_home)
    View myHome;
    @BindView(R.id.my_assistant)
    View myAssistant;
    @BindView(R.id.my_followed)
    View myFollowed;
    @BindView(R.id.order_correlation)
    LinearLayout order_correlation;
    @BindView(R.id.tv_collection_num)
    RelativeLayout tv_collection_num;
    @BindView(R.id.tv_my_score_num)
    TextView tv_my_score_num;
    @BindView(R.id.member_rl)
    RelativeLayout member_rl;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    /**
     * Row that opens the URL settings screen; setViews shows it only when
     * ConstantValues.isOnline() is false.
     */
    @BindView(R.id.debug)
    RelativeLayout debug;
    /**
     * Shared by the click and result handlers; each branch overwrites it just before starting, so
     * it only holds the most recently built intent.
     */
    Intent intent;
    /**
     * Last successfully parsed order counts from initDots, passed as "order_count" to the order
     * list; it is null until a first parse succeeds and keeps its old value when a later parse
     * throws.
     */
    private DotBeas.DotBea dotBea;
    /**
     * Order tab to open after a login started from an order row. The all-orders row sets 0 and the
     * in-progress row sets 1 before login, and the ORDER result branch reads it; it starts at 1.
     */
    private int loginOrderType = 1;

    /**
     * Built once when the class initialises, so a shop base URL that ConstantValues returns
     * differently later is not picked up by this constant.
     */
    public static final String ORDER_URL = ConstantValues.getShopUrl() + "tmpl/member/order_list.html";//订单
    /**
     * Same base page as ORDER_URL, with a query that selects the not-yet-evaluated state.
     */
    public static final String EVALUATE_URL = ConstantValues.getShopUrl() + "tmpl/member/order_list.html?data-state=state_noeval";//评价


    /**
     * Stores the tab position in the arguments, which onCreate reads back unguarded, so the
     * fragment must be created through this method rather than the bare constructor.
     */
    public static MyFragment newInstance(int position) {
        MyFragment myFragment = new MyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments give the initial index; after recreation the saved state overrides it, falling
        // back to 0 if the key is absent.
        index = getArguments().getInt("index");
        if (savedInstanceState != null)
            index = savedInstanceState.getInt("index", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads login state every time the fragment resumes, so returning from the login,
        // settings or profile screens refreshes the header and badges.
        initViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show/hide transactions do not trigger onResume, so a return to this tab refreshes here;
        // the analytics page start and end calls bracket each visible period.
        if (!hidden) {
            initViews();
            TCAgent.onPageStart(getActivity(), "我的页面");
        } else {
            TCAgent.onPageEnd(getActivity(), "我的页面");
        }
    }

    /**
     * Refresh path: badges first, then either the logged-in header with profile and credit
     * requests, or the logged-out layout with credits reset to "0". Each branch stops the
     * pull-to-refresh indicator, either directly or in the profile callbacks, so a pull-down stops
     * spinning once the profile request finishes.
     */
    private void initViews() {
        initDots();
        if (mSession.isLogin()) {
            layout_unlogin.setVisibility(View.GONE);
            layout_logined.setVisibility(View.VISIBLE);

            //获取已登录的用户信息
            PersonInfo userInfo = mSession.getUserInfo();
            // The requests need a user id; without one the indicator is stopped at once in the
            // else branch, and the header keeps whatever it showed before.
            if (userInfo != null && userInfo.getId() != null) {
                /**
                 * 刷新用户信息
                 */
                HttpFactory.getInstance().getUserInfo(mSession.getUserInfo().getId(), "").enqueue(new Callback<PersonInfo>() {
                    @Override
                    public void onResponse(Call<PersonInfo> call, Response<PersonInfo> response) {
                        // The response can arrive after the fragment is detached; returning early
                        // avoids touching views and a context that no longer belong to a live
                        // activity.
                        if (getActivity() == null)
                            return;
                        // Stops the spinner, then stores a non-null body in the session before
                        // showing it, so later reads of mSession.getUserInfo(), such as in
                        // onActivityResult, see the refreshed profile.
                        mRefreshScrollView.onRefreshComplete();
                        //更新控制类
                        if (response.body() != null)
                            mSession.setUserInfo(response.body());

                        PersonInfo body = response.body();
                        if (body != null) {
                            //设置用户的名称
                            if (!TextUtils.isEmpty(body.getNickname())) {
                                // An empty or null nickname clears the name field rather than
                                // leaving the previous text in place.
                                mUerName.setText("" + body.getNickname());
                            } else {
                                mUerName.setText("");
                            }

                            //设置用户头像
                            if (!TextUtils.isEmpty(body.getHeadImg())) {
                                // Loads the remote head image with the default head drawable as
                                // its placeholder; without a URL the default is set directly and
                                // the view is made visible explicitly.
                                PictureUtils.showImageView(context, R.mipmap.user_head_new, body.getHeadImg(), headImg);
                            } else {
                                headImg.setImageResource(R.mipmap.user_head_new);
                                headImg.setVisibility(View.VISIBLE);
                            }

                        } else {
                            headImg.setImageResource(R.mipmap.user_head_new);
                            headImg.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Call<PersonInfo> call, Throwable t) {
                        // A network failure keeps the name as it was and only falls back to the
                        // default head image.
                        mRefreshScrollView.onRefreshComplete();
                        headImg.setImageResource(R.mipmap.user_head_new);
                        headImg.setVisibility(View.VISIBLE);
                    }
                }, true);

                // Credit balance request; only a non-null body updates the number, and a failure
                // leaves the current text.
                HttpFactory.getInstance().getScoreList(Session.get(getActivity()).getUserInfo().getId(), 2, 10, 1).enqueue(new Callback<ScoreData>() {
                    @Override
                    public void onResponse(Call<ScoreData> call, Response<ScoreData> response) {
                        if (response.body() != null) {
                            tv_my_score_num.setText("" + response.body().getCurrentCredits());
                        }
                    }

                    @Override
                    public void onFailure(Call<ScoreData> call, Throwable t) {

                    }
                }, true);
            } else {
                mRefreshScrollView.onRefreshComplete();
            }
        } else {
            // Logged out: swap the layouts, stop the spinner directly because no request runs, and
            // show a zero balance.
            layout_unlogin.setVisibility(View.VISIBLE);
            layout_logined.setVisibility(View.GONE);
            mRefreshScrollView.onRefreshComplete();
            tv_my_score_num.setText("0");
        }

        // One-shot flag kept in the session: when it is set, the host callback runs and the flag
        // is cleared, so it fires once per setting; select must already be set through setSelect
        // whenever the flag can be true.
        if (mSession.isFavorate()) {
            select.select();
            mSession.setFavorate(false);
        }
    }

    /**
     * Fetches per-status order counts and shows them as badges on the in-progress and to-evaluate
     * rows; when logged out or without user info, both badges are hidden and no request is made.
     */
    private void initDots() {
        if (Session.get().isLogin() && Session.get().getUserInfo() != null) {
            HttpFactory.getInstance().statuscountlist(Session.get().getUserInfo().getId()).enqueue(new Callback<DotBeas>() {
                @Override
                public void onResponse(Call<DotBeas> call, Response<DotBeas> response) {
                    // The counts arrive as a JSON string inside the response, so they are parsed
                    // separately into DotBea; a syntax error is logged and leaves dotBea at its
                    // previous value, which is then still used below.
                    if (response.isSuccessful() && response.body() != null && response.body().getStatusCountList() != null) {
                        String statusCountList = response.body().getStatusCountList();
                        try {
                            dotBea = new Gson().fromJson(statusCountList, DotBeas.DotBea.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (dotBea != null) {
                            // The total comes from the outer response, not the embedded JSON, and
                            // is copied onto the bean so OrderListActivity receives it along with
                            // the per-status counts.
                            dotBea.setTotalCount(response.body().getTotalCount());
                            try {
                                // Badge rule: a positive number shows the server's text, so "3"
                                // shows "3". Text of "0", a negative number, an empty string or
                                // null hides the badge, because parseInt throws
                                // NumberFormatException on null or non-numeric text. INVISIBLE
                                // keeps the badge's layout space, so the row does not shift.
                                int prossing = Integer.parseInt(dotBea.getProcessing());
                                if (prossing > 0) {
                                    tv_dot_process.setVisibility(View.VISIBLE);
                                    tv_dot_process.setText(dotBea.getProcessing());
                                } else {
                                    tv_dot_process.setVisibility(View.INVISIBLE);
                                }
                            } catch (NumberFormatException e) {
                                tv_dot_process.setVisibility(View.INVISIBLE);
                                e.printStackTrace();
                            }
                            try {

                                // The "done" count drives the to-evaluate badge with the same rule
                                // as the in-progress badge.
                                int unevaluation = Integer.parseInt(dotBea.getDone());
                                if (unevaluation > 0) {
                                    tv_dot_unevaluation.setVisibility(View.VISIBLE);
                                    tv_dot_unevaluation.setText(dotBea.getDone());
                                } else {
                                    tv_dot_unevaluation.setVisibility(View.INVISIBLE);
                                }
                            } catch (NumberFormatException e) {
                                tv_dot_unevaluation.setVisibility(View.INVISIBLE);
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<DotBeas> call, Throwable t) {

                }
            }, false);
        } else {
            tv_dot_unevaluation.setVisibility(View.INVISIBLE);
            tv_dot_process.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Setup that needs the inflated views runs here once per view creation; data loading is left
     * to onResume and onHiddenChanged.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
        setListeners();
    }

    /**
     * Callback supplied by the host; initViews calls it when the session's isFavorate flag is set.
     */
    public OnTabSelect select;

    public OnTabSelect getSelect() {
        return select;
    }

    public void setSelect(OnTabSelect select) {
        this.select = select;
    }

    /**
     * Reports whether the installed app is built debuggable by testing FLAG_DEBUGGABLE in its
     * ApplicationInfo flags; any exception yields false.
     */
    public static boolean isApkInDebug(Context context) {
        boolean isDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return isDebug;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves index so onCreate can restore it after the fragment is recreated.
        outState.putInt("index", index);
    }

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_my;
    }

    @Override
    public void setViews() {
        if (ConstantValues.isOnline())
            debug.setVisibility(View.GONE);
        else
            debug.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListeners() {
        // Every listener is this fragment, so all taps are dispatched by view id in onClick; a new
        // clickable view needs both a line here and a case there.
        btn_login.setOnClickListener(this);
        // 下拉刷新功能
        mRefreshScrollView.setOnRefreshListener(this);
        rl_setting.setOnClickListener(this);
        rl_myorder.setOnClickListener(this);
        rl_evaluation_order.setOnClickListener(this);
        rl_process_order.setOnClickListener(this);
        iv_news.setOnClickListener(this);
        tv_my_score_num.setOnClickListener(this);
        tv_my_score.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
        tv_collection_num.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        tv_coupon_num.setOnClickListener(this);
        rl_kefu.setOnClickListener(this);
        layout_logined.setOnClickListener(this);
        member_rl.setOnClickListener(this);
        myScene.setOnClickListener(this);
        myHome.setOnClickListener(this);
        myAssistant.setOnClickListener(this);
        myFollowed.setOnClickListener(this);
        debug.setOnClickListener(this);
        vMerchant.setOnClickListener(this);
    }


    /**
     * Only RESULT_OK (-1) is handled, so a cancelled login does nothing. Each request code names
     * the screen the user tapped while logged out, and the matching branch opens that screen now
     * that login succeeded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            // 10000 comes from the login button: the header switches to the logged-in layout from
            // the session's user and the credit balance is fetched without waiting for onResume.
            if (requestCode == 10000) {
                //如果之前未登录，现进行登录，则刷新界面，更新登录状态
                {
                    //已登录时，设置UI
                    layout_unlogin.setVisibility(View.GONE);
                    layout_logined.setVisibility(View.VISIBLE);

                    PersonInfo userInfo = mSession.getUserInfo();

                    mUerName.setText("" + userInfo.getNickname());
                    PictureUtils.showImageViewGone(getActivity(), headImg, "" + userInfo.getHeadImg());

                    HttpFactory.getInstance().getScoreList(userInfo.getId(), 2, 10, 1).enqueue(new Callback<ScoreData>() {
                        @Override
                        public void onResponse(Call<ScoreData> call, Response<ScoreData> response) {
                            if (response.body() != null) {
                                tv_my_score_num.setText("" + response.body().getCurrentCredits());
                            }
                        }

                        @Override
                        public void onFailure(Call<ScoreData> call, Throwable t) {

                        }
                    }, true);
                }
            } else if (requestCode == 0) {
                // Request code 0 opens the settings screen.
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            } else if (requestCode == ConstantValues.MYSCENE) {
                intent = new Intent(getActivity(), CpSenceActivity.class);
                startActivity(intent);
            } else if (requestCode == ConstantValues.MY_HOME) {
                intent = new Intent(getActivity(), MyHomeActivity.class);
                startActivity(intent);
            } else if (requestCode == ConstantValues.MY_FOLLOWED) {
                intent = new Intent(getActivity(), MyFollowActivity.class);
                startActivity(intent);
            } else if (requestCode == ConstantValues.COUPON) {
                intent = new Intent(getActivity(), MyCouponActivity.class);
                startActivity(intent);
            } else if (requestCode == ConstantValues.COLLECTION) {
                // Collection: obtains a shop token for the user and opens the shop web screen on
                // the favourites page; nothing opens when the token is empty. This matches the
                // logged-in tap in onClick.
                HttpFactory.getInstance().startShop(Session.get(getActivity()).getUserInfo().getId()).enqueue(new Callback<StartShop>() {
                    @Override
                    public void onResponse(Call<StartShop> call, Response<StartShop> response) {
                        if (response.body() != null && !TextUtils.isEmpty(response.body().getToken())) {
                            startActivity(new Intent(getActivity(), ShopActivity.class)
                                    .putExtra("shopToken", response.body().getToken())
                                    .putExtra("userId", response.body().getMemberId())
                                    .putExtra("from_type", "2")
                                    .putExtra("URL", ConstantValues.getShopUrl() + "tmpl/member/favorites.html"));
                        }
                    }

                    @Override
                    public void onFailure(Call<StartShop> call, Throwable t) {

                    }
                }, false);

            } else if (requestCode == ConstantValues.CREDITS) {
                // Credits: refetch the balance, write it to the label, then pass the label's text
                // as "currentcredits"; the order matters because the extra is read back from the
                // view.
                HttpFactory.getInstance().getScoreList(Session.get(getActivity()).getUserInfo().getId(), 2, 10, 1).enqueue(new Callback<ScoreData>() {
                    @Override
                    public void onResponse(Call<ScoreData> call, Response<ScoreData> response) {
                        if (response.body() == null)
                            return;
                        tv_my_score_num.setText("" + response.body().getCurrentCredits());
                        startActivity(new Intent(getActivity(), MyScoreActivity.class)
                                .putExtra("currentcredits", tv_my_score_num.getText()));
                    }

                    @Override
                    public void onFailure(Call<ScoreData> call, Throwable t) {

                    }
                }, true);

            } else if (requestCode == ConstantValues.ORDER) {
                // Opens the list on the tab whose row was tapped before login (0 or 1, from
                // loginOrderType), and only if the session now reports a login.
                if (mSession.isLogin()) {
                    intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("orderType", loginOrderType);
                    intent.putExtra("order_count", dotBea);
                    startActivity(intent);
                }
            } else if (requestCode == ConstantValues.EVALUATE) {
                // The evaluation row has its own request code, so orderType 2 is fixed here
                // instead of being read from loginOrderType.
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("orderType", 2);
                intent.putExtra("order_count", dotBea);
                startActivity(intent);
            } else if (requestCode == ConstantValues.OUT) {
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Common pattern: when logged in, open the target directly; otherwise start
        // FastLoginActivity for a result with a request code that onActivityResult maps back to
        // the same target.
        switch (v.getId()) {
            case R.id.btn_login:
                // 10000 must match the value checked in onActivityResult.
                intent = new Intent(getActivity(), FastLoginActivity.class);
                startActivityForResult(intent, 10000);
                break;
            case R.id.my_scene: {
                if (mSession.isLogin()) {
                    intent = new Intent(getActivity(), CpSenceActivity.class);
                    startActivity(intent);
                } else {
                    /**
                     * 跳转到登录界面
                     */
                    intent = new Intent(getActivity(), FastLoginActivity.class);
                    startActivityForResult(intent, ConstantValues.MYSCENE);
                }
            }
            break;
            case R.id.layout_logined: {
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
            }
            break;
            case R.id.rl_myorder: {
                if (mSession.isLogin()) {
                    intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("orderType", 0);
                    intent.putExtra("order_count", dotBea);
                    startActivity(intent);
                } else {
                    /**
                     * 跳转到登录界面
                     */
                    intent = new Intent(getActivity(), FastLoginActivity.class);
                    // Both order rows share the ORDER request code, so this field is what tells
                    // them apart on return; this row records tab 0.
                    loginOrderType = 0;
                    startActivityForResult(intent, ConstantValues.ORDER);
                }
            }
            break;
            case R.id.rl_process_order: {
                if (mSession.isLogin()) {
                    intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("orderType", 1);
                    intent.putExtra("order_count", dotBea);
                    startActivity(intent);
                } else {
                    /**
                     * 跳转到登录界面
                     */
                    intent = new Intent(getActivity(), FastLoginActivity.class);
                    // The in-progress row records tab 1 before sharing the ORDER code.
                    loginOrderType = 1;
                    startActivityForResult(intent, ConstantValues.ORDER);
                }
            }
            break;
            case R.id.rl_evaluation_order: {
                if (mSession.isLogin()) {
                    intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("orderType", 2);
                    intent.putExtra("order_count", dotBea);
                    startActivity(intent);
                } else {
                    /**
                     * 跳转到登录界面
                     */
                    intent = new Intent(getActivity(), FastLoginActivity.class);
                    startActivityForResult(intent, ConstantValues.EVALUATE);
                }
            }
            break;
            case R.id.my_home: {
                // The analytics event is logged on each tap, whether logged in or not.
                TCAgent.onEvent(v.getContext(), "我的主页");
                if (mSession.isLogin()) {
                    startActivity(new Intent(getActivity(), MyHomeActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), FastLoginActivity.class), ConstantValues.MY_HOME);
                }
            }
            break;
            case R.id.my_followed: {
                TCAgent.onEvent(v.getContext(), "我的关注");
                if (mSession.isLogin()) {
                    startActivity(new Intent(getActivity(), MyFollowActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), FastLoginActivity.class), ConstantValues.MY_FOLLOWED);
                }
            }
            break;
            case R.id.my_assistant:
                // No login check; the assistant screen opens whatever the login state.
                startActivity(new Intent(v.getContext(), AssistantActivity.class));
                break;
            case R.id.member_rl:
                /**
                 * 积分商场
                 */
                if (mSession.isLogin()) {
                    // The score shop URL comes from the server, and the page opens only when a
                    // body arrives.
                    HttpFactory.getInstance().
                            getScoreShop(Session.get(getActivity()).getUserInfo().getId(), "")
                            .enqueue(new Callback<ScoreData>() {
                                @Override
                                public void onResponse(Call<ScoreData> call, Response<ScoreData> response) {
                                    if (response.body() == null)
                                        return;
                                    startActivity(new Intent(getActivity(), WebActivity.class)
                                            .putExtra("banner_url", response.body().getUrl())
                                            .putExtra("title", "积分商城"));
                                }

                                @Override
                                public void onFailure(Call<ScoreData> call, Throwable t) {
                                }
                            }, false);
                } else {
                    // Logged-out users send a single space as the id; otherwise this request
                    // matches the logged-in one.
                    HttpFactory.getInstance().
                            getScoreShop(" ", "")
                            .enqueue(new Callback<ScoreData>() {
                                @Override
                                public void onResponse(Call<ScoreData> call, Response<ScoreData> response) {
                                    if (response.body() == null)
                                        return;
                                    startActivity(new Intent(getActivity(), WebActivity.class)
                                            .putExtra("banner_url", response.body().getUrl())
                                            .putExtra("title", "积分商城"));
                                }

                                @Override
                                public void onFailure(Call<ScoreData> call, Throwable t) {
                                }
                            }, false);
                }
                break;
            case R.id.rl_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                // After a return from settings, a change in login state is picked up by initViews
                // in onResume, not by the OUT result branch.
                startActivityForResult(intent, ConstantValues.OUT);
                break;
            case R.id.rl_kefu:
                serviceHelp();
                break;
            case R.id.tv_merchant:
                // The merchant page opens through RoutingUtil under the "H5" route, with its URL
                // under the "urlString" key.
                HashMap<String, String> map = new HashMap<>();
                map.put("urlString", ConstantValues.getShopMerchantUrl());
                RoutingUtil.push(v.getContext(), "H5", map);
                break;

            case R.id.debug:
                startActivity(new Intent(getActivity(), HttpUrlSetActivity.class));
                break;
            case R.id.tv_my_score_num:
            case R.id.tv_my_score: {
                if (mSession.isLogin()) {
                    intent = new Intent(getActivity(), MyScoreActivity.class);
                    // Passes whatever balance the label shows: the last fetched value, or the
                    // layout's initial text if no fetch has finished yet.
                    intent.putExtra("currentcredits", tv_my_score_num.getText());
                    startActivity(intent);
                } else {
                    /**
                     * 跳转到登录界面
                     */
                    intent = new Intent(getActivity(), FastLoginActivity.class);
                    startActivityForResult(intent, ConstantValues.CREDITS);
                }
            }
            break;

            // Logged-out coupon taps request login with the COUPON code. After login, that code
            // opens the coupon screen.
            case R.id.tv_coupon_num:
            case R.id.tv_coupon: {
                if (mSession.isLogin()) {
                    intent = new Intent(getActivity(), MyCouponActivity.class);
                    startActivity(intent);
                } else {
                    /**
                     * 跳转到登录界面
                     */
                    intent = new Intent(getActivity(), FastLoginActivity.class);
                    startActivityForResult(intent, ConstantValues.COUPON);
                }
            }
            break;
            case R.id.tv_collection_num:
            case R.id.tv_collection: {
                if (mSession.isLogin()) {
                    // Same token-then-shop flow as the COLLECTION branch in onActivityResult.
                    HttpFactory.getInstance().startShop(Session.get(getActivity()).getUserInfo().getId()).enqueue(new Callback<StartShop>() {
                        @Override
                        public void onResponse(Call<StartShop> call, Response<StartShop> response) {
                            if (response.body() != null && !TextUtils.isEmpty(response.body().getToken())) {
                                startActivity(new Intent(getActivity(), ShopActivity.class)
                                        .putExtra("shopToken", response.body().getToken())
                                        .putExtra("userId", response.body().getMemberId())
                                        .putExtra("from_type", "2")
                                        .putExtra("URL", ConstantValues.getShopUrl() + "tmpl/member/favorites.html"));
                            }
                        }

                        @Override
                        public void onFailure(Call<StartShop> call, Throwable t) {

                        }
                    }, false);
                } else {
                    /**
                     * 跳转到登录界面
                     */
                    intent = new Intent(getActivity(), FastLoginActivity.class);
                    startActivityForResult(intent, ConstantValues.COLLECTION);
                }
            }
            break;
        }
    }

    private void serviceHelp() {
        // ACTION_DIAL only fills the dialer with the service number and the user still places the
        // call, so no call permission is needed.
        Intent myIntentDial = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "000-000-0000"));
        startActivity(myIntentDial);
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    /**
     * Package-private, so only code in this package can implement it and pass it in through
     * setSelect.
     */
    interface OnTabSelect {
        void select();
    }

    /**
     * Tab position from newInstance, kept across recreation through onSaveInstanceState.
     */
    private int index;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reruns the whole refresh; initViews' branches stop the indicator.
        initViews();
    }

    /**
     * Pull-up does nothing; only pull-down reloads.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
