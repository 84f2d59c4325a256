/*
 * Opens the shop web page in ShopActivity. getShopTokenToActivity reads the user id from the
 * Session. With no user id it opens the page directly with just the URL and the from type.
 * Otherwise it asks the server for a shop token through HttpFactory.startShop, and on success it
 * opens the page with the token, the member id, the from type and the URL.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.jsbridge.ShopActivity;
import com.welrolio.cloud.main.fineentity.StartShop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopUtil {

	public static void getShopTokenToActivity(final Context context, final String url, final String fromType){
		// Nothing happens for a null context or an empty URL.
		if(context == null || TextUtils.isEmpty(url)){
			return;
		}
		String userId = Session.get().getUserId();
		if(TextUtils.isEmpty(userId)){
			ShopUtil.startToShopActivity(context, url, fromType);
		}else {
			HttpFactory.getInstance().startShop(userId).enqueue(new Callback<StartShop>() {
				@Override
				public void onResponse(Call<StartShop> call, Response<StartShop> response) {
					// ShopActivity is started only when the response has a body with a non-empty
					// token. Any other response ends silently, with no toast and no fallback.
					if(response.body() != null && !TextUtils.isEmpty(response.body().getToken())){
						context.startActivity(new Intent(context, ShopActivity.class)
								.putExtra("shopToken", response.body().getToken())
								.putExtra("userId", response.body().getMemberId())
								.putExtra("from_type", fromType)
								.putExtra("URL", url));
					}
				}

				@Override
				public void onFailure(Call<StartShop> call, Throwable t) {
					// A network failure only shows the exception message as a toast. The shop is
					// not opened.
					ShowMessage.showToast(context, t.getMessage());
				}
			}, false);
		}
	}

	/**
	 * Opens the shop page without a token. This path is used for users who are not logged in.
	 */
	public static void startToShopActivity(Context context, String url, String fromType){
		if(context == null){
			return;
		}
		Intent intent = new Intent(context, ShopActivity.class);
		intent.putExtra("URL", url);
		intent.putExtra("from_type", fromType);
		context.startActivity(intent);
	}
}
