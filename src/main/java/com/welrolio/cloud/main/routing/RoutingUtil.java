/*
 * Turns a route name plus a string map of options into starting the matching screen, or into a
 * phone dial. push(Context, String, Map) compares the action with the ROUT_TYPE_* constants and
 * builds an Intent from the map's entries. For the mall and score routes it first calls a backend
 * through HttpFactory and starts the screen only in the Retrofit callback. The Link overload
 * unwraps a route and options and delegates to it. Phone routes pass through call() and
 * formatPhoneNum(). All branches except the indoor real-time map write the built Intent into one
 * static field.
 */
package com.welrolio.cloud.main.routing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cloud.lashou.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrolio.cloud.Week.WeexPublicActivity;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.jsbridge.ShopActivity;
import com.welrolio.cloud.main.AboutAccout.OrderDetailActivity;
import com.welrolio.cloud.main.AboutAccout.OrderListActivity;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreData;
import com.welrolio.cloud.main.fineentity.StartShop;
import com.welrolio.cloud.main.nowentitys.SharedInfo;
import com.welrolio.cloud.main.scene.SceneDetailActivity;
import com.welrolio.cloud.main.scenes.RTMapActivity;
import com.welrolio.cloud.main.search.InDoorActivity;
import com.welrolio.cloud.main.servicecates.servant.Link;
import com.welrolio.cloud.main.servicecates.servant.ReportInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoutingUtil {

    /**
     * Map key that most routes read: a page URL for the H5, weex, mall, score and indoor routes,
     * and a phone number for singleNoCall.
     */
    public final static String ROUTER_PARAM_URLSTRING = "urlString";

    /**
     * 路由类型定义
     */
    public final static String ROUT_TYPE_H5 = "H5";

    public final static String ROUT_TYPE_WEEX = "weex";

    public final static String ROUT_TYPE_LS_MALL = "LSMall";

    public final static String ROUT_TYPE_LS_SCORE = "LSScore";

    public final static String ROUT_TYPE_LS_INDOOR_MAP = "LSIndoor";// 室内地图

    public final static String ROUT_TYPE_LS_RT_MAP = "LSRtMapIndoor";

    public final static String ROUT_TYPE_ORDER_LIST = "orderList"; //订单列表跳转

    public final static String ROUT_TYPE_ORDER_DETAIL = "orderDetails"; //订单明细跳转

    public final static String ROUT_TYPE_SINGLE_NO_CALL = "singleNoCall"; //拨打电话跳转

    public final static String ROUT_TYPE_SCENEACCOUNT_HOMEPAGE = "LSSceneAccountHomePage";//跳转到场景王国首页

    /**
     * Shared by every call and by the asynchronous callbacks, so it only holds whichever Intent
     * was built last; each branch assigns it just before starting the activity.
     */
    private static Intent intent;

    /**
     * Does nothing on a null context, empty action, null map or an action that matches no
     * constant. Each branch reads only its own keys, and a missing key makes params.get return
     * null, which the TextUtils.isEmpty checks treat like an empty string.
     */
    public static void push(Context context, String action, Map<String, String> params) {
        if (context == null || TextUtils.isEmpty(action) || params == null) {
            return;
        }
        if (ROUT_TYPE_H5.equals(action)) { //H5  加载H5页面
            // Only URLs that are non-empty and do not end in "weex.js" open a web page; a weex.js
            // URL sent with the H5 action starts nothing.
            if (!TextUtils.isEmpty(params.get(ROUTER_PARAM_URLSTRING)) && !params.get(ROUTER_PARAM_URLSTRING).endsWith("weex.js")) {//不是weex页面
                String contentBlockType = params.get("contentBlockType");
                // A non-empty contentBlockType picks the content-block page and passes the type
                // along; otherwise the plain bridge web page is used.
                if (!TextUtils.isEmpty(contentBlockType)) {
                    intent = new Intent(context, ContentBlockWebActivity.class);
                    intent.putExtra("contentBlockType", contentBlockType);
                } else {
                    intent = new Intent(context, BridgeWebActivity.class);
                }
                intent.putExtra("banner_url", params.get(ROUTER_PARAM_URLSTRING));
                if (!TextUtils.isEmpty(params.get("naviTitle"))) {             // 标题
                    intent.putExtra("title", params.get("naviTitle"));
                }
                String sharedInfo = params.get("sharedInfo");
                // The JSON is parsed into a SharedInfo object so the Intent carries the object
                // itself; malformed JSON only prints a stack trace and the page still opens
                // without share data.
                if (!TextUtils.isEmpty(sharedInfo)) {
                    Gson gson = new Gson();
                    SharedInfo sharedInfoObj = null;
                    try {
                        sharedInfoObj = gson.fromJson(sharedInfo, SharedInfo.class);
                        if (sharedInfoObj != null) {
                            intent.putExtra("shared_info", sharedInfoObj);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                String reportInfo = params.get("reportInfo");
                // Same pattern as sharedInfo: a bad or empty reportInfo just leaves the
                // report_info extra off.
                if (!TextUtils.isEmpty(reportInfo)) {
                    Gson gson = new Gson();
                    ReportInfo reportInfoObj = null;
                    try {
                        reportInfoObj = gson.fromJson(reportInfo, ReportInfo.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (reportInfoObj != null) {
                        intent.putExtra("report_info", reportInfoObj);
                    }
                }
                context.startActivity(intent);
            }
        } else if (ROUT_TYPE_WEEX.equals(action)) { //weex  加载weex页面
            // The optional scanResult is forwarded unchanged to the weex page.
            if (!TextUtils.isEmpty(params.get(ROUTER_PARAM_URLSTRING))) {
                intent = new Intent(context, WeexPublicActivity.class);
                intent.putExtra("url", params.get(ROUTER_PARAM_URLSTRING));
                String scanResult = params.get("scanResult");
                if (!TextUtils.isEmpty(scanResult)) {
                    intent.putExtra("scanResult", scanResult);
                }
                context.startActivity(intent);
            }
        } else if (ROUT_TYPE_LS_MALL.equals(action)) {

            // Final copies so the anonymous callback below can use the caller's context and map
            // after push has returned.
            final Context mContext = context;
            final Map<String, String> mMap = params;
            if (Session.get().isLogin()) {

                // When logged in, a shop token is requested for the user's id. The shop opens only
                // from onResponse, and only if the body has a non-empty token. A failed call or an
                // empty token leaves the user on the current screen.
                HttpFactory.getInstance().startShop(Session.get(context).getUserInfo().getId())
                        .enqueue(new Callback<StartShop>() {
                            @Override
                            public void onResponse(Call<StartShop> call, Response<StartShop> response) {
                                if (response.body() != null && !TextUtils.isEmpty(response.body().getToken())) {
                                    intent = new Intent(mContext, ShopActivity.class)
                                            .putExtra("shopToken", response.body().getToken())
                                            .putExtra("userId", response.body().getMemberId())
                                            .putExtra("URL", mMap.get("urlString"));
                                    mContext.startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure(Call<StartShop> call, Throwable t) {
                                LogUtils.d(t.getMessage());
                            }
                        }, false);
            } else {
                // Not logged in: the shop is opened at once with no token and from_type "2".
                intent = new Intent(mContext, ShopActivity.class).putExtra("from_type","2").putExtra("URL", mMap.get("urlString"));
                mContext.startActivity(intent);
            }

        } else if (ROUT_TYPE_LS_SCORE.equals(action)) {

            final Context mContext = context;
            final Map<String, String> mMap = params;

            // Defaults to a single space, not an empty string, when urlString is empty; the same
            // value is sent to the server and passed as the redirect extra.
            String redirect=" ";
            if (!TextUtils.isEmpty(mMap.get("urlString"))) {
                redirect = mMap.get("urlString");
            }

            // Final copy of redirect for use inside the callbacks.
            final String finalRedirect = redirect;

            if (Session.get(context).isLogin()) {

                HttpFactory.getInstance().getScoreShop(Session.get(context).getUserInfo().getId(), redirect)
                        .enqueue(new Callback<ScoreData>() {
                            @Override
                            public void onResponse(Call<ScoreData> call, Response<ScoreData> response) {
                                // A response without a body starts nothing; onFailure is empty, so
                                // network errors are silent too.
                                if (response.body() == null)
                                    return;
                                intent = new Intent(mContext, WebActivity.class)
                                        .putExtra("banner_url", response.body().getUrl())
                                        .putExtra("redirect", finalRedirect);

                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onFailure(Call<ScoreData> call, Throwable t) {
                            }
                        }, false);
            } else {
                // Logged-out users are sent with a single space as the user id; otherwise this
                // matches the logged-in branch.
                HttpFactory.getInstance().getScoreShop(" ", redirect)
                        .enqueue(new Callback<ScoreData>() {
                            @Override
                            public void onResponse(Call<ScoreData> call, Response<ScoreData> response) {
                                if (response.body() == null)
                                    return;
                                intent = new Intent(mContext, WebActivity.class)
                                        .putExtra("banner_url", response.body().getUrl())
                                        .putExtra("redirect", finalRedirect);
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onFailure(Call<ScoreData> call, Throwable t) {
                            }
                        }, false);
            }


        } else if (ROUT_TYPE_LS_INDOOR_MAP.equals(action)) {
            intent = new Intent(context, InDoorActivity.class);
            intent.putExtra(ROUTER_PARAM_URLSTRING, params.get(ROUTER_PARAM_URLSTRING));
            context.startActivity(intent);

        } else if (ROUT_TYPE_LS_RT_MAP.equals(action)) {
            // Declares a local Intent that hides the static field, so this branch leaves the
            // shared field unchanged.
            Intent intent = new Intent(context, RTMapActivity.class);
            intent.putExtra("title", "室内地图");
            context.startActivity(intent);

        } else if (ROUT_TYPE_ORDER_LIST.equals(action)) {

            // Tab index for the order list: "2" gives 2, while a missing or non-numeric value such
            // as "abc" leaves the default 0.
            int orderType = 0;


            String defaultIndex = params.get("defaultIndex");
            if (!TextUtils.isEmpty(defaultIndex)) {
                try {

                    orderType = Integer.parseInt(defaultIndex);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            context.startActivity(new Intent(context, OrderListActivity.class).putExtra("orderType", orderType));

        } else if (ROUT_TYPE_ORDER_DETAIL.equals(action)) {
            String orderId = params.get("orderId");
            // No orderId means no screen is opened.
            if (!TextUtils.isEmpty(orderId))
                context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("order_id", orderId));

        } else if (ROUT_TYPE_SCENEACCOUNT_HOMEPAGE.equals(action)) {
            String sceneAccountId = params.get("sceneAccountId");
            if (!TextUtils.isEmpty(sceneAccountId))
                context.startActivity(new Intent(context, SceneDetailActivity.class).putExtra("sceneId", sceneAccountId));
        } else if (ROUT_TYPE_SINGLE_NO_CALL.equals(action)) {

            // For a phone call the number travels in the urlString key, like the URLs of the other
            // routes.
            String phoneNum = params.get("urlString");
            call(context, phoneNum);


        }
    }

    /**
     * Link supplies the route name and option map, so a Link behaves exactly like the equivalent
     * push(context, action, params) call.
     */
    public static void push(Context context, Link link) {
        if (context == null || link == null) {
            return;
        }
        push(context, link.getRoute(), link.getOptionsMap());
    }

    private static void call(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        try {
            // Dashes are removed before extension handling, so "12-34转56" becomes "1234,56%23" and
            // is opened as a tel: URI with the VIEW action. A failure to start an activity is
            // caught and printed.
            Intent myIntentDial = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + formatPhoneNum(phone.replace("-", ""))));
            context.startActivity(myIntentDial);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 分机号: "转" 换成拨号停顿 ",", 并以编码后的 "#" 结尾
    private static String formatPhoneNum(String tel) {
        // Numbers without "转" are returned unchanged apart from the dash removal done by the
        // caller.
        if (!TextUtils.isEmpty(tel) && tel.indexOf("转") != -1) {


            try {

                tel = tel.replace("转", ",");
                // Encodes "#" as "%23" so it survives inside the tel: URI.
                String str = URLEncoder.encode("#", "UTF-8");

                // An existing "#" is encoded in place: "12转3#" becomes "12,3%23". With no "#", one
                // is appended: "12转3" becomes "12,3%23".
                if (tel.indexOf("#") != -1) {
                    tel = tel.replace("#", str);
                } else {
                    tel += str;
                }


            } catch (UnsupportedEncodingException e) {
                // Encoding errors are only logged. tel is then returned with "转" already replaced
                // but without the trailing "%23".
                new Exception("tel:" + tel + "::" + e.getMessage()).printStackTrace();

            }

        }
        return tel;

    }
}
