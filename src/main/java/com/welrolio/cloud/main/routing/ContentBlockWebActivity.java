/*
 * Shows a content-block page from the launching intent in a bridge-enabled WebView, with a native
 * header around it. onCreate reads the extras through handleIntent, styles the header for
 * "article" or "gallery", then setViews installs the WebView clients and bridge handlers and loads
 * the URL. Page callbacks switch between the two headers, and the page title is read 500 ms after
 * each load through MyHandler. The page can set the header's avatar, name and time over the
 * bridge. File-input requests store a pending WebView callback that onActivityResult answers with
 * the image the user picked or captured.
 */
package com.welrolio.cloud.main.routing;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.utils.StatusBarCompat;
import com.google.gson.Gson;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.jsbridge.BridgeHandler;
import com.welrolio.cloud.jsbridge.BridgeWebView;
import com.welrolio.cloud.jsbridge.BridgeWebViewClient;
import com.welrolio.cloud.jsbridge.CallBackEntity;
import com.welrolio.cloud.jsbridge.CallBackFunction;
import com.welrolio.cloud.jsbridge.model.JsToNativeContentBlockTitle;
import com.welrolio.cloud.main.login.TwoButtonDialog;
import com.welrolio.cloud.main.nowentitys.SharedInfo;
import com.welrolio.cloud.main.servicecates.servant.ReportInfo;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.utils.BridgeRegistHandler;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.DownPicUtil;
import com.welrolio.cloud.utils.LightStatusBarUtils;
import com.welrolio.cloud.utils.ShareUtils;
import com.welrolio.cloud.utils.ShareViewBoard;
import com.welrolio.cloud.utils.permission.CheckPermission;
import com.welrolio.cloud.utils.permission.PermissionActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ContentBlockWebActivity extends BaseActivity implements InitViews, View.OnClickListener {

    /**
     * Request codes passed through checkPermission to startActivityForResult; onActivityResult
     * uses them to decide whether the picked image goes to the single-Uri callback (101) or to the
     * Uri-array callback (102).
     */
    private final static int FILECHOOSER_REQUESTCODE = 101;
    private final static int FILECHOOSER_REQUESTCODE_FOR_ANDROID_5 = 102;
    public static final String SHARED_INFO = "shared_info";
    public static final String REPORT_INFO = "report_info";
    /**
     * When this request code comes back with RESULT_OK, onActivityResult reloads the page through
     * registHandler.
     */
    public static final int REQUEST_CODE_LOGIN = 1001;
    @BindView(R.id.error_layout)
    View errorLayout;
    @BindView(R.id.loadingProgbar)
    ProgressBar loadBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.bridge_web_view)
    BridgeWebView mWebView;
    @BindView(R.id.bannerNonetwork)
    View noNetWorkView;
    @BindView(R.id.ll)
    View rootLayout;
    @BindView(R.id.cv_title_layout)
    View titleLayout;
    /**
     * Header shown instead of titleLayout once the page has back history; its title text is the
     * WebView's page title.
     */
    @BindView(R.id.cv_title_layout_normal)
    View titleLayoutNormal;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;//头像
    @BindView(R.id.tv_title)
    TextView tvTitle;//名称
    @BindView(R.id.tv_time)
    TextView tvTime;//时间描述
    @BindView(R.id.iv_back)
    ImageView ivBack;//返回，rl_title不是悬浮的
    @BindView(R.id.iv_back_normal)
    ImageView ivBackNormal;//返回，rl_title是悬浮的
    @BindView(R.id.tv_title_normal)
    TextView tvTitleNormal;//标题，rl_title不是悬浮的
    @BindView(R.id.iv_right)
    ImageView ivRight;//分享按钮
    @BindView(R.id.tv_close)
    View tvClose;//关闭按钮
    @BindView(R.id.rl_title)
    View rlTitle;//标题，rl_title是悬浮的
    /**
     * Message code for MyHandler; a GET_TITLE message copies the WebView's current page title into
     * tvTitleNormal.
     */
    private static final int GET_TITLE = 1001;
    /**
     * Pending file-input callbacks from the WebView. Each is stored when the page asks for a file
     * and is set back to null once onActivityResult answers it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Output Uri given to the camera intent in checkPermission. It is sent to the Uri-array
     * callback when the chooser returns without a data Uri.
     */
    private Uri imageUri;
    private String bannerUrl;
    private BridgeRegistHandler registHandler;
    private ShareViewBoard shareViewBoard;
    private SharedInfo sharedInfo;
    private ReportInfo reportInfo;
    private MyHandler GetTitleHandler = new MyHandler(this);
    /**
     * Value of the "contentBlockType" extra. "article" and "gallery" choose colors and header
     * icons; any other value, or null, keeps the layout's defaults.
     */
    private String contentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_content_block_bridge_web);
        // Must run before the switch, because it fills contentType. If the intent has no
        // "contentBlockType", the switch takes the default branch.
        handleIntent();
        int buttonColor;
        int dynamicTitleColor;
        // Mapping null to "" sends a missing type to the default branch, because switching on a
        // null String would throw a NullPointerException.
        switch (contentType == null ? "" : contentType) {
            case "article":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarCompat.setStatusBarColor(this, Color.WHITE);//Android M以下不兼容，白色图片视而不见
                    LightStatusBarUtils.setLightStatusBar(this, true);
                }
                // Article pages get a white header and page background with black-tinted buttons
                // and dark text.
                buttonColor = Color.BLACK;
                dynamicTitleColor = Color.WHITE;
                setTitleBgColor(dynamicTitleColor);
                setTitleButtonBgColor(buttonColor);
                tvTime.setTextColor(Color.parseColor("#787878"));
                tvTitle.setTextColor(Color.parseColor("#333333"));
                break;
            case "gallery":
                // Gallery pages get the opposite: a black header and background with white buttons
                // and text.
                buttonColor = Color.WHITE;
                dynamicTitleColor = Color.BLACK;
                setTitleBgColor(dynamicTitleColor);
                setTitleButtonBgColor(buttonColor);
                tvTime.setTextColor(Color.WHITE);
                tvTitle.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
        setViews();
        setListeners();
    }

    /**
     * Overridden with an empty body. This screen colors the status bar in onCreate, and only for
     * articles on Android M and above.
     */
    @Override
    protected void setStatusBarColor() {

    }

    /**
     * Reads the extras into fields. A parcelable is kept only when it has the expected class, so
     * an extra of another type leaves the field null. setViews later loads bannerUrl as given, so
     * a missing "banner_url" passes null to loadUrl. The share button is shown only when a
     * SharedInfo was found.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Parcelable sharedInfoParcelable = intent.getParcelableExtra(SHARED_INFO);
            if (sharedInfoParcelable != null && sharedInfoParcelable instanceof SharedInfo) {
                sharedInfo = (SharedInfo) sharedInfoParcelable;
            }
            Parcelable reportInfoParcelerble = intent.getParcelableExtra(REPORT_INFO);
            if (reportInfoParcelerble != null && reportInfoParcelerble instanceof ReportInfo) {
                reportInfo = (ReportInfo) reportInfoParcelerble;
            }
            bannerUrl = intent.getStringExtra("banner_url");
            contentType = intent.getStringExtra("contentBlockType");
        }
        if (sharedInfo != null) {
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViews() {

        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The percentage text is updated only while ConstantValues.isOnline() returns
                // false.
                if (!ConstantValues.isOnline())
                    tvProgress.setText(newProgress + "%");
            }

            // The three openFileChooser overloads cover the callback signatures of older WebView
            // versions and store a single-Uri callback. onShowFileChooser stores a Uri-array
            // callback instead. Each one then calls checkPermission with its own request code.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooserImpl(uploadMsg);
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                openFileChooserImpl(uploadFile);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile,
                                        String acceptType, String capture) {
                openFileChooserImpl(uploadFile);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the chooser is handled here and that the
                // callback will be answered later.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }

            private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                checkPermission(ContentBlockWebActivity.FILECHOOSER_REQUESTCODE);

            }

            private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
                mUploadMessageForAndroid5 = uploadMsg;
                checkPermission(ContentBlockWebActivity.FILECHOOSER_REQUESTCODE_FOR_ANDROID_5);

            }
        });
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView, this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true for the two URLs handled natively, so the WebView does not load
                // them. Every other URL goes to BridgeWebViewClient.
                boolean superClick = true;
                // This one fixed URL opens the system Wi-Fi settings instead of loading.
                if (url.equals("http://wifi.tianxialashou.wifi/")) {
                    AppUtils.startWifiSetting(mContext);
                } else if(url.startsWith(ConstantValues.getShopUrl())) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("urlString", url);
                    RoutingUtil.push(mContext, "LSMall", hashMap);
                } else {
                    superClick = super.shouldOverrideUrlLoading(view, url);
                }
                return superClick;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadBar != null) {
                    if (loadBar.getVisibility() == View.VISIBLE)
                        loadBar.setVisibility(View.GONE);
                }
                // With back history, the plain header with back arrow and page title is shown. On
                // the first page, the content-block header with avatar, name and time is shown
                // instead.
                if (titleLayoutNormal != null) {
                    if (view != null && view.canGoBack()) {
                        titleLayoutNormal.setVisibility(View.VISIBLE);
                        titleLayout.setVisibility(View.GONE);
                    } else {
                        titleLayoutNormal.setVisibility(View.GONE);
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Any pending title read is removed before a new one is posted. If several pages
                // finish in quick succession, the title is read only once, 500 ms after the last
                // one.
                sendEmptyMessageDelayed(GET_TITLE, 500);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadBar != null) {
                    if (loadBar.getVisibility() == View.GONE)
                        loadBar.setVisibility(View.VISIBLE);
                }
                // A new load hides the no-network banner and the error layout left over from an
                // earlier failure.
                if (noNetWorkView != null) {
                    if (noNetWorkView.getVisibility() == View.VISIBLE) {
                        noNetWorkView.setVisibility(View.GONE);
                    }
                }
                if (errorLayout != null && errorLayout.isShown()) {
                    errorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (errorCode == -6) {//webView无网络
                    if (loadBar != null) {
                        if (loadBar.getVisibility() == View.VISIBLE)
                            loadBar.setVisibility(View.GONE);
                    }
                    if (noNetWorkView != null) {
                        noNetWorkView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other errors show the error layout and copy the current page title at once,
                    // without the 500 ms delay.
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.VISIBLE);
                        setTitle();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error is cancelled, so a page with a certificate problem is not shown.
                handler.cancel();
            }
        });

        // The page-specific handlers showTitle and setTitle are registered before the shared
        // handler set from BridgeRegistHandler.
        registSpecialBridgeMethod();

        registHandler = new BridgeRegistHandler(null);
        registHandler.registHandler(mWebView, this, 1001, tvTitleNormal, null);
        registHandler.registShare(new BridgeRegistHandler.OnShareListener() {
            @Override
            public void onShare(String result) {
                // Empty results and taps inside AppUtils.isFastDoubleClick(1)'s window are
                // ignored. Unknown target names reach default and do nothing.
                if (TextUtils.isEmpty(result) || AppUtils.isFastDoubleClick(1))
                    return;
                switch (result) {
                    case "WeChat":
                        shareByType(SHARE_MEDIA.WEIXIN, sharedInfo);
                        break;
                    case "Moments":
                        shareByType(SHARE_MEDIA.WEIXIN_CIRCLE, sharedInfo);
                        break;
                    case "Weibo":
                        shareByType(SHARE_MEDIA.SINA, sharedInfo);
                        break;
                    default:
                        break;
                }
            }
        });

        // Always returns true, so every long press is consumed. Only a hit on an image, or on a
        // link containing an image, opens the save dialog.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    TwoButtonDialog dialog = new TwoButtonDialog(mContext, "保存图片到本地", "取消", "确认");
                    dialog.setRightListener(new OnButtonClickListener() {
                        @Override
                        public void onClick(View view) {
                            // For these two hit types, getExtra holds the image URL. The path
                            // reported back by the download is not used.
                            String url = hitTestResult.getExtra();
                            DownPicUtil.downPic(url, new DownPicUtil.DownFinishListener() {
                                @Override
                                public void getDownPath(String s) {
                                }
                            });
                        }
                    });
                    dialog.show();
                }
                return true;
            }
        });

        // Loading starts only after the clients and bridge handlers are installed, so the first
        // page's callbacks and bridge calls find them in place.
        mWebView.loadUrl(bannerUrl);
    }

    /**
     * Shows an error toast when the intent carried no SharedInfo. Otherwise it opens the share for
     * the given platform with the info's description, title, thumbnail and URL.
     */
    private void shareByType(SHARE_MEDIA contentBlockWeChat, SharedInfo sharedInfo) {
        if (sharedInfo == null) {
            ShowMessage.showToast(mContext, "分享信息异常");
        } else {
            ShareUtils shareHelper = new ShareUtils(this);
            shareHelper.openShare(contentBlockWeChat, sharedInfo.getDesc(), sharedInfo.getTitle(),
                    sharedInfo.getThumbnail(), sharedInfo.getSharedUrl());
        }
    }

    private void registSpecialBridgeMethod() {
        /**
         * showTitle 控制标题显或者隐
         */
        mWebView.registerHandler("showTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the exact string "1" shows the floating header; anything else, including
                // null, hides it. The page always gets a success entity serialized with Gson.
                if ("1".equals(data)) {
                    showTitle();
                } else {
                    hideTitle();
                }
                CallBackEntity callBackEntity = CallBackEntity.newInstence(true);
                Gson gson = new Gson();
                function.onCallBack(gson.toJson(callBackEntity));
            }
        });

        /**
         * setTitle 设置标题栏的内容
         */
        mWebView.registerHandler("setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                boolean result = false;
                // result stays false when data is empty, when the JSON parses to null, or when
                // parsing throws; these cases are only logged. The callback is answered in every
                // case.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JsToNativeContentBlockTitle titleBean = gson.fromJson(data, JsToNativeContentBlockTitle.class);
                        if (titleBean == null) {
                            LogUtils.d("setTitle data is null or empty");
                        } else {
                            renderTitle(titleBean);
                            // Gallery pages show the floating header as soon as title data
                            // arrives. Articles leave its visibility to the showTitle handler.
                            if ("gallery".equals(contentType)) {
                                if (!rlTitle.isShown())
                                    showTitle();
                            }
                            result = true;
                        }
                    } catch (Exception e) {
                        LogUtils.d("data:::" + data);
                        LogUtils.d(e.getMessage());
                    }
                } else {
                    LogUtils.d("choose Goods data is null");
                }
                CallBackEntity callBackEntity = CallBackEntity.newInstence(result);
                function.onCallBack(gson.toJson(callBackEntity));
            }
        });
    }

    /**
     * For the default scene account, loads the head image into ivHead through PictureUtils with
     * user_head_new as the resource and shows the nickname. Otherwise it sets a fixed icon by
     * contentType, purple for article and white for gallery, and shows the scene account title.
     * Other content types keep the current avatar. The time text is set in every case.
     */
    private void renderTitle(JsToNativeContentBlockTitle titleBean) {
        if (titleBean == null) return;
        if (titleBean.isDefaultSceneAccount()) {
            PictureUtils.showImageView(this, R.mipmap.user_head_new, titleBean.getHeadImg(), ivHead);
            tvTitle.setText(titleBean.getNickname());
        } else {
            switch (contentType == null ? "" : contentType) {
                case "article":
                    ivHead.setImageResource(R.mipmap.icon_sceneaccout_purple);
                    break;
                case "gallery":
                    ivHead.setImageResource(R.mipmap.icon_sceneaccout_white);
                    break;
                default:
                    break;
            }
            tvTitle.setText(titleBean.getSceneAccountTitle());
        }
        tvTime.setText(titleBean.getDisplayTime());
    }

    @Override
    public void setListeners() {
        noNetWorkView.setOnClickListener(this);

        tvClose.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivBackNormal.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bannerNonetwork:
                // Retrying from the no-network banner uses registHandler's reload when the handler
                // exists, and reloads the WebView directly otherwise.
                if (registHandler != null)
                    registHandler.reload();
                else
                    mWebView.reload();
                break;
            case R.id.iv_back:
            case R.id.iv_back_normal:
                goBack();
                break;
            case R.id.iv_right:
                if (!AppUtils.isFastDoubleClick(1)) {
                    showSharedDialog(this, rootLayout, sharedInfo, reportInfo);
                }
                break;
            case R.id.tv_close:
                // Close finishes the activity even when the page has back history, unlike the back
                // buttons.
                finish();
            default:
                break;
        }
    }

    private void setTitleBgColor(@ColorInt int color) {
        // The same color fills the header and the WebView background, so the area behind the page
        // matches the header.
        titleLayout.setBackgroundColor(color);
        mWebView.setBackgroundColor(color);
    }

    private void setTitleButtonBgColor(@ColorInt int color) {
        // SRC_ATOP recolors only the icon's opaque pixels, so each button keeps its shape in the
        // new color.
        ivBack.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        ivRight.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    private void showTitle() {
        rlTitle.setVisibility(View.VISIBLE);
    }

    private void hideTitle() {
        // INVISIBLE hides the header but keeps its space in the layout, unlike GONE.
        rlTitle.setVisibility(View.INVISIBLE);
        switch (contentType == null ? "" : contentType) {
            case "article":
                break;
            case "gallery":
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void showSharedDialog(Activity context, View parentView, SharedInfo shareInfo, ReportInfo reportInfo) {
        // All four values must be present; if any is null, the user sees an error toast and no
        // board opens.
        if (context == null || shareInfo == null || parentView == null || reportInfo == null) {
            ShowMessage.showToast(this, getString(R.string.error_data));
            return;
        }
        // A new board is built on each tap and kept in a field so that onResume can dismiss it.
        shareViewBoard = new ShareViewBoard();
        shareViewBoard.setReportId(reportInfo.getReportTargetId());
        shareViewBoard.setReportType(reportInfo.getReportType());
        shareViewBoard.shareViewFrom(context, parentView, shareInfo.getDesc(), shareInfo.getTitle(),
                shareInfo.getThumbnail(), shareInfo.getSharedUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, registHandler checks for a pending payment request and any open share
        // board is dismissed.
        if (registHandler != null)
            registHandler.checkRequestPayment();
        if (shareViewBoard != null) {
            shareViewBoard.dimiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (registHandler != null)
            registHandler.unRegistHandler();
        // Releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();
        // Removing the pending GET_TITLE message and nulling the handler make later
        // sendEmptyMessageDelayed calls do nothing.
        if (GetTitleHandler != null) {
            GetTitleHandler.removeMessages(GET_TITLE);
            GetTitleHandler = null;
        }
        if (mWebView != null) {
            // The WebView is taken out of its parent before being stopped, stripped of JavaScript,
            // cleared and destroyed.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * The system back key and both back buttons step through web history first and finish only
     * when no history remains.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives every result before the file-chooser and login codes are handled
        // here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ContentBlockWebActivity.FILECHOOSER_REQUESTCODE:
                    // Returns early when no callback of this type is pending.
                    if (null == mUploadMessage)
                        return;
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                    break;
                case ContentBlockWebActivity.FILECHOOSER_REQUESTCODE_FOR_ANDROID_5:
                    if (null == mUploadMessageForAndroid5)
                        return;
                    // The result is chosen in this order: the Uri returned in the intent, then
                    // imageUri, then an empty array. For example, a camera app that returns
                    // RESULT_OK with null data leads to imageUri being sent.
                    Uri result1 = data == null || resultCode != RESULT_OK ? null : data.getData();
                    if (mUploadMessageForAndroid5 != null) {
                        if (result1 != null) {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result1});
                        } else if (imageUri != null) {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{imageUri});
                        } else {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                        }
                        mUploadMessageForAndroid5 = null;
                    }
                    break;
                case REQUEST_CODE_LOGIN:
                    if (registHandler != null) {
                        registHandler.reload();
                    }
                    break;
                default:
                    break;
            }
        }else{
            // Any result other than RESULT_OK answers each pending callback with null and clears
            // it, so the page's file input stops waiting.
            if (null != mUploadMessageForAndroid5) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    /**
     * If permissionSet reports true for ConstantValues.PERMISSION_COMMENT, the permission screen
     * is opened and no chooser appears. Otherwise a chooser is built and started with the caller's
     * request code, which onActivityResult uses to pick the callback.
     */
    public void checkPermission(int requestCode) {
        CheckPermission checkPermission = CheckPermission.getInstance(this);
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_COMMENT)) {
            startPermissionActivity();
        } else {
            final String imageFileName = "WelroLio";
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), imageFileName);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            // Each call makes a new file, Pictures/WelroLio/IMG_<current millis>.jpg, and creates
            // the folder if needed.
            File file = new File(storageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis())
                    + ".jpg");
            imageUri = Uri.fromFile(file);
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri mCapturedImageURI = imageUri;
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent Photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent, Photo});
            startActivityForResult(chooserIntent, requestCode);
        }
    }

    private void startPermissionActivity() {
        // Opens PermissionActivity for ConstantValues.PERMISSION_COMMENT with request code 0.
        PermissionActivity.startActivityForResult(this, 0, ConstantValues.PERMISSION_COMMENT);
    }

    /**
     * Holds the activity only through a WeakReference, so messages still queued do not keep a
     * finished activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ContentBlockWebActivity> reference;

        public MyHandler(ContentBlockWebActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // When the activity has already been collected, the message is dropped.
            ContentBlockWebActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case GET_TITLE:
                        activity.setTitle();
                        break;
                }
            }
        }
    }

    private void setTitle() {
        // Both views must exist; the page title may be null before a title has loaded.
        if (mWebView != null && tvTitleNormal != null) {
            tvTitleNormal.setText(mWebView.getTitle());
        }
    }

    private void sendEmptyMessageDelayed(int type, int timeout) {
        if (GetTitleHandler != null) {
            // A message of the same type that is still pending is replaced, so at most one is
            // queued at a time.
            GetTitleHandler.removeMessages(type);
            GetTitleHandler.sendEmptyMessageDelayed(type, timeout);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
