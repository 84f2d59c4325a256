/*
 * Sends the device's identity, location and app status to the server, then keeps the session guid
 * in step with the reply. The device token comes from Session, falling back to the push SDK's
 * registration id, which is then saved to the session. The token, guid, platform, coordinates,
 * IMEI and current APP_STATUS are serialized to JSON and posted asynchronously. On a response, a
 * changed guid rebuilds the HTTP client and is stored, and APP_STATUS is set from the foreground
 * state for the next report; failures are ignored.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.lashou.utils.LogUtils;
import com.google.gson.Gson;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.bahavor.Behavor;
import com.welrolio.cloud.main.bahavor.Params;
import com.umeng.message.PushAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserBehaviourUtil {
    public static void postBehaviour(final Context mContext) {
        Session msSession = Session.get();
        String deviceToken = msSession.getDeviceToken();
        // 如果deviceToken为空,从推送SDK获取
        if (TextUtils.isEmpty(deviceToken)) {
            PushAgent mPushAgent = PushAgent.getInstance(mContext);
            // Caching the registration id in Session lets later calls skip the SDK lookup.
            deviceToken = mPushAgent.getRegistrationId();
            msSession.setDeviceToken(deviceToken);
        }
        Behavor behavor = new Behavor();
        Params params = new Params(deviceToken, msSession.getGuid(), "ANDROID", msSession.getUlat(), msSession.getUlng(), msSession.getImei());
        // APP_STATUS holds the value set at the end of the previous successful response, so each
        // report carries the state recorded at the last reply.
        params.setAppUserStatus(ConstantValues.APP_STATUS);
        behavor.setParams(new Gson().toJson(params));
        HttpFactory.getInstance().postBehaviour(behavor).enqueue(new Callback<com.welrolio.cloud.main.bahavor.Params>() {
            @Override
            public void onResponse(Call<Params> call, Response<Params> response) {
                Params p = response.body();
                LogUtils.e("____________________guid"+(p != null ? p.getGuid() : null));
                LogUtils.e("____________________imei"+Session.get().getImei());
                if (p != null) {
                    // The client is rebuilt only when the returned guid differs from the
                    // session's, so an unchanged guid keeps the existing HttpFactory.
                    if (!p.getGuid().equals(Session.get().getGuid())) {
                        // 更新HttpFactory
                        HttpFactory.createHttp(p.getGuid());
                    }
                }
                if (p != null) {
                    Session.get().setGuid(p.getGuid());
                }
                // 根据应用是否在前台,更新app_status字段
                if (AppProcessStateUtil.isAppOnForeground(mContext)) {
                    ConstantValues.APP_STATUS = ConstantValues.AppStatus.AWAKE.getValue();
                } else {
                    ConstantValues.APP_STATUS = ConstantValues.AppStatus.SLEEPING.getValue();
                }
            }

            @Override
            public void onFailure(Call<Params> call, Throwable t) {

            }
        }, false);
    }
}
