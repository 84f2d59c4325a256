/*
 * Shared helpers for login-aware navigation and for status-bar styling. getWeexLoginCallbackData
 * reports the current Session login state as a map, plus the member id when the user is logged in.
 * clickServant checks the servant's login requirement, requests the servant's display content
 * through HttpFactory, and passes the response body to getServantDisplayOnRsponseHelper. That
 * helper parses the embedded JSON datum with Gson, then either routes to its link or opens
 * FastLoginActivity. Every login check reads the Session singleton at the moment of the call.
 */
package com.welrolio.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;

import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.utils.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.nowentitys.Content;
import com.welrolio.cloud.main.nowentitys.ContentDatum;
import com.welrolio.cloud.main.nowentitys.Servant;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.servicecates.servant.ContentDatumJson;
import com.welrolio.cloud.main.servicecates.servant.Datum;
import com.welrolio.cloud.main.servicecates.servant.Link;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 公共工具类
 */
public class CommonUtil {

    /**
     * 构建weex 登陆回调数据的基础数据
     *
     * @return
     */
    @NonNull
    public static Map<String, Object> getWeexLoginCallbackData() {
        // "memberid" is added only when the user is logged in and user info is present, so
        // consumers must cope with the key being absent.
        boolean login = Session.get().isLogin();
        Map<String, Object> data = new HashMap<>();
        data.put("loginStatus", login);
        if (login) {
            PersonInfo personInfo = Session.get().getUserInfo();
            if (personInfo != null)
                data.put("memberid", personInfo.getId());
        }
        return data;
    }

    /**
     * 点击进入小应用
     *
     * @param servant
     */
    public static void clickServant(final Context context, Servant servant) {
        if (context != null && servant != null) {
            boolean loginStatus;
            // A servant that does not need login skips the session check. For example, needLogin
            // false with no session still fetches the display data.
            if (servant.isNeedLogin()) {
                loginStatus = Session.get().isLogin();
            } else {
                loginStatus = true;
            }
            if (loginStatus) {
                // The request runs asynchronously, so navigation happens only when the callback
                // fires later, using the same captured context.
                HttpFactory.getInstance().getServantDisplay(servant.getId()).enqueue(new Callback<Content>() {
                            @Override
                            public void onResponse(Call<Content> call, Response<Content> response) {
                                // response.body() can be null for an unsuccessful HTTP response;
                                // the helper returns without acting when the content is null.
                                getServantDisplayOnRsponseHelper(context, response.body());
                            }

                            @Override
                            public void onFailure(Call<Content> call, Throwable t) {
                                // On a network failure the throwable's message is shown as a toast
                                // and no navigation happens.
                                ShowMessage.showToast(context, t.getMessage());
                            }
                        }
                        , false);
            } else {
                // An Activity context can start the login screen in its own task; any other
                // context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (context instanceof Activity) {
                    context.startActivity(new Intent(context, FastLoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, FastLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }
    }

    /**
     * 逻辑代码 抽离
     */
    public static void getServantDisplayOnRsponseHelper(Context context, Content content) {
        if (content != null && context != null) {
            ContentDatum contentDatum = content.getContentDatum();
            if (contentDatum != null) {
                String datumStr = contentDatum.getDatum();
                ContentDatumJson contentDatumJson = null;
                try {
                    // A malformed datum string is caught and its stack trace printed. A null
                    // string also gives null, so in both cases nothing further happens.
                    contentDatumJson = new Gson().fromJson(datumStr, ContentDatumJson.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (contentDatumJson != null) {
                    //进行判断是否需要跳转到登陆界面
                    boolean needLogin = contentDatumJson.isNeedLogin();
                    // Login is checked again here because the parsed datum carries its own
                    // needLogin flag, separate from the servant flag checked in clickServant.
                    if (!needLogin || Session.get().isLogin()) {
                        Datum datum = contentDatumJson.getDatum();
                        if (datum != null) {
                            Link link = datum.getLink();
                            if (link != null) {
                                HashMap<String, String> optionsMap = link.getOptionsMap();
                                // The servant title is put into the link's option map under
                                // "naviTitle", and that map is passed to RoutingUtil together with
                                // the route.
                                optionsMap.put("naviTitle", content.getServantTitle());
                                RoutingUtil.push(context, link.getRoute(), optionsMap);
                            }
                        }
                    } else {

                        // Login is launched the same way as in clickServant, adding the new-task
                        // flag when the context is not an Activity.
                        if (context instanceof Activity) {
                            context.startActivity(new Intent(context, FastLoginActivity.class));
                        } else {
                            context.startActivity(new Intent(context, FastLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                }
            }
        }
    }

    public static void setStatusBarMode(Activity activity) {
        if (activity != null) {
            // Below API 23 the method does nothing, because light status-bar mode exists only from
            // Android M onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarCompat.setStatusBarColor(activity, Color.WHITE);
                LightStatusBarUtils.setLightStatusBar(activity, true);
            }
        }
    }
}
