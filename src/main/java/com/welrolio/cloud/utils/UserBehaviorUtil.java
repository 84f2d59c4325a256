/*
 * Reports device, location and beacon data to the server and keeps the server-assigned guid in the
 * Session. postBehavior returns early when Bluetooth is on but no beacon list has been stored yet.
 * It posts only when Session.isNewLocationUpdataTime() is true. The request carries the device
 * token, guid, platform, coordinates, IMEI, beacons and app status, serialised to JSON. The
 * response updates the guid, recreates the HTTP client when the guid has changed, records whether
 * the app is in the foreground, and clears the beacon list.
 */
package com.welrolio.cloud.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import com.cloud.lashou.utils.LogUtils;
import com.google.gson.Gson;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.bahavor.Behavor;
import com.welrolio.cloud.main.bahavor.Params;
import com.welrolio.cloud.main.cplace.entity.BeaconItem;
import com.umeng.message.PushAgent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserBehaviorUtil {

	public static void postBehavior(final Context mContext) {
		final Session mSession = Session.get();
		List<BeaconItem> beaconList = mSession.getBeaconList();
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// 蓝牙已开启但还没有扫描到beacon时，不上报行为数据
		if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && beaconList == null) {
			return;
		}
		if (mSession.isNewLocationUpdataTime()) {
			String deviceToken = mSession.getDeviceToken();
			if (TextUtils.isEmpty(deviceToken)) {
				// umeng device_token
				PushAgent mPushAgent = PushAgent.getInstance(mContext);
				// The push registration id is stored in the Session, so later calls skip this
				// lookup.
				deviceToken = mPushAgent.getRegistrationId();
				mSession.setDeviceToken(deviceToken);
			}
			Behavor behavor = new Behavor();
			Params pesonParams = new Params(deviceToken, mSession.getGuid(),
					"ANDROID", mSession.getUlat(), mSession.getUlng(),
					mSession.getImei());
			pesonParams.setArea(beaconList);
			// APP_STATUS holds the foreground state recorded by the previous response. This
			// request sends that value, and the response then sets it for the next post.
			pesonParams.setAppUserStatus(ConstantValues.APP_STATUS);
			behavor.setParams(new Gson().toJson(pesonParams));
			HttpFactory.getInstance().postBehaviour(behavor).enqueue(new Callback<Params>() {
				@Override
				public void onResponse(Call<Params> call, Response<Params> response) {
					Params result = response.body();

					LogUtils.e("____________________guid" + (result == null ? null : result.getGuid()));
					LogUtils.e("____________________imei"+Session.get().getImei());
					// 返回的guid与本地不同时，用新的guid重新创建网络请求
					if (result != null && !result.getGuid().equals(Session.get().getGuid())) {
						HttpFactory.createHttp(result.getGuid());
					}
					// 接口返回guid后放在session里面
					if (result != null) {
						Session.get().setGuid(result.getGuid());
					}
					// 判断app是否在前台运行
					if (AppProcessStateUtil.isAppOnForeground(mContext)) {
						ConstantValues.APP_STATUS = ConstantValues.AppStatus.AWAKE.getValue();
					} else {
						ConstantValues.APP_STATUS = ConstantValues.AppStatus.SLEEPING.getValue();
					}
					// The beacon list is cleared after every response, even one with no body.
					// While Bluetooth stays on, the early return then holds back the next post
					// until new beacons are stored.
					Session.get().setBeaconList(null);
				}

				@Override
				public void onFailure(Call<Params> call, Throwable t) {
					// On failure the error is only logged, and the beacon list and guid stay as
					// they were.
					LogUtils.d(t.getMessage());
				}
			}, false);
		}
	}
}
