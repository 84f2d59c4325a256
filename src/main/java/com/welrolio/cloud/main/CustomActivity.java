/*
 * Hosts one full-screen Tencent TBS BridgeWebView that loads a fixed scene page and exposes native
 * handlers to its JavaScript. init adds the web view to the webView1 container, sets it up,
 * registers the showTitle and setTitle handlers and the shared BridgeRegistHandler set, and only
 * then loads the page. Later lifecycle calls keep using the same objects: resume runs
 * checkRequestPayment, back presses walk the web history, new intents reload the view, and destroy
 * releases the handlers before the view.
 */
package com.welrolio.cloud.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cloud.lashou.utils.LogUtils;
import com.google.gson.Gson;
import com.welrolio.cloud.R;
import com.welrolio.cloud.jsbridge.BridgeHandler;
import com.welrolio.cloud.jsbridge.BridgeWebView;
import com.welrolio.cloud.jsbridge.CallBackEntity;
import com.welrolio.cloud.jsbridge.CallBackFunction;
import com.welrolio.cloud.jsbridge.model.JsToNativeContentBlockTitle;
import com.welrolio.cloud.utils.BridgeRegistHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.utils.TbsLog;

public class CustomActivity extends Activity {
    private BridgeWebView mWebView;
    private ViewGroup mViewParent;
    private ProgressBar mPageLoadingProgressBar = null;
    /**
     * Start page loaded once by init. onNewIntent can replace it later with a URI delivered to
     * this activity.
     */
    private static final String mHomeUrl = "http://scene-page.example/#/articleShow?contentId=38603588535d45d5&sceneAccountId=bf680dce658a42b1&contentShowType=article";
    private static final String TAG = "SdkDemo";
    /**
     * File-chooser callback consumed by onActivityResult for request code 0. It is set to null
     * after each delivery, so each callback receives one value.
     */
    private ValueCallback<Uri> uploadFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        mViewParent = (ViewGroup) findViewById(R.id.webView1);
        init();
    }

    private void initProgressBar() {
        mPageLoadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);

        mPageLoadingProgressBar.setMax(100);
    }

    private void init() {


        mWebView = new BridgeWebView(this);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initProgressBar();
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // Cache, database and geolocation stores live in private app directories created by
        // getDir, where mode 0 is MODE_PRIVATE.
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Handlers are registered before loadUrl so that bridge calls made while the page starts
        // up already find a native handler.
        registSpecialBridgeMethod();
        registHandler = new BridgeRegistHandler(null);
        registHandler.registHandler(mWebView, this, 1, null, null);

        // The timing covers only the loadUrl call returning, not the page finishing loading,
        // because the web view loads asynchronously.
        long time = System.currentTimeMillis();
        mWebView.loadUrl(mHomeUrl);
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));

        // createInstance must run before getInstance, which otherwise has no singleton to return.
        // sync then pushes the cookies to storage.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    private void registSpecialBridgeMethod() {

        mWebView.registerHandler("showTitle", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if ("1".equals(data)) {
                } else {
                }
                // Replies with a success CallBackEntity serialized to JSON, whatever the value of
                // data.
                CallBackEntity entity = CallBackEntity.newInstence(true);
                Gson gson = new Gson();
                function.onCallBack(gson.toJson(entity));
            }
        });
        mWebView.registerHandler("setTitle", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The reply is a success only when data is non-empty and Gson parses it into a
                // non-null title. Malformed JSON throws, is logged together with the raw data, and
                // leaves isSuccess false. For example, {"nickname":"a"} gives true, while abc
                // gives false.
                boolean isSuccess = false;
                Gson gson = new Gson();
                if (!TextUtils.isEmpty(data)) {

                    try {
                        JsToNativeContentBlockTitle titleEntity = gson.fromJson(data, JsToNativeContentBlockTitle.class);
                        if (titleEntity == null) {
                            LogUtils.d("setTitle data is null or empty");
                        } else {
                            isSuccess = true;
                        }
                    } catch (Exception e) {
                        LogUtils.d("data:::" + data);
                        LogUtils.d(e.getMessage());
                    }
                } else {
                    LogUtils.d("choose Goods data is null");
                }
                CallBackEntity entity = CallBackEntity.newInstence(isSuccess);
                function.onCallBack(gson.toJson(entity));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (registHandler != null) {
            registHandler.checkRequestPayment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back first steps through the web view's history. It falls through to the default
        // handling, which finishes the activity, only when there is no earlier page. Every other
        // key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        TbsLog.d(TAG, "onActivityResult, requestCode:" + requestCode + ",resultCode:" + resultCode);

        // A result of OK with request 0 delivers the chosen file's URI, or null when the intent
        // carries none. A cancel also delivers null. In every case the callback is cleared
        // afterwards.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (this.uploadFile != null) {
                        Uri result = null;
                        if (intent != null && resultCode == Activity.RESULT_OK) {
                            result = intent.getData();
                        }
                        if (result != null) {
                            uploadFile.onReceiveValue(result);
                            uploadFile = null;
                        } else {
                            uploadFile.onReceiveValue(null);
                            uploadFile = null;
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A relaunch that carries a data URI reuses this activity's web view and loads that URI in
        // place of the current page.
        if (intent != null && mWebView != null && intent.getData() != null) {
            mWebView.loadUrl(intent.getData().toString());
        }
    }

    private BridgeRegistHandler registHandler;

    @Override
    protected void onDestroy() {
        // Handlers are unregistered before the web view is destroyed, and both happen before
        // super.onDestroy.
        if (registHandler != null) {
            registHandler.unRegistHandler();
        }
        if (mWebView != null)
            mWebView.destroy();
        super.onDestroy();
    }
}
