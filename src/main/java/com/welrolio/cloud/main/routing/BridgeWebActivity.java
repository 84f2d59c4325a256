/*
 * Hosts a JS-bridge web view showing the URL passed in the launching intent, with a title bar, a
 * load progress bar, a no-network view and an error view. onCreate reads the extras first, then
 * setViews installs the chrome and page clients, registers the bridge handler and loads the URL,
 * and setListeners wires the title-bar buttons. When the page asks for a file, the callback is
 * stored in a field. checkPermission then opens an image chooser, and onActivityResult answers the
 * stored callback. When no title extra is given, each finished page schedules a delayed message
 * through a weakly held handler that copies the page title into the bar.
 */
package com.welrolio.cloud.main.routing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.jsbridge.BridgeWebView;
import com.welrolio.cloud.jsbridge.BridgeWebViewClient;
import com.welrolio.cloud.main.nowentitys.SharedInfo;
import com.welrolio.cloud.main.servicecates.servant.ReportInfo;
import com.welrolio.cloud.utils.BridgeRegistHandler;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.ShareViewBoard;
import com.welrolio.cloud.utils.permission.CheckPermission;
import com.welrolio.cloud.utils.permission.PermissionActivity;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.lang.ref.WeakReference;

public class BridgeWebActivity extends BaseActivity implements InitViews, View.OnClickListener {
    @BindView(R.id.ll)
    View ll;
    @BindView(R.id.rl_title_layout)
    View rlTitleLayout;
    @BindView(R.id.banner_web)
    BridgeWebView mWebView;
    @BindView(R.id.loadingProgbar)
    ProgressBar loadBar;
    @BindView(R.id.bannerNonetwork)
    View noNetWorkView;
    @BindView(R.id.error_layout)
    View errorLayout;
    @BindView(R.id.iv_close)
    View vClose;
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    /**
     * Read from the "banner_url" extra and passed unchanged to loadUrl at the end of setViews;
     * stays null if the extra is absent.
     */
    private String bannerUrl;
    /**
     * A non-empty value fixes the bar title. When it is empty, onPageFinished schedules a copy of
     * the page title instead.
     */
    private String title;
    /**
     * Non-null share info alone makes the share icon visible. Tapping it still needs reportInfo
     * too, or only an error toast appears.
     */
    private SharedInfo sharedInfo;
    private ReportInfo reportInfo;
    private ShareViewBoard shareViewBoard;

    public static final String SHARED_INFO = "shared_info";
    public static final String REPORT_INFO = "report_info";
    /**
     * Passed to the bridge handler; an OK result with this code reloads the page. It equals
     * GET_TITLE, but one is an activity request code and the other a Handler message code, so they
     * never collide.
     */
    public static final int REQUEST_CODE_LOGIN = 1001;


    /**
     * Pending upload callback for the single-Uri chooser path. It is set when the page asks for a
     * file and nulled once answered in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending upload callback for the Uri-array path (onShowFileChooser), answered and cleared
     * like mUploadMessage.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private final static int FILECHOOSER_REQUESTCODE = 101;
    private final static int FILECHOOSER_REQUESTCODE_FOR_ANDROID_5 = 102;

    /**
     * Camera output target created in checkPermission. The array path sends it when the chooser
     * result carries no Uri.
     */
    private Uri imageUri;

    private BridgeRegistHandler registHandler;


    private static final int GET_TITLE = 1001;
    /**
     * Holds the activity only through a WeakReference, so a queued delayed title message does not
     * keep a finished activity reachable.
     */
    private MyHandler GetTitleHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge_web);
        // Must run before setViews, which loads bannerUrl at its end.
        handleIntent();
        setViews();
        setListeners();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Parcelable sharedInfoParcelable = intent.getParcelableExtra(SHARED_INFO);
            // An extra of another type is ignored and leaves the field null.
            if (sharedInfoParcelable != null && sharedInfoParcelable instanceof SharedInfo) {
                sharedInfo = (SharedInfo) sharedInfoParcelable;
            }
            Parcelable reportInfoParcelable = intent.getParcelableExtra(REPORT_INFO);
            if (reportInfoParcelable != null && reportInfoParcelable instanceof ReportInfo) {
                reportInfo = (ReportInfo) reportInfoParcelable;
            }
            title = intent.getStringExtra("title");
            bannerUrl = intent.getStringExtra("banner_url");
        }
        if (sharedInfo != null) {
            ivRight.setVisibility(View.VISIBLE);
        }
        rlTitleLayout.setBackgroundResource(android.R.color.white);
        if (!TextUtils.isEmpty(title)) {
            tv_titile.setText(title);
        }
    }

    @Override
    public void setViews() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The percentage text is updated only while ConstantValues.isOnline() returns
                // false.
                if (!ConstantValues.isOnline()) {
                    tvProgress.setText(newProgress + "%");
                }
            }

            // The openFileChooser overloads all feed the single-Uri path, and onShowFileChooser
            // feeds the array path. Returning true there tells the web view that the callback will
            // be answered later.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooserImpl(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(uploadMsg);
                return true;
            }

            private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                // The request code passed on here decides which stored callback onActivityResult
                // answers.
                checkPermission(FILECHOOSER_REQUESTCODE);
            }

            private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
                mUploadMessageForAndroid5 = uploadMsg;
                checkPermission(FILECHOOSER_REQUESTCODE_FOR_ANDROID_5);
            }
        });
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView, this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面请求此地址时打开系统 WiFi 设置
                if (url.equals("http://wifi.example/")) {
                    AppUtils.startWifiSetting(BridgeWebActivity.this.mContext);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadBar != null && loadBar.getVisibility() == View.VISIBLE) {
                    loadBar.setVisibility(View.GONE);
                }
                if (vClose != null) {
                    // The close button appears only when there is history to go back through,
                    // letting the user leave from a deep page in one tap.
                    if (view != null && view.canGoBack()) {
                        vClose.setVisibility(View.VISIBLE);
                    } else {
                        vClose.setVisibility(View.GONE);
                    }
                }

                if (TextUtils.isEmpty(title)) {
                    // Example: two pages finishing 100 ms apart give one title update, because the
                    // helper drops any queued GET_TITLE before posting a new one.
                    sendEmptyMessageDelayed(GET_TITLE, 300);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadBar != null && loadBar.getVisibility() == View.GONE) {
                    loadBar.setVisibility(View.VISIBLE);
                }
                if (noNetWorkView != null && noNetWorkView.getVisibility() == View.VISIBLE) {
                    noNetWorkView.setVisibility(View.GONE);
                }
                if (errorLayout != null && errorLayout.isShown()) {
                    errorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Code -6 hides the progress bar and shows the no-network view, which retries when
                // tapped. Any other code shows the error layout and puts the page's current title
                // in the bar.
                if (errorCode == -6) {
                    if (loadBar != null && loadBar.getVisibility() == View.VISIBLE) {
                        loadBar.setVisibility(View.GONE);
                    }
                    if (noNetWorkView != null) {
                        noNetWorkView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.VISIBLE);

                        if (tv_titile != null && view != null) {
                            tv_titile.setText(view.getTitle());
                        }
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load rather than proceeding.
                sslErrorHandler.cancel();
            }

        });
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        registHandler = new BridgeRegistHandler(null);
        // Gets the login request code and both title-bar text views, so bridge calls can start the
        // login screen and change the bar.
        registHandler.registHandler(mWebView, BridgeWebActivity.this, REQUEST_CODE_LOGIN, tv_titile, tvRight);
        // Loaded only after both clients are installed, so the first page's events reach them.
        mWebView.loadUrl(bannerUrl);
    }

    @Override
    public void setListeners() {
        noNetWorkView.setOnClickListener(this);
        vClose.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bannerNonetwork:
                // Retries through the bridge handler when it exists, otherwise reloads the web
                // view directly.
                if (registHandler != null) {
                    registHandler.reload();
                } else {
                    mWebView.reload();
                }
                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_right:
                // Guards against rapid repeat taps opening several share boards.
                if (!AppUtils.isFastDoubleClick(1)) {
                    showSharedDialog(this, ll, sharedInfo, reportInfo);
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    private void showSharedDialog(Activity context, View parentView, SharedInfo sharedInfo, ReportInfo reportInfo) {
        // All four values must be non-null; otherwise only an error toast is shown.
        if (context != null && sharedInfo != null && parentView != null && reportInfo != null) {
            shareViewBoard = new ShareViewBoard();
            shareViewBoard.setReportId(reportInfo.getReportTargetId());
            shareViewBoard.setReportType(reportInfo.getReportType());
            shareViewBoard.shareViewFrom(context, parentView, sharedInfo.getDesc(), sharedInfo.getTitle(), sharedInfo.getThumbnail(), sharedInfo.getSharedUrl());
        } else {
            ShowMessage.showToast(this, getString(R.string.error_data));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (registHandler != null) {
            // Runs on every resume so the bridge handler can act on a payment request when the
            // user returns from another screen.
            registHandler.checkRequestPayment();
        }
        if (shareViewBoard != null) {
            // Closes a share board left open when returning, for example from a share target app.
            shareViewBoard.dimiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (registHandler != null) {
            registHandler.unRegistHandler();
        }
        UMShareAPI.get(this).release();
        if (mWebView != null) {
            // The web view is detached from its parent before being stopped, cleared and
            // destroyed.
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

    private void goBack() {
        // Web history is consumed first and the activity finishes only when none is left; both the
        // back key and iv_back come here.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK sees every result before the request-code switch.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Any non-OK result skips the switch and answers both pending upload callbacks with null,
        // so the page is not left waiting. PermissionActivity's request code 0 matches no case, so
        // only its non-OK results reach the callbacks.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FILECHOOSER_REQUESTCODE: {
                    // With no pending callback there is nothing to answer.
                    if (null == mUploadMessage) {
                        return;
                    }
                    Uri result = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                break;
                case FILECHOOSER_REQUESTCODE_FOR_ANDROID_5:
                    Uri result = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
                    if (mUploadMessageForAndroid5 != null) {
                        // A picked image arrives as a one-element array. A result without a Uri,
                        // such as a capture written to EXTRA_OUTPUT, falls back to imageUri, and
                        // failing that an empty array is sent.
                        if (result != null) {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                        } else {
                            // 未选择文件时使用拍照输出的图片
                            if (imageUri != null) {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{imageUri});
                            } else {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                            }
                        }
                        mUploadMessageForAndroid5 = null;
                    }
                    break;
                case REQUEST_CODE_LOGIN:
                    if (registHandler != null) {
                        // A successful login result reloads the page through the bridge handler.
                        registHandler.reload();
                    }
                    break;
            }
        } else {
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    public void checkPermission(int requestCode) {
        CheckPermission checkPermission = CheckPermission.getInstance(this);
        // When permissionSet returns true, the permission screen is started instead of the
        // chooser, and the stored upload callback stays pending.
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_COMMENT)) {
            startPermissionActivity();
        } else {
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "WelroLio");
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

            // Each call makes a new target named IMG_<current millis>.jpg under the public
            // Pictures folder, and overwrites imageUri.
            File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            imageUri = Uri.fromFile(file);

            final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent Photo = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
            // The base chooser is a GET_CONTENT image picker, with camera capture and a gallery
            // pick added as extra entries.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent, Photo});
            startActivityForResult(chooserIntent, requestCode);
        }
    }

    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, 0, ConstantValues.PERMISSION_COMMENT);
    }

    /**
     * Handles only GET_TITLE and drops the message when the activity has already been collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BridgeWebActivity> reference;

        public MyHandler(BridgeWebActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BridgeWebActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case GET_TITLE:
                        activity.setTitle();
                        break;
                }
            }
        }
    }

    /**
     * Copies the web view's current title into the bar; it is used only by the delayed GET_TITLE
     * message.
     */
    private void setTitle() {
        if (mWebView != null && tv_titile != null) {
            tv_titile.setText(mWebView.getTitle());
        }
    }

    private void sendEmptyMessageDelayed(int what, int Delayed) {
        if (GetTitleHandler != null) {
            // Removing queued messages first means only the latest request fires, one delay after
            // the last call.
            GetTitleHandler.removeMessages(what);
            GetTitleHandler.sendEmptyMessageDelayed(what, Delayed);
        }
    }

}
