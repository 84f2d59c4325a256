/*
 * Holds the app's shared constants (permission sets, request codes, validation patterns, order,
 * payment and publish status strings) and its mutable global state: the active server environment,
 * the last payment result and the current scene info. The environment is a single static string,
 * baseUrl, which starts as the online API root and is replaced only by changeEnvironment. Every
 * URL getter checks it with isOnline, isBeta or isTest and returns the matching address, so the
 * whole app switches servers with that one call. The payment fields and sceneInfo are plain
 * statics that any caller can read or change.
 */
package com.welrolio.cloud.utils;

import android.Manifest;

import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.scene.entity.CurrentSceneInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConstantValues {

    /**
     * Empty marker annotation with SOURCE retention, so the compiler discards it and nothing
     * checks a value against it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentBlockType {
    }

    /**
     * Content type strings; callers must compare them with equals, since they are matched by
     * value.
     */
    public static final String CONTENT_TYPE_IMAGE = "gallery";
    public static final String CONTENT_TYPE_ARTICAL = "article";
    public static final String CONTENT_TYPE_VOTE = "vote";

    public static final String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Broad permission set: storage, fine location, network and Wi-Fi state, Internet, phone state
     * and camera.
     */
    public static final String[] PERMISSION_NECC = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.INTERNET
            , Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};

    public static final String[] PERMISSION_COMMENT = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
    /**
     * Classic Bluetooth permission pair, kept apart from the other sets.
     */
    public static final String[] BLUETOOTH = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
    /**
     * 扫码权限
     */
    public static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.INTERNET};

    /**
     * 通讯录权限
     */
    public static final String[] PERMISSION_CONTACT = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};

    /**
     * 所有权限
     */
    public static final String[] PERMISSION_ALL = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Verification-code purpose strings; these are non-final, so any code can reassign them at
     * runtime and every later reader sees the new value.
     */
    public static String CODECHANGE_PHONE = "CHANGE_PHONE";
    public static String CODECHANGE_PHONE_NEW = "CHANGE_PHONE_NEW";
    public static String CODEREGISTER = "REGISTER";
    public static String CODERESER_PASSWORD = "RESER_PASSWORD";
    public static String CODE_FAST_LOGIN = "FAST_LOGIN";
    public static String CODE_IMAGE_FAST_LOGIN = "FAST_LOGIN";
    public static String CODE_IMAGE_LOGIN = "LOGIN";
    /**
     * Intent extra key and broadcast action string, used together for login started from script
     * pages.
     */
    public static final String START_ACTIVITY_EXTRA_LOGIN_FROM = "fromWeex";
    public static final String RECEIVE_ACTION_LOGIN = "com.welrolio.cloud.weex.js.login";
    /**
     * Integer request and result codes; callers tell results apart only by these numbers.
     */
    public static final int FOCUS2LOGIN = 10075;
    public static final int SHARE_REPORT2LOGIN = 10074;
    public static final int SHARE_REPORT = 10075;
    public static final int Setting_personInfo2LOGIN = 10072;
    public static final int Setting_address2LOGIN = 10073;
    public static int COLLECTION = 10001;//收藏
    public static final int USERHEDER = 10002;//头像
    public static int USENICK = 10003;//用户名
    public static int USERFAVOR = 10004;//喜欢
    public static int USERPSW = 10005;//密码
    public static int CREDITS = 10006;//积分
    public static int ORDER = 10007;//订单
    public static int CREDITSSHOP = 10008;//v顾问
    public static int EVALUATE = 10009;//印象评价
    public static int OUT = 10010;//退出登录
    public static int MYSCENE = 10011;//我的场景
    public static int MY_HOME = 10012;//场景管理界面
    public static int MY_FOLLOWED = 10013;//关注界面
    public static int COUPON = 10014;//优惠券
    public static final int MAIN_MY_LOGIN = 10000;//关闭主界面
    public static int IMAGE_CODE_LOGIN = 100110;//快速登录
    public static final int CPSCENNE2ADDCP = 10076;
    public static final int CP2ADD = 10078;
    public static final int Shake2Login = 10077;
    public static int CODE_LOST = 100071;//验证码失效
    public static int SCENE_LIST_TOPASSWORD = 100072;//设置密码信号
    /**
     * Password check: 6 to 20 letters or digits, not all digits and not all letters; for example
     * "abc123" passes, "123456" fails the first lookahead, "abcdef" fails the second, and "ab12"
     * is too short.
     */
    public static String regexPsw = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$"; //密码正则，6-20位，大小写字母&数字
    /**
     * Nickname check: one or more CJK ideographs in the U+4E00 to U+9FA5 range, ASCII letters or
     * digits; the + makes an empty string fail, and spaces or punctuation also fail.
     */
    public static String regexNick = "^[\\u4E00-\\u9FA5A-Za-z0-9]+$"; //用户名正则，汉字大小写字母数字
    /**
     * Event name strings for environment change and content refresh, matched by exact value.
     */
    public static String refreshSence = "client.scene.changeEnvironment";
    public static String refreshContent = "client.content.refresh";
    /**
     * Message kind strings that separate custom messages from notifications.
     */
    public static String MESSAGE = "custom";
    public static String NOTIFICATION = "notification";


    /**
     * 推荐内容策略
     */
    public static String CONTENTSTRATEGYALL = "0";
    /**
     * Recommendation strategy codes are the strings "0" and "1", not ints, so compare with equals.
     */
    public static String CONTENTSTRATEGYNEW = "1";

    /**
     * Receipt page addresses are fixed and do not follow baseUrl.
     */
    public static String RECEIPT_RECORD_URL = "http://xptest.cloudapp.example/ticket/exchange_record.html";
    public static String RECEIPT_URL = "http://self.cloudapp.example";

    //导流地址链接
    public static String GUIDE_JUMP_URL  = "http://goods.m.duiba.com.cn/platformCoupon/index?dbnewopen=&dpm=32412.5.29.2&dcm=203.984191.0.0";

    //Onlie环境
    private static final int ONLINE_IM_SDK_APPID = 1400032106;//腾讯imsdkId
    /**
     * Online roots end with "/" so callers can append a relative path directly.
     */
    private static final String ONLINE_URL = "http://www.api.cloudapp.example/";//接口根地址
    private static final String ONLINE_URL_MSG_HOST_HTTP = "http://im.cloudapp.example/";//获取token地址
    private static final String ONLINE_URL_SHOP = "http://shop.cloudapp.example/wap/";//商城域名
    /**
     * Online script page addresses for the assistant and bar code screens; their getters choose
     * them by environment.
     */
    private static final String ONLINE_URL_ASSISTANT = "http://f1.cloudimg.example/txls/txls_weex/dist/v0.0.2/assisHelper.weex.js";//助手页面
    private static final String ONLINE_URL_BAR_CODE = "http://f1.cloudimg.example/txls/txls_weex/dist/v0.0.1/barCodeRes.weex.js";//条形码页面
    /**
     * Public and ends with "versionNum=V", so a caller appends the version text straight after it.
     */
    public static final String ONLINE_URL_ABOUT = "http://f1.cloudimg.example/txls/txls_weex/html/aboutTXLS.html?versionNum=V";//"关于"页

    /**
     * Online home-list script address, returned by the deprecated getNowFragmentWxlist.
     */
    private static final String ONLINE_URL_NOW_FRAGMENT_WXLIST = "http://f1.cloudimg.example/txls/txls_weex/dist/v0.0.2/appTest.weex.js";//当前页面wxlist(serverConfig)
    private static final String ONLINE_URL_QRCODE = "http://f1.cloudimg.example/txls/txls_weex/dist/v0.0.1/qrCodeRes.weex.js";//微信二维码
    private static final String ONLINE_URL_WX = "http://f1.cloudimg.example/txls/txls_weex/";
    private static final String ONLINE_URL_SHOP_ADDRESS_MANAGER = "http://shop.cloudapp.example/wap/tmpl/member/address_list.html";//收货地址管理
    private static final String ONLINE_URL_SHOP_CHOOSE_GOODS = "http://shop.cloudapp.example/wap/tmpl/search.html?forcepushflag=push&lsapp_select_goods=1";//选择上传的商品或服务
    private static final String ONLINE_URL_REGIST_WORD = "http://f1.cloudimg.example/txls/txls_weex/html/regisWord.html";//用户注册协议
    private static final String ONLINE_URL_REGIST_HIDE_POLICY = "http://f1.cloudimg.example/txls/txls_weex/html/hidePolicy.html";//隐私政策
    private static final String ONLINE_URL_RULE_JIFEN = "http://f1.cloudimg.example/txls/txls_weex/html/ruleJiFen.html";//积分换礼规则
    //beta环境
    private static final int TEST_IM_SDK_APPID = 1400040062;
    /**
     * Beta roots; only some pages have a beta address, and getters without one fall back to the
     * test or online address.
     */
    private static final String BETA_URL = "http://beta.api.cloudapp.example/";
    private static final String BETA_URL_MSG_HOST_HTTP = "http://im.test.cloudapp.example/";
    private static final String BETA_URL_SHOP = "http://beta.shop.cloudapp.example/wap/";
    private static final String BETA_ASSISTANT = "http://img.test.cloudimg.example/txls/txls_weex/dist/v0.0.2/assisHelper.weex.js";

    private static final String BETA_URL_NOW_FRAGMENT_WXLIST = "http://img.test.cloudimg.example/txls/txls_weex/dist/v0.0.2/appTest.weex.js";
    private static final String BETA_URL_WX = "http://img.test.cloudimg.example/txls/txls_weex/";
    private static final String BETA_URL_SHOP_ADDRESS_MANAGER = "http://beta.shop.cloudapp.example/wap/tmpl/member/address_list.html";
    private static final String BETA_URL_SHOP_CHOOSE_GOODS = "http://beta.shop.cloudapp.example/wap/tmpl/search.html?forcepushflag=push&lsapp_select_goods=1";
    //test环境
    private static final String TEST_URL = "http://10.1.36.221:8086/";
    /**
     * Test addresses, returned whenever baseUrl is neither the online nor the beta root.
     */
    private static final String TEST_URL_MSG_HOST_HTTP = "http://im.test.cloudapp.example/";
    private static final String TEST_URL_NOW_FRAGMENT_WXLIST = "http://10.1.36.221:9999/dist/appTest.weex.js";
    private static final String TEST_URL_WX = "http://10.1.36.221:9999/";
    private static final String TEST_URL_SHOP_ADDRESS_MANAGER = "http://test.cloudapp.example/wap/tmpl/member/address_list.html";
    private static final String TEST_URL_SHOP_CHOOSE_GOODS = "http://test.cloudapp.example/wap/tmpl/search.html?forcepushflag=push&lsapp_select_goods=1";
    private static final String TEST_URL_REGIST_WORD = "http://10.1.36.221:9999/html/regisWord.html";//用户注册协议
    private static final String TEST_URL_REGIST_HIDE_POLICY = "http://10.1.36.221:9999/html/hidePolicy.html";//隐私政策
    private static final String TEST_URL_RULE_JIFEN = "http://10.1.36.221:9999/html/ruleJiFen.html";//积分换礼规则
    private static final String TEST_URL_ASSISTANT = "http://10.1.36.221:9999/dist/assisHelper.weex.js";//助手页面
    private static final String TEST_URL_BAR_CODE = "http://10.1.36.221:9999/dist/barCodeRes.weex.js";//条形码页面
    private static final String TEST_URL_SHOP = "http://test.cloudapp.example/wap/";
    private static final String TEST_URL_QRCODE = "http://10.1.36.221:9999/dist/qrCodeRes.weex.js";//当前页面二维码分享链接

    /**
     * Share page roots end with "#/" so a route can be appended for a single-page app.
     */
    private static final String SceneDetailShareUrlOnline = "http://scence-page.cloudapp.example/#/";
    private static final String SceneDetailShareUrlBeta = "http://beta.api.cloudapp.example/scence-page/index.html#/";
    private static final String SceneDetailShareUrlTest = "http://10.1.36.221:3001/scence-page/index.html#/";
    /**
     * Relative path with no leading slash; getShopMerchantUrl appends it to a shop root that ends
     * with "/".
     */
    private static final String SHOP_MERCHANT_URL = "codeStore/index.html";
    /**
     * Fixed UUID string in 8-4-4-4-12 form; it does not change with the environment.
     */
    public static final String BEACON_UUID = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";
    /**
     * Source-only marker for changeEnvironment's argument; the compiler does not restrict that
     * argument to the three roots.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnvironmentType {
    }

    /**
     * Zero request code shared by callers that need only a single code.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Tab positions 0 to 4; they must stay in step with the order of the main screen's pages.
     */
    public static final int MAIN_NOW_INDEX = 0;
    public static final int MAIN_FIND_INDEX = 1;
    public static final int MAIN_FINE_INDEX = 2;
    public static final int MAIN_MY_INDEX = 3;
    public static final int MAIN_ADD_INDEX = 4;

    /**
     * Starts as the online root, so before any call to changeEnvironment isOnline is true and
     * every getter returns online addresses.
     */
    private static String baseUrl = ONLINE_URL;

    /**
     * Stores the given string itself as baseUrl, so callers should pass getOnlineUrl, getBetaUrl
     * or getTestUrl; baseUrl is set before HttpFactory.createHttp runs, so any read of getBaseUrl
     * during that call already sees the new value.
     */
    public static void changeEnvironment(@EnvironmentType String environmentType, String guid) {
        baseUrl = environmentType;
        HttpFactory.createHttp(guid);
    }

    /**
     * 获取线上接口地址
     */
    public static String getOnlineUrl() {
        // Passing this value to changeEnvironment is what makes isOnline true, because the checks
        // compare strings with equals.
        return ONLINE_URL;
    }

    /**
     * Liveness flag, false at class load; nothing in this class sets it.
     */
    public static boolean isActive = false;//app是否存活

    /**
     * 获取Beta接口地址
     */
    public static String getBetaUrl() {
        return BETA_URL;
    }

    /**
     * 获取Test接口地址
     */
    public static String getTestUrl() {
        return TEST_URL;
    }

    /**
     * Intent extra keys; the TYPE_* ints say which login screen mode was chosen.
     */
    public static final String TYPE_FROM = "type_from";
    //登录选择
    public static final int TYPE_FAST_LOGIN = 0;
    public static final int TYPE_FORGET_PWD = 1;
    public static final int TYPE_USER_LOGIN = 2;
    public static final String PHONE_NUM = "phone_num";

    /**
     * Exact string match, so a root that differs even by a trailing slash is not treated as
     * online.
     */
    public static boolean isOnline() {
        return ONLINE_URL.equals(baseUrl);
    }

    public static boolean isTest() {
        return TEST_URL.equals(baseUrl);
    }

    public static boolean isBeta() {
        return BETA_URL.equals(baseUrl);
    }

    /**
     * 获取baseurl
     *
     * @return
     */
    public static String getBaseUrl() {
        // Raw current root, which may be any string that was passed to changeEnvironment.
        return baseUrl;
    }

    /**
     * Test is checked first, then online, and anything else is reported as "beta"; for example, an
     * unknown string set by changeEnvironment also yields "beta".
     */
    public static String getCurrentEnvironmentName() {
        String environment = "";
        if (isTest()) {
            environment = "test";
        } else if (isOnline()) {
            environment = "online";
        } else {
            environment = "beta";
        }
        return environment;
    }


    /**
     * 获取详情页分享链接baseurl
     * @return
     */
    public static String getShareUrl() {
        // Unlike getCurrentEnvironmentName, an unknown baseUrl falls through to the test share
        // root here.
        return isOnline() ? SceneDetailShareUrlOnline : (isBeta() ? SceneDetailShareUrlBeta : SceneDetailShareUrlTest);
    }

    /**
     * 获取基础域名
     * @return
     */
    public static String getBaseWeexUrl() {
        // Uses the same three-way choice as getWeexUrl, so both always return the same address.
        return isOnline() ? ONLINE_URL_WX : (isBeta() ? BETA_URL_WX : TEST_URL_WX);
    }

    /**
     * 获取消息服务地址
     * @return
     */
    public static String getMsgHostHttpUrl() {
        // Online, then beta, then test as the fallback; beta and test map to the same message
        // host.
        return isOnline() ? ONLINE_URL_MSG_HOST_HTTP : (isBeta() ? BETA_URL_MSG_HOST_HTTP : TEST_URL_MSG_HOST_HTTP);
    }

    /**
     * 获取商城hosturl
     *
     * @return
     */
    public static String getShopUrl() {
        // Shop roots end with "/", which getShopMerchantUrl relies on when it concatenates.
        return isOnline() ? ONLINE_URL_SHOP : (isBeta() ? BETA_URL_SHOP : TEST_URL_SHOP);
    }

    /**
     * 获取商城商户页地址
     *
     * @return
     */
    public static String getShopMerchantUrl() {
        // Online example: the shop root followed by "codeStore/index.html", with no doubled or
        // missing slash.
        return getShopUrl() + SHOP_MERCHANT_URL;
    }

    /**
     * 获取weexurl
     *
     * @return
     */
    public static String getWeexUrl() {
        // Identical in result to getBaseWeexUrl.
        return isOnline() ? ONLINE_URL_WX : (isBeta() ? BETA_URL_WX : TEST_URL_WX);
    }

    /**
     * 获取腾讯sdkId
     *
     * @return
     */
    public static int getIMSdkAppId() {
        // Beta shares the online app ID; only the test environment uses the test ID.
        return (isOnline() || isBeta()) ? ONLINE_IM_SDK_APPID : TEST_IM_SDK_APPID;
    }

    /**
     * 获取助手地址
     *
     * @return
     */
    public static String getAssitantUrl() {
        // Beta gets the online assistant page, and a "?data=" millisecond timestamp is appended,
        // so two calls a millisecond apart return different URLs.
        return (isOnline() || isBeta()) ? ONLINE_URL_ASSISTANT + "?data=" + System.currentTimeMillis() : TEST_URL_ASSISTANT + "?data=" + System.currentTimeMillis();
    }

    /**
     * 获取首页地址
     *
     * @return
     */
    @Deprecated
    public static String getNowFragmentWxlist() {
        // Three-way choice, each branch adding a "?data=" timestamp the same way as
        // getAssitantUrl.
        return isOnline() ? ONLINE_URL_NOW_FRAGMENT_WXLIST + "?data=" + System.currentTimeMillis() : (isBeta() ? BETA_URL_NOW_FRAGMENT_WXLIST + "?data=" + System.currentTimeMillis() : TEST_URL_NOW_FRAGMENT_WXLIST + "?data=" + System.currentTimeMillis());
    }

    /**
     * 获取二维码页面地址
     *
     * @return
     */
    public static String getQRCode() {
        // Only online gets the online page; beta and test both get the test page.
        return isOnline() ? ONLINE_URL_QRCODE : TEST_URL_QRCODE;
    }

    /**
     * 获取条形码页面地址
     *
     * @return
     */
    public static String getBarCode() {
        // Same two-way choice as getQRCode: beta uses the test bar code page.
        return isOnline() ? ONLINE_URL_BAR_CODE : TEST_URL_BAR_CODE;
    }

    /**
     * 获取地址管理地址
     *
     * @return
     */
    public static String getAddressManagerUrl() {
        // Three-way choice with its own beta address, returned with no timestamp added.
        return isOnline() ? ONLINE_URL_SHOP_ADDRESS_MANAGER : (isBeta() ? BETA_URL_SHOP_ADDRESS_MANAGER : TEST_URL_SHOP_ADDRESS_MANAGER);
    }

    /**
     * The base addresses already carry a query string, so the timestamp is joined with "&" rather
     * than "?".
     */
    public static String getChooseGoodsUrl() {
        return isOnline() ? ONLINE_URL_SHOP_CHOOSE_GOODS + "&data=" + System.currentTimeMillis()
                : (isBeta() ? BETA_URL_SHOP_CHOOSE_GOODS + "&data=" + System.currentTimeMillis() : TEST_URL_SHOP_CHOOSE_GOODS + "&data=" + System.currentTimeMillis());
    }

    /**
     * 获取隐私政策地址
     *
     * @return
     */
    public static String getHidePolicyUrl() {
        // Two-way choice: beta gets the test policy page.
        return isOnline() ? ONLINE_URL_REGIST_HIDE_POLICY : TEST_URL_REGIST_HIDE_POLICY;
    }

    /**
     * 获取注册协议
     *
     * @return
     */
    public static String getRegistWordUrl() {
        // Two-way choice, so beta gets the test agreement page.
        return isOnline() ? ONLINE_URL_REGIST_WORD : TEST_URL_REGIST_WORD;
    }

    /**
     * 获取积分换礼规则
     *
     * @return
     */
    public static String getRuleJiFenUrl() {
        // Two-way choice, so beta gets the test points rules page.
        return isOnline() ? ONLINE_URL_RULE_JIFEN : TEST_URL_RULE_JIFEN;
    }

    //--------------------------------------------------支付状态常量-----------------------------------------------------------

    public static final int PAY_STATUS_NONE = 0;//未知
    /**
     * Payment outcomes 0 to 4; 0 means nothing has been recorded yet.
     */
    public static final int PAY_STATUS_COMPLETE_SUCCESS = 1;//支付成功
    public static final int PAY_STATUS_COMPLETE_FAILURE = 2;//支付失败
    public static final int PAY_STATUS_TIMEOUT = 3;//支付超时
    public static final int PAY_STATUS_CANCEL = 4;//用户取消支付

    /**
     * Source-only marker for the pay status ints; values outside 0 to 4 are not rejected.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayStatueType {
    }

    /**
     * Global last payment result, written directly by callers and reset to 0 by cleanPayStatus.
     */
    public static int PAY_STATUS = PAY_STATUS_NONE;//支付状态

    /**
     * Null until setPayCompleteOrderId is called and again after cleanPayStatus.
     */
    private static String payCompleteOrderId;//缓存最近一次支付完成的订单ID

    /**
     * 清理支付状态
     */
    public static void cleanPayStatus() {
        // Resets both fields together, so readers never see a cleared status paired with an old
        // order ID.
        PAY_STATUS = PAY_STATUS_NONE;
        payCompleteOrderId = null;
    }

    public static String getPayCompleteOrderId() {
        return payCompleteOrderId;
    }

    /**
     * Stores any value as given, null included; there is no check that PAY_STATUS matches it.
     */
    public static void setPayCompleteOrderId(String payCompleteOrderId) {
        ConstantValues.payCompleteOrderId = payCompleteOrderId;
    }

    /**
     * 支付渠道
     */
    public static final String PAY_CHANNEL_WECHAT = "weichat";
    /**
     * Channel names as strings compared by value; the WeChat name is spelled "weichat".
     */
    public static final String PAY_CHANNEL_ALIPAY = "alipay";

    /**
     * 订单渠道
     */
    public static final String ORDER_CHANNEL_LSMALL = "lsmall";//商城订单
    /**
     * Order source channel strings: shop orders and parking orders.
     */
    public static final String ORDER_CHANNEL_CBPARKING = "cbparking";//停车场替我停

    /**
     * 订单状态
     */
    public static final String ORDER_STATUS_UNPAID = "f0";
    /**
     * Order states "f0" to "f14" are strings, so compare them with equals; "f1" and "f10" to "f14"
     * differ by value, not by prefix.
     */
    public static final String ORDER_STATUS_PAID = "f1";
    public static final String ORDER_STATUS_UN_EXPRESS = "f2";//未发货
    public static final String ORDER_STATUS_EXPRESS_PROCESSING = "f3";//待收货
    public static final String ORDER_STATUS_RECEIVING_CONFIRM = "f4";//交易完成
    public static final String ORDER_STATUS_REFUND_APPLY = "f5";//申请退款
    public static final String ORDER_STATUS_RETURN_PRODUCT_APPLY = "f6";//申请退货
    public static final String ORDER_STATUS_REFUND_AUDIT_COMPLETE = "f7";//退款审核通过
    public static final String ORDER_STATUS_RETURN_PRODUCTS_EXPRESS = "f8";//退货未发货
    public static final String ORDER_STATUS_RETURN_PRODUCTS_MERCHANT_CONFIRM = "f9";//退货已发货
    public static final String ORDER_STATUS_RETURN_PRODUCTS_PLATFORM_CONFIRM = "f10";//退换货完成
    public static final String ORDER_STATUS_REFUND_COMPLETE = "f11";//仅退款完成
    public static final String ORDER_STATUS_CLOSED = "f12";//关闭
    public static final String ORDER_STATUS_DELETED = "f13";//已删除
    public static final String ORDER_STATUS_REFUND_FAIL = "f14";//退款失败

    /**
     * 记录App当前状态
     */
    public static String APP_STATUS = "";

    /**
     * Each constant carries a lowercase string, returned by getValue, which differs from name()
     * for the upper-case constants.
     */
    public enum AppStatus {
        AWAKE("awake"), REBIRTH("rebirth"), AWAKENED("awakened"), SLEEPING("sleeping"), FALLASLEEP("fallasleep");
        private String value;

        AppStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 发布状态，草稿、待审核、审核不通过、审核通过
     */
    public static final String PUBLISH_STATUS_DRAFT = "draft";//草稿
    /**
     * Publish review states: draft, unaudited, fail, pass and deleted.
     */
    public static final String PUBLISH_STATUS_UNAUDITED = "unaudited";//待审核
    public static final String PUBLISH_STATUS_FAIL = "fail";//审核不通过
    public static final String PUBLISH_STATUS_PASS = "pass";//审核通过
    public static final String PUBLISH_STATUS_DELETED = "deleted";
    public final static String UMENG_CHANNEL = "UMENG_CHANNEL";

    /**
     * 当前场景的场景信息
     */
    public static final CurrentSceneInfo sceneInfo = new CurrentSceneInfo();
}
