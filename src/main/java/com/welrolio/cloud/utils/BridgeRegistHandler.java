/*
 * Connects a BridgeWebView's JavaScript bridge to native screens. registHandler stores the web
 * view and context, then registers named handlers that parse the page's JSON, act on views or
 * start activities, and answer through the CallBackFunction, mostly with a Gson-serialized
 * CallBackEntity carrying a success flag. Every handler reads the shared mWebView and context
 * fields, and most return without acting once checkError sees either as null, so unRegistHandler
 * silences handlers that are already attached. Payment spans two calls: requestPayment keeps the
 * page's callback and opens PayActivity, and checkRequestPayment later answers it from
 * ConstantValues.PAY_STATUS. The public regist methods let a host add more handlers after
 * registHandler has set the web view.
 */
package com.welrolio.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.jsbridge.BridgeHandler;
import com.welrolio.cloud.jsbridge.BridgeWebView;
import com.welrolio.cloud.jsbridge.CallBackEntity;
import com.welrolio.cloud.jsbridge.CallBackFunction;
import com.welrolio.cloud.jsbridge.model.JsToNativeGoods;
import com.welrolio.cloud.main.AboutAccout.AdressManageActivity;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.pay.PayActivity;
import com.welrolio.cloud.main.pay.entity.JsToNativeOrderInfo;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one web view and context pair at a time; a later registHandler call replaces both and
 * registers the handlers again on the new web view.
 */
public class BridgeRegistHandler {
	private BridgeWebView mWebView;
	private Context context;
	private Session session;
	/**
	 * Loading dialog shown by showLoading, or null when none is shown; hideLoading resets it so a
	 * second hide does nothing.
	 */
	private CustomDialog dialog;
	/**
	 * Callback from the latest requestPayment call. It is kept until checkRequestPayment reports a
	 * non-zero status or unRegistHandler clears it, and a second request made before then
	 * overwrites it.
	 */
	private CallBackFunction mPayCallBackFunction;
	/**
	 * Handed to reload by the "reload" handler; the setter lets the host change it after
	 * construction.
	 */
	private String shopToken;

	public String getShopToken() {
		return shopToken;
	}

	public void setShopToken(String shopToken) {
		this.shopToken = shopToken;
	}

	public BridgeRegistHandler(String shopToken) {
		this.shopToken = shopToken;
	}

	/**
	 * 注册js交互接口
	 */
	public void registHandler(final BridgeWebView webView, final Context activity, int loginRequestCode, TextView tv, View RightBarItemView) {
		this.mWebView = webView;
		this.context = activity;
		// Nothing is registered when the web view or context is null, so the page then has no
		// native handlers at all.
		if (!checkError()) {
			// Cached here and read by getUserStatus, so that handler depends on registHandler
			// having run with valid arguments.
			session = Session.get();
			registShippingAddress();
			registReload();
			registGetDeviceInfo();
			registCheckJsApi();
			registShowToast();
			registShowLoading();
			registHideLoading();
			// A null title view or right bar view skips that one registration, and the page's
			// calls to that name get no handler.
			registSetNavigationBarTitle(tv);
			registSetNavigationRightBarItem(RightBarItemView);
			registPush();
			registPop();
			registPopToRoot();
			registRedirect();
			registRequestPayment();
			registGetUserStatus();
			// Registers "login" only when the context is an Activity; Fragment hosts call
			// registFragmentLogin instead.
			registLogin(loginRequestCode);
		}
	}

	/*
	 * 解除js交互接口
	 */
	public void unRegistHandler() {
		// Nulling these makes checkError true, so handlers already attached return without acting
		// or replying; the payment callback is dropped unanswered.
		mWebView = null;
		context = null;
		session = null;
		mPayCallBackFunction = null;
	}

	/**
	 * True means unusable. Handlers test its negation before every use of mWebView or context.
	 */
	private boolean checkError() {
		return mWebView == null || context == null;
	}

	/*
	 * 返回
	 */
	private void registGoBack() {
		if (mWebView != null && context != null) {
			mWebView.registerHandler("goBack", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					goBack();
				}
			});
		}
	}

	public void goBack() {
		if (!checkError()) {
			// Steps back through the web view's history while any exists. At the first page it
			// finishes the hosting Activity, and it does nothing when the context is not an
			// Activity.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
	}

	/*
	 * 地址管理
	 */
	private void registShippingAddress() {
		if (mWebView != null && context != null) {
			mWebView.registerHandler("shippingAddress", new BridgeHandler() {

				@Override
				public void handler(String data, final CallBackFunction function) {
					// Opens the address screen and never calls the callback, so the page gets no
					// reply.
					if (!checkError()) {
						Intent intent = new Intent(context, AdressManageActivity.class);
						context.startActivity(intent);
					}
				}
			});
		}
	}

	/*
	 * 重新加载
	 */
	private void registReload() {
		if (mWebView != null) {
			mWebView.registerHandler("reload", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					// Reloads the current page and sends no reply.
					reload(mWebView, shopToken);
				}
			});
		}
	}

	private void setCookie(String url) {
		setCookie(url, null);
	}

	private void setCookie(String url, String value) {
	}

	/**
	 * Clears the web view's history and form data, then removes session and persistent cookies. On
	 * API 21 and above it uses the callback-taking removal calls with a null callback and flushes.
	 * Below that it uses the legacy calls and syncs through CookieSyncManager, which is skipped
	 * when pContext is null.
	 */
	private void cleanCookie(WebView webview,Context pContext) {
		if (webview != null) {
			webview.clearHistory();
			webview.clearFormData();
		}
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.removeSessionCookies(null);
			cookieManager.removeAllCookies(null);
			cookieManager.flush();
		} else {
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
			if (pContext != null) {
				CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(pContext);
				cookieSyncManager.sync();
			}
		}

	}

	/**
	 * The parameter shadows the field, so the public overloads decide which web view is used. It
	 * does nothing when that web view is null, as it is after unRegistHandler.
	 */
	private void reload(BridgeWebView mWebView, String cookieValue) {
		if (mWebView != null) {
			mWebView.getUrl();
			mWebView.reload();
		}
	}

	/**
	 * Passes the stored web view, which is null until registHandler and after unRegistHandler.
	 */
	public void reload(String cookieValue) {
		reload(mWebView, cookieValue);
	}

	public void reload() {
		reload(mWebView, null);
	}

	/*
	 * 获取设备信息
	 */
	private void registGetDeviceInfo() {
		if (mWebView != null) {
			mWebView.registerHandler("getDeviceInfo", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					// Replies with a plain comma-joined string rather than JSON, in the order
					// version name, device brand, system version. It reads Session.get() directly
					// and skips checkError.
					function.onCallBack(Session.get().getVersionName() + "," + SystemUtil.getDeviceBrand() + "," + SystemUtil.getSystemVersion());
				}
			});
		}
	}

	/*
	 * 判断是否注册了某些api
	 */
	private void registCheckJsApi() {
		if (mWebView != null) {
			mWebView.registerHandler("checkJsApi", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					// Expects {"jsApi":name} and replies true only when a handler by that name is
					// registered on the web view. Unparseable data or a missing key replies false
					// instead of failing.
					if (!checkError()) {
						boolean b = false;
						JSONObject jo;
						try {
							jo = new JSONObject(data);
							if (jo.has("jsApi")) {
								String jsApi = jo.getString("jsApi");
								b = mWebView.checkIfRegisterHandler(jsApi);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						CallBackEntity entity = CallBackEntity.newInstence(b);
						Gson gson = new Gson();
						function.onCallBack(gson.toJson(entity));
					}
				}
			});
		}
	}

	/*
	 * 显示toast
	 */
	private void registShowToast() {
		if (mWebView != null) {
			mWebView.registerHandler("showToast", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					if (!checkError()) {
						boolean b = false;
						JSONObject jo;
						String title = null;
						// Default duration in milliseconds, used when the page sends no
						// "duration".
						long duration = 1000;
						try {
							jo = new JSONObject(data);
							if (jo.has("title")) {
								title = jo.getString("title");
							}
							if (jo.has("duration")) {
								duration = jo.getLong("duration");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A missing, empty or unparseable title shows nothing and replies false.
						if (!TextUtils.isEmpty(title)) {
							b = true;
							// Only a duration strictly above 1000 picks the long toast. The
							// default or 1000 gives the short one, and 1500 gives the long one.
							// The value chooses the kind of toast, not its exact length.
							if (duration > 1000)
								ShowMessage.showToastLong(context, title);
							else
								ShowMessage.showToast(context, title);
						}
						CallBackEntity entity = CallBackEntity.newInstence(b);
						Gson gson = new Gson();
						function.onCallBack(gson.toJson(entity));
					}
				}
			});
		}
	}

	/*
	 * 显示loading
	 */
	private void registShowLoading() {
		if (mWebView != null) {
			mWebView.registerHandler("showLoading", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					if (!checkError()) {
						boolean b = false;
						JSONObject jo;
						String title = null;
						try {
							jo = new JSONObject(data);
							if (jo.has("title")) {
								title = jo.getString("title");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The title only decides whether the dialog opens; showLoading neither
						// receives nor shows it.
						if (!TextUtils.isEmpty(title)) {
							b = true;
							showLoading(context);
						}
						CallBackEntity entity = CallBackEntity.newInstence(b);
						Gson gson = new Gson();
						function.onCallBack(gson.toJson(entity));
					}
				}
			});
		}
	}

	/*
	 * 隐藏loading
	 */
	private void registHideLoading() {
		if (mWebView != null) {
			mWebView.registerHandler("hideLoading", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					if (!checkError()) {
						// Replies true even when no dialog was open.
						hideLoading(context);
						CallBackEntity entity = CallBackEntity.newInstence(true);
						Gson gson = new Gson();
						function.onCallBack(gson.toJson(entity));
					}
				}
			});
		}
	}

	private void hideLoading(Context context) {
		if (context != null) {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	private void showLoading(Context context) {
		if (context != null) {
			// 先关闭已显示的loading，避免旧对话框无法再被关闭
			hideLoading(context);
			// Assigned only after hideLoading has cleared the previous one, so at most one dialog
			// is referenced at a time.
			dialog = new CustomDialog(context, R.style.Custom_Progress, true);
			dialog.show();
		}
	}

	/*
	 * 设置NavigationBar标题
	 */
	private void registSetNavigationBarTitle(final TextView tvTitle) {
		if (mWebView != null && tvTitle != null) {
			mWebView.registerHandler("setNavigationBarTitle", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					if (!checkError()) {
						boolean b = false;
						JSONObject jo;
						String title = null;
						try {
							jo = new JSONObject(data);
							if (jo.has("title")) {
								title = jo.getString("title");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (tvTitle != null) {
							// A missing or unparseable title passes null, which empties the bar
							// title, and the handler still replies true.
							tvTitle.setText(title);
							b = true;
						}
						CallBackEntity entity = CallBackEntity.newInstence(b);
						Gson gson = new Gson();
						function.onCallBack(gson.toJson(entity));
					}
				}
			});
		}
	}

	/*
	 * 设置Navigation视图
	 */
	private void registSetNavigationRightBarItem(final View view) {
		if (mWebView != null && view != null) {
			mWebView.registerHandler("setNavigationRightBarItem", new BridgeHandler() {
				// A field of the handler, so it persists between calls. A later request without
				// options reuses the previous map, and the click listener reads the field when
				// clicked, seeing the latest map rather than the map present when it was set.
				private HashMap<String, String> hashMap;

				@Override
				public void handler(String data, CallBackFunction function) {
					if (!checkError()) {
						Gson gson = new Gson();
						boolean b = false;
						JSONObject jo;
						String router = null;
						try {
							jo = new JSONObject(data);
							if (jo.has("options")) {
								// getString also returns a nested JSON object as its text, so
								// "options" may arrive either as an object or as a JSON string.
								String options = jo.getString("options");
								if (!TextUtils.isEmpty(options)) {
									hashMap = gson.fromJson(options, HashMap.class);
								}
							}
							if (jo.has("router")) {
								router = jo.getString("router");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Needs a non-empty options map and a router. Otherwise the bar item is
						// left unchanged and the reply is false.
						if (hashMap != null && hashMap.size() > 0 && !TextUtils.isEmpty(router)) {
							if (view instanceof TextView) {
								if (hashMap.get("title") != null) {
									TextView tv = (TextView) view;
									tv.setText(hashMap.get("title"));
								}
							}
							final String type = router;
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Uses the clicked view's context, so the click still routes
									// after unRegistHandler has nulled the stored context.
									RoutingUtil.push(v.getContext(), type, hashMap);
								}
							});
							b = true;
							// The item is made visible only on success and is never hidden by this
							// handler.
							view.setVisibility(View.VISIBLE);
						}
						CallBackEntity entity = CallBackEntity.newInstence(b);
						function.onCallBack(gson.toJson(entity));
					}
				}
			});
		}
	}

	/*
	 * 打开新页面,对应route路由
	 */
	private void registPush() {
		if (mWebView != null) {
			mWebView.registerHandler("push", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					if (!checkError()) {
						String controller = null;
						HashMap<String, String> options = null;
						Gson gson = new Gson();
						JSONObject jo;
						boolean b = false;
						try {
							jo = new JSONObject(data);
							if (jo.has("router")) {
								controller = jo.getString("router");
							}
							if (jo.has("options")) {
								String option = jo.getString("options");
								if (!TextUtils.isEmpty(option)) {
									options = gson.fromJson(option, HashMap.class);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Both parts are required: {"router":"x"} without options, or with an
						// empty options object, pushes nothing and replies false.
						if (!TextUtils.isEmpty(controller) && options != null && options.size() > 0) {
							RoutingUtil.push(context, controller, options);
							b = true;
						}
						CallBackEntity entity = CallBackEntity.newInstence(b);
						function.onCallBack(gson.toJson(entity));
					}
				}
			});
		}
	}

	/*
	 * 关闭当前页面，跳转到应用内的某个页面
	 * 
	 * 这里做了处理如下： 1.关闭当前页面 2.打开当前controller页面,并finishActivity关闭当前容器页面
	 */
	private void registRedirect() {
		if (mWebView != null) {
			mWebView.registerHandler("redirect", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					if (!checkError()) {
						String controller = null;
						HashMap<String, String> options = null;
						Gson gson = new Gson();
						JSONObject jo;
						boolean b = false;
						try {
							jo = new JSONObject(data);
							// Reads the route from "controller", while push and the right bar item
							// read "router".
							if (jo.has("controller")) {
								controller = jo.getString("controller");
							}
							if (jo.has("options")) {
								String option = jo.getString("options");
								if (!TextUtils.isEmpty(option)) {
									options = gson.fromJson(option, HashMap.class);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (!TextUtils.isEmpty(controller) && options != null && options.size() > 0) {
							RoutingUtil.push(context, controller, options);
							b = true;
						}
						CallBackEntity entity = CallBackEntity.newInstence(b);
						function.onCallBack(gson.toJson(entity));
						// Replies first, then blocks the calling thread for one second before
						// finishing the Activity. The finish happens even when nothing was pushed.
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				}
			});
		}
	}

	/*
	 * 关闭当前页面，返回上一页面。
	 */
	private void registPop() {
		if (mWebView != null) {
			mWebView.registerHandler("pop", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					if (!checkError()) {
						// Replies true before going back, because goBack may finish the hosting
						// Activity.
						CallBackEntity entity = CallBackEntity.newInstence(true);
						Gson gson = new Gson();
						function.onCallBack(gson.toJson(entity));
						goBack();
					}
				}
			});
		}
	}

	/*
	 * 打开应用内的首页。
	 */
	private void registPopToRoot() {
		if (mWebView != null) {
			mWebView.registerHandler("popToRoot", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					if (!checkError()) {
						CallBackEntity entity = CallBackEntity.newInstence(true);
						Gson gson = new Gson();
						function.onCallBack(gson.toJson(entity));
						// Starts the main screen on top without finishing the current one here.
						context.startActivity(new Intent(context, MainActivity.class));
					}
				}
			});
		}
	}

	/*
	 * 预下单请求支付
	 */
	private void registRequestPayment() {
		if (mWebView != null && context != null) {
			mWebView.registerHandler("requestPayment", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					if (!checkError()) {
						Gson gson = new Gson();
						try {
							// The whole request body is the order; Gson returns null for empty
							// input, which takes the error branch below.
							JsToNativeOrderInfo jsToNativeOrderInfo = gson.fromJson(data, JsToNativeOrderInfo.class);
							if (jsToNativeOrderInfo != null) {
								LogUtils.d(jsToNativeOrderInfo.toString());
								// No reply is sent on this path. The page waits until
								// checkRequestPayment answers through this stored callback.
								mPayCallBackFunction = function;
								context.startActivity(new Intent(context, PayActivity.class).putExtra("order_info", jsToNativeOrderInfo));
							} else {
								ShowMessage.showToast(context, context.getString(R.string.error_data));
								CallBackEntity entity = CallBackEntity.newInstence(false);
								function.onCallBack(gson.toJson(entity));
							}
						} catch (Exception e) {
							LogUtils.d(e.getMessage());
							ShowMessage.showToast(context, context.getString(R.string.error_data_parse));
							CallBackEntity entity = CallBackEntity.newInstence(false);
							function.onCallBack(gson.toJson(entity));
						}
					}
				}
			});
		}
	}

	/*
	 * 检查支付结果，回调结果给js
	 */
	public void checkRequestPayment() {
		// Answers the pending payment callback. It waits while ConstantValues.PAY_STATUS is 0 or
		// no callback is stored. Once both are set, it sends the status, then clears the callback
		// and the status so one result is delivered only once.
		if (mWebView != null) {
			if (mWebView.checkIfRegisterHandler("requestPayment")) {
				if (ConstantValues.PAY_STATUS != 0) {
					if (mPayCallBackFunction != null) {
						Gson gson = new Gson();
						CallBackEntity entity = CallBackEntity.newPayStatusInstence(ConstantValues.PAY_STATUS);
						mPayCallBackFunction.onCallBack(gson.toJson(entity));
						mPayCallBackFunction = null;
						ConstantValues.cleanPayStatus();
					}
				}
			}
		}
	}

	/*
	 * 获取用户状态
	 */
	private void registGetUserStatus() {
		if (mWebView != null) {
			mWebView.registerHandler("getUserStatus", new BridgeHandler() {

				@Override
				public void handler(String data, CallBackFunction function) {
					if (!checkError()) {
						Gson gson = new Gson();
						Map<String, Object> map = new HashMap<String, Object>();
						// Uses the session cached by registHandler. Without a user, the reply is
						// just {"login":false}.
						PersonInfo userInfo = session.getUserInfo();
						map.put("login", userInfo != null);
						if (userInfo != null) {
							Map<String, String> usermap = new HashMap<String, String>();
							usermap.put("member_id", userInfo.getId());
							usermap.put("phone", userInfo.getPhonenum());
							// desUid is the JSON of member_id and phone passed through encode.
							// Because the reply is a plain map rather than a CallBackEntity, a
							// logged-in reply reads like
							// {"login":true,"desUid":"...","memberId":"42"}.
							map.put("desUid", encode(gson.toJson(usermap)));
							map.put("memberId", userInfo.getId());
						}
						function.onCallBack(gson.toJson(map));
					}
				}
			});
		}
	}

	/**
	 * Returns null for empty input or when DES3.encode throws. Gson leaves null map values out by
	 * default, so desUid is then missing from the reply.
	 */
	private String encode(String id) {
		String s = null;
		if (TextUtils.isEmpty(id)) {
			return s;
		}
		try {
			s = DES3.encode(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/*
	 * 登录
	 */
	private void registLogin(final int requestCode) {
		if (context instanceof Activity) {
			Activity act = (Activity) context;
			registActivityLogin(act, requestCode);
		}
	}

	/**
	 * Registers the "login" handler for an Activity host; the login result arrives in that
	 * Activity's onActivityResult with requestCode.
	 */
	public void registActivityLogin(final Activity act, final int requestCode) {
		registLogin(act, requestCode);
	}

	/**
	 * Same as registActivityLogin for a support Fragment host, so the result is delivered to the
	 * Fragment's onActivityResult.
	 */
	public void registFragmentLogin(final Fragment fragment, final int requestCode) {
		registLogin(fragment, requestCode);
	}

	/*
	 * 登录
	 */
	private void registLogin(final Object fragmentOrAct, final int requestCode) {
		// The handler still needs context at call time to build the Intent, because checkError
		// runs before anything is started.
		if (mWebView != null && (context != null || fragmentOrAct != null)) {
			mWebView.registerHandler("login", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					if (!checkError()) {
						if (fragmentOrAct != null) {
							Intent intent = new Intent(context, FastLoginActivity.class);
							if (fragmentOrAct instanceof Fragment) {
								((Fragment) fragmentOrAct).startActivityForResult(intent, requestCode);
							} else if (fragmentOrAct instanceof Activity) {
								((Activity) fragmentOrAct).startActivityForResult(intent, requestCode);
							}
							// The reply only says the login screen was opened; the login outcome
							// reaches the host through onActivityResult.
							CallBackEntity entity = CallBackEntity.newInstence(true);
							Gson gson = new Gson();
							function.onCallBack(gson.toJson(entity));
						}

					}
				}

			});
		}
	}

	/**
	 * 选择商品的回调接口
	 * 
	 */
	public interface OnChooseGoodsListener {
		/**
		 * Receives the parsed, non-empty goods list from the "chooseGoods" handler.
		 */
		public void onChooseGood(ArrayList<JsToNativeGoods> goods);
	}

	/**
	 * 选择商品
	 * 
	 */
	public void registChooseGoods(final OnChooseGoodsListener onChooseGoodsListener) {
		if (mWebView != null && context != null) {
			mWebView.registerHandler("chooseGoods", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					// Skips checkError, so it can still reply after unRegistHandler. The data must
					// be a JSON array of goods.
					boolean flag = false;
					Gson gson = new Gson();
					ArrayList<JsToNativeGoods> goods = null;
					if (!TextUtils.isEmpty(data)) {
						// The TypeToken keeps the element type, so the items become
						// JsToNativeGoods rather than generic maps.
						Type listType = new TypeToken<ArrayList<JsToNativeGoods>>() {
						}.getType();
						try {
							goods = gson.fromJson(data, listType);
							if (goods != null && goods.size() != 0) {
								if (onChooseGoodsListener != null) {
									onChooseGoodsListener.onChooseGood(goods);
								}
								// Set for any non-empty list, even when no listener was given.
								flag = true;
							} else {
								LogUtils.d("choose goods list is null or empty");
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}

					} else {
						LogUtils.d("choose Goods data is null");
					}
					CallBackEntity entity = CallBackEntity.newInstence(flag);
					function.onCallBack(gson.toJson(entity));
				}

			});
		}
	}

	/**
	 * 分享的回调接口
	 * 
	 */
	public interface OnShareListener {
		public void onShare(String shareType);
	}

	/**
	 * 分享
	 * 
	 */
	public void registShare(final OnShareListener onShareListener) {
		if (mWebView != null && context != null) {
			mWebView.registerHandler("share", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					boolean flag = false;
					Gson gson = new Gson();
					HashMap<String, String> mapType = null;
					if (!TextUtils.isEmpty(data)) {
						try {
							// Expects a flat JSON object and passes its "shareType" value on,
							// which is null when the key is absent. Any non-empty object replies
							// true.
							mapType = gson.fromJson(data, HashMap.class);
							if (mapType != null && mapType.size() != 0) {
								if (onShareListener != null) {
									onShareListener.onShare(mapType.get("shareType"));
								}
								flag = true;
							} else {
								LogUtils.d("data is null or empty");
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}

					} else {
						LogUtils.d("choose Goods data is null");
					}
					CallBackEntity entity = CallBackEntity.newInstence(flag);
					function.onCallBack(gson.toJson(entity));
				}

			});
		}
	}

	/**
	 * 支付的结果回调接口
	 * 
	 */
	public interface PayResultListener {
		public void onResult(CallBackFunction function);
	}

	/**
	 * 设置NaviagtionBar标题回调接口
	 * 
	 */
	public interface SetNavigationBarTitleListerner {
		public boolean onSetNavigationBarTitle(String title);
	}

	/**
	 * 设置NaviagtionBar右侧按钮回调接口
	 * 
	 */
	public interface SetNavigationRightBarItemListerner {
		public boolean onSetNavigationRightBarItem(String title, String router, String options);
	}

}
