/*
 * Hosts shop pages in a BridgeWebView and registers JavaScript handlers that let a page navigate,
 * read the shop token, leave the screen or return chosen goods. onCreate reads the intent extras
 * (from_type, onEvent, shopToken, title, URL), and bridge() registers the handlers and loads the
 * start URL. onActivityResult feeds login results and picked images back to the page. The shop
 * token is shared state: it starts from the intent, is handed to BridgeRegistHandler, and is
 * replaced after a successful login. Upload requests keep the WebView's pending callback in a
 * field until the picker returns, then deliver a value and clear the field.
 */
package com.welrolio.cloud.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.ShowMessage;
import com.google.gson.Gson;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.jsbridge.model.JsToNativeGoods;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.fineentity.StartShop;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.servicecates.servant.ReceiptData;
import com.welrolio.cloud.utils.BridgeRegistHandler;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.permission.CheckPermission;
import com.welrolio.cloud.utils.permission.PermissionActivity;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商城网页容器
 */
public class ShopActivity extends BaseActivity{ 
    /**
     * Possible values of fromType. The page reads the current one through the isFromTab handler;
     * FROM_TYPE_CATEGERY changes what goHomePage does, and FROM_TYPE_MY selects the analytics page
     * name.
     */
    public static final String FROM_TYPE_CATEGERY="0";//分类页面跳转
    public static final String FROM_TYPE_TAB="1";//首页tab跳转
    public static final String FROM_TYPE_MY="2";//我的页面跳转
    /**
     * Passed to BridgeRegistHandler.registHandler; a RESULT_OK return under this code makes
     * onActivityResult request a fresh shop token.
     */
    public static final int REQUEST_CODE_LOGIN=1001;
    public static final int IMAGE_RESULT_CODE=123456789;
    /**
     * These request codes tell onActivityResult which pending callback to answer: 101 for the
     * single-Uri callback from openFileChooser, 102 for the Uri-array callback from
     * onShowFileChooser.
     */
    private final static int FILECHOOSER_RESULTCODE=101;//<5.0
    private final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 102;//>=5.0
    private LinearLayout mOverallLayout;

    /**
     * Set from the from_type extra in onCreate and reset to FROM_TYPE_TAB when that extra is empty
     * or missing, so the later equals calls on it never see null.
     */
    public String fromType=FROM_TYPE_TAB;//区分首页tab跳转 还是分类页面跳转shopactivi，默认首页tab跳转
    private BridgeWebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Pending WebView upload callbacks. Each is non-null only between opening the chooser and the
     * answer in onActivityResult, and is set to null once answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * File Uri the camera intent is told to write to. It is set on each chooser launch and used by
     * the 102 path when the returned data carries no Uri.
     */
    private Uri imageUri;
    /**
     * 大部分JS方法的注册处理
     */
    private BridgeRegistHandler registHandler;
    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.title)View title;
    @BindView(R.id.tv_titile)TextView tv_titile;
    @BindView(R.id.tv_right)TextView tv_right;
    /**
     * Shop token shared with BridgeRegistHandler; the getShopToken handler treats null or empty as
     * not logged in to the shop.
     */
    private String shopToken;//商城token
    /**
     * Read from the onEvent extra with default 0; a value of 1 selects the address-management page
     * name for analytics in onResume and onPause.
     */
    private int onEvent;
    /**
     * Reads the intent extras and shows the title bar only when a title extra is given, then looks
     * up the views and calls bridge(), which also loads the page. The back button listener is
     * attached only when there is a title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_notitle);
        this.fromType=getIntent().getStringExtra("from_type");
        onEvent= getIntent().getIntExtra("onEvent",0);
        if(TextUtils.isEmpty(fromType)){
            fromType=FROM_TYPE_TAB;
        }
        shopToken=getIntent().getStringExtra("shopToken");
        if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            title.setVisibility(View.VISIBLE);
            tv_titile.setText(getIntent().getStringExtra("title"));
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("记录");
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Session.get(mContext).isLogin()){
                        //小票记录
                        HttpFactory.getInstance().getReceiptToken(Session.get(mContext).getUserInfo().getId())
                                .enqueue(new Callback<ReceiptData>() {
                                    @Override
                                    public void onResponse(Call<ReceiptData> call, final Response<ReceiptData> response) {
                                        //请求h5获取链接
                                        mWebView.callHandler("getRecordUrl", null, new CallBackFunction() {
                                            @Override
                                            public void onCallBack(String data) {
                                                //得到返回的链接
                                                URLData url=new Gson().fromJson(data,URLData.class);
                                                startActivity(new Intent(mContext, ShopActivity2.class)
                                                        .putExtra("shopToken",response.body().getToken())
                                                        .putExtra("userId", response.body().getMemberId())
                                                        .putExtra("URL","http://"+url.getCodeUrl()+"/ticket/exchange_record.html")
                                                        .putExtra("title","小票记录"));
                                            }
                                        });
                                    }
                                    @Override
                                    public void onFailure(Call<ReceiptData> call, Throwable t) {
                                        ShowMessage.showToast(ShopActivity.this, t.getMessage());
                                    }
                                },false);
                    }else {
                        Intent intent = new Intent(mContext, FastLoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        mOverallLayout= (LinearLayout) findViewById(R.id.overall_layout);
        mWebView= (BridgeWebView) findViewById(R.id.bwv);
        mProgressBar= (ProgressBar) findViewById(R.id.progress_bar_horizontal);
        bridge();
    }

    /**
     * Installs the default handler and a chrome client, registers the screen-specific handlers,
     * and hands the rest to BridgeRegistHandler. Only after all registration does it load the URL
     * extra, or the shop home URL when that extra is empty.
     */
    private void bridge(){
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

            // These openFileChooser overloads cover the pre-5.0 signatures, and all of them go to
            // the single-Uri path.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooserImpl(uploadMsg);
            }
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooserImpl(uploadMsg);
            }
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }
            //>=5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(uploadMsg);
                return true;
            }
        });
        mWebView.registerHandler("pushSubViewController", new BridgeHandler() {

            @Override
            public void handler(String data, com.welrolio.cloud.jsbridge.CallBackFunction function) {
                // Absolute http or https URLs load as given. Anything else is appended to the shop
                // URL after every "./" is removed: "./cart.html" becomes getShopUrl() +
                // "cart.html", and "list.html" becomes getShopUrl() + "list.html". Empty data is
                // ignored.
                if(!TextUtils.isEmpty(data)){
                    if(!data.startsWith("http://")&&!data.startsWith("https://")){
                        if(data.startsWith("./")){
                            data=ConstantValues.getShopUrl()+data.replace("./","");
                        }else{
                            data=ConstantValues.getShopUrl()+data;
                        }
                    }
                    mWebView.loadUrl(data);
                }
            }

        });
        mWebView.registerHandler("getShopToken", new BridgeHandler() {
            @Override

            public void handler(String data, com.welrolio.cloud.jsbridge.CallBackFunction function) {
                // A page whose host matches neither the shop URL nor the start URL gets an empty
                // string, the same reply a visitor gets.
                if(!isTrustedPage()){
                    function.onCallBack("");
                    return;
                }
                String userId=mSession.getUserId();
                PersonInfo userInfo=mSession.getUserInfo();
                if(userId==null){
                    userId="";
                }
                //没有token时按未登录处理
                if(TextUtils.isEmpty(shopToken)){
                    // Without a token, the reply depends on the session: no user info gives "",
                    // while user info present gives "noLogin".
                    if(userInfo==null){
                        //未登录访客1
                        function.onCallBack("");
                    }else{
                        //未登录渠道用户2
                        function.onCallBack("noLogin");
                    }
                }else{
                    // With a token, the reply is the token and the user id joined by a comma:
                    // token abc and id 42 give "abc,42", and a null id gives "abc,".
                    String jsonString=shopToken+","+userId;
                    function.onCallBack(jsonString);
                }

            }
        });
        mWebView.registerHandler("goBack", new BridgeHandler() {

            @Override
            public void handler(String data, com.welrolio.cloud.jsbridge.CallBackFunction function) {
                // Finishes with RESULT_OK at once, without first walking back through WebView
                // history as goBack() does.
                finishActivity(null);
            }

        });
        mWebView.registerHandler("isFromTab", new BridgeHandler() {

            @Override
            public void handler(String data, com.welrolio.cloud.jsbridge.CallBackFunction function) {
                // Replies with fromType as set in onCreate, which is "1" when no from_type extra
                // was given.
                function.onCallBack(fromType);
            }
        });
        mWebView.registerHandler("goHomePage", new BridgeHandler() {

            @Override
            public void handler(String data, com.welrolio.cloud.jsbridge.CallBackFunction function) {
                // Only when the screen was opened from the category page is the activity stack
                // cleared and MainActivity started; in every case this screen then finishes.
                if(fromType.equals(FROM_TYPE_CATEGERY)){//从分类页面进入时需要打开主界面
                    ActivitiesManager.getInstance().popAllActivities();
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                }
                finishActivity(null);
            }

        });
        mWebView.registerHandler("goEnjoyPage", new BridgeHandler() {

            @Override
            public void handler(String data, com.welrolio.cloud.jsbridge.CallBackFunction function) {
                // Always clears the stack and opens MainActivity with index 2 before finishing.
                ActivitiesManager.getInstance().popAllActivities();
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("index",2);
                startActivity(intent);
                finishActivity(null);
            }

        });


        //大部分方法的注册
        registHandler=new BridgeRegistHandler(shopToken);
        // Registers the shared handlers, passing the title views and REQUEST_CODE_LOGIN, whose
        // result onActivityResult handles. The constructor got the token from the intent; a later
        // login replaces it through setShopToken.
        registHandler.registHandler(mWebView,this,REQUEST_CODE_LOGIN,tv_titile,tv_right);
        //选择商品
        registHandler.registChooseGoods(new BridgeRegistHandler.OnChooseGoodsListener() {
            @Override
            public void onChooseGood(ArrayList<JsToNativeGoods> goods) {
                // A null or empty list is ignored; otherwise the list goes back to the caller
                // under "goodsList" and the screen closes.
                if(goods!=null&&goods.size()>0){
                    finishActivity(new Intent().putExtra("goodsList",goods));
                }
            }
        });
        String url = getIntent().getStringExtra("URL");
        if(TextUtils.isEmpty(url)){
            url= ConstantValues.getShopUrl();
        }
        mWebView.loadUrl(url);
    }

    /**
     * finish
     */
    private void finishActivity(Intent intent){
        // Always reports RESULT_OK, and attaches intent as the result data only when one is given.
        if(intent==null){
            setResult(RESULT_OK);
        }else{
            setResult(RESULT_OK,intent);
        }
        finish();
    }


    /**
     * Under RESULT_OK, the request code chooses between refreshing the shop token after login and
     * delivering a picked file. Any other result code answers both pending upload callbacks with
     * null, so the page sees the choice as cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { // 如果返回码是可以用的
            switch (requestCode) {
                case REQUEST_CODE_LOGIN:
                    // A new token is requested only when the session is logged in and has user
                    // info. A non-empty token is stored here and in registHandler and the page
                    // reloads with it; an empty body or token shows the error_data toast instead.
                    if (Session.get(this).isLogin()){
                        if (Session.get(this).getUserInfo() == null){
                            return;
                        }
                        //请求token
                        HttpFactory.getInstance().startShop(Session.get(this).getUserInfo().getId())
                                .enqueue(new Callback<StartShop>() {
                                    @Override
                                    public void onResponse(Call<StartShop> call, Response<StartShop> response) {
                                        if (response.body() != null && !TextUtils.isEmpty(response.body().getToken())) {
                                            shopToken=response.body().getToken();
                                            if(registHandler!=null){
                                                registHandler.setShopToken(shopToken);
                                                registHandler.reload(shopToken);
                                            }
                                        } else {
                                            ShowMessage.showToast(ShopActivity.this, getString(R.string.error_data));
                                        }
                                    }
                                    @Override
                                    public void onFailure(Call<StartShop> call, Throwable t) {
                                        ShowMessage.showToast(ShopActivity.this, t.getMessage());
                                        }
                                },false);
                    }
                    break;
                case FILECHOOSER_RESULTCODE:
                    // With no pending callback there is nothing to answer. Otherwise the returned
                    // Uri, possibly null, is delivered once and the field is cleared.
                    if (null == mUploadMessage) return;
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                    break;
                case FILECHOOSER_RESULTCODE_FOR_ANDROID_5:
                    Uri selResult = data == null || resultCode != RESULT_OK ? null : data.getData();
                    if (null == mUploadMessageForAndroid5) return;
                    // When data carries no Uri, imageUri from the last chooser launch is delivered
                    // instead; if neither exists, an empty array is sent.
                    if (selResult == null && imageUri != null) {
                        selResult = imageUri;
                    }
                    if (selResult != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{selResult});
                    } else {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    }
                    mUploadMessageForAndroid5 = null;
                    break;
                default:
                    break;
            }
        } else {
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
     * 当前页面是否为商城页面或启动时传入的页面
     */
    private boolean isTrustedPage() {
        // String.valueOf turns a null URL into "null", which parses with no host, so a page with
        // no URL gives false. Otherwise the host must equal, ignoring case, either the shop URL's
        // host or the host of the URL extra.
        String host = Uri.parse(String.valueOf(mWebView.getUrl())).getHost();
        if (host == null) {
            return false;
        }
        String startUrl = getIntent().getStringExtra("URL");
        return host.equalsIgnoreCase(String.valueOf(Uri.parse(ConstantValues.getShopUrl()).getHost()))
                || (!TextUtils.isEmpty(startUrl) && host.equalsIgnoreCase(String.valueOf(Uri.parse(startUrl).getHost())));
    }
    /**
     * Steps back in WebView history when possible; otherwise the screen closes with RESULT_OK.
     */
    private void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finishActivity(null);
        }
    }
    /**
     * The back key walks WebView history first, and the default handling runs only when there is
     * no history left.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// webview 返回事件
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    /**
     * Calls registHandler.checkRequestPayment on every resume, then starts analytics page timing,
     * with onEvent 1 taking precedence over FROM_TYPE_MY. onPause tests the same conditions, so
     * each start gets a matching end.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(registHandler!=null){
            registHandler.checkRequestPayment();
        }
        if(1 == onEvent){
            TCAgent.onPageStart(this,"地址管理");
        }else if(fromType.equals(FROM_TYPE_MY)){
//              收藏页
            TCAgent.onPageStart(this,"我的收藏");
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(1 == onEvent){
            TCAgent.onPageEnd(this,"地址管理");
        }else if(fromType.equals(FROM_TYPE_MY)){
//            收藏页
            TCAgent.onPageEnd(this,"我的收藏");
        }
    }

    /**
     * Unregisters the shared handlers first. It then detaches the WebView from its parent before
     * stopping it, turning JavaScript off, clearing it and destroying it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(registHandler!=null){
            registHandler.unRegistHandler();
        }
        if (mWebView != null) {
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

    /**
     * Stores the callback before the chooser opens, so onActivityResult can answer it under
     * request code 101.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        checkPermission(FILECHOOSER_RESULTCODE);
    }

    /**
     * Same as above for the Uri-array callback under request code 102.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        checkPermission(FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }
    /**
     * 检测6.0权限
     * @param RESULT_CODE 选择图片的请求码
     */
    public void checkPermission(int RESULT_CODE) {
        // When permissionSet returns true, the permission screen opens instead and no chooser is
        // launched, so the stored callback stays pending. Otherwise an image chooser opens with
        // the camera and the gallery picker as extra choices.
        CheckPermission checkPermission = CheckPermission.getInstance(this);
        //没有相机权限时，跳转6.0权限
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_COMMENT)) {
            startPermissionActivity();
        } else {
            //相机权限ok,选择照片
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "ShopImages");
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }
            // Each launch names a new file, IMG_ followed by the current milliseconds and .jpg,
            // inside Pictures/ShopImages, and the camera intent writes to that file.
            File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            imageUri = Uri.fromFile(file);
            //相机定义
            final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            //相册定义
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent Photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
            //上面几个的一个集合体
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] {captureIntent,Photo});
            startActivityForResult(chooserIntent, RESULT_CODE);

        }
    }

    /**
     * 跳转6.0权限activity
     */
    private void startPermissionActivity() {
        // Opens PermissionActivity for the PERMISSION_COMMENT set under request code 0, which
        // onActivityResult's switch sends to its default branch when the result is RESULT_OK.
        PermissionActivity.startActivityForResult(this, 0, ConstantValues.PERMISSION_COMMENT);
    }
}
