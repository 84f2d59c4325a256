/*
 * Runs the app's main screen: a bottom tab bar whose four content tabs are fragments created on
 * first use and then hidden or shown in one container, plus a fifth publish action. On creation
 * the activity reads its launch extras (a push payload, the starting tab, a login request and an
 * upgrade flag). When Bluetooth is on it scans for beacons and stores what it finds in the
 * session. It can also check for a newer app version. An accepted upgrade goes through a
 * permission check and then a background download that posts progress to the main-thread handler,
 * which updates one notification and opens the installer when the received size reaches the file
 * size.
 */
package com.welrolio.cloud.main;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import butterknife.BindView;

import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.BRTBeaconManager;
import com.brtbeacon.sdk.BRTRegion;
import com.brtbeacon.sdk.BRTThrowable;
import com.brtbeacon.sdk.callback.BRTBeaconManagerListener;
import com.cloud.lashou.retrofit.SmartCall;
import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrolio.cloud.Base.BaseFragmentActivity;
import com.welrolio.cloud.WelroLioApplication;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.cplace.entity.BeaconItem;
import com.welrolio.cloud.main.downloadapk.network.DownloadProgressListener;
import com.welrolio.cloud.main.downloadapk.network.FileDownloader;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.login.TwoButtonDialog;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.scene.DesignArticleAtlasActivity;
import com.welrolio.cloud.main.scene.utils.PublicDialogUtil;
import com.welrolio.cloud.main.versionUpdate.UpgradeDialog;
import com.welrolio.cloud.main.versionUpdate.entity.VersionCheckInfo;
import com.welrolio.cloud.main.versionUpdate.entity.VersionInfo;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.main.views.TabLayoutView;
import com.welrolio.cloud.pushservice.entity.PushMsg;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.KeyboardUtil;
import com.welrolio.cloud.utils.LocationUtils;
import com.welrolio.cloud.utils.STIDUtil;
import com.welrolio.cloud.utils.UserBehaviorUtil;
import com.welrolio.cloud.utils.permission.CheckPermission;
import com.welrolio.cloud.utils.permission.PermissionActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tencent.tls.platform.TLSErrInfo;
import tencent.tls.platform.TLSLoginHelper;
import tencent.tls.platform.TLSPwdLoginListener;
import tencent.tls.platform.TLSUserInfo;

public class MainActivity extends BaseFragmentActivity implements TabLayoutView.OnTabSelectedListener {
    /**
     * Intent extra key. Only when it is true does onCreate run the version check.
     */
    public static final String From_START_OR_GUIDE_PAGE = "from_start_Or_page";
    /**
     * Intent extra key. When it is true, handleIntent schedules the login screen through mhandler.
     */
    public static final String NEED_LOGIN = "needLogin";
    /**
     * Singleton set in onCreate. stopBeacon uses it from onStop, so it has to exist before the
     * activity can stop.
     */
    private BRTBeaconManager beaconManager = null;
    /**
     * Installed by scanBeacon and removed by stopBeacon. stopBeacon also runs at the start of the
     * first update callback, so each scan delivers one batch.
     */
    private BRTBeaconManagerListener beaconManagerListener;
    @BindView(R.id.bottomLayout)
    TabLayoutView mBttomTabLayout;
    private NowFragmentForWeexList nowFragment;
    private FineShopFragment fineFragment;
    private FindFragment findFragment;
    private MyFragment myFragment;
    /**
     * Currently selected content tab, 0 to 3. It comes from the intent, the restored state or each
     * selection, and every onResume reapplies it to the tab bar. Position 4 never lands here
     * because onTabSelected handles publishing before recording the position.
     */
    private int mTabIndex = 0;
    /**
     * Sub-page for the discover tab, taken from the intent. -1 means none, and an existing
     * discover fragment only jumps when the value is above 0.
     */
    private int mFindTabIndex = -1;
    private boolean isFromStartOrGuide;


    public static final String TAB_INDEX = "index";
    private Bundle bundle;
    /**
     * Reassigned on the download thread for each progress event before it is sent to mhandler.
     */
    private Message msg;
    /**
     * Builder and built notification for the download, both set by initNotification. Depending on
     * the device branch, the handler either rebuilds notif from this builder or edits notif's
     * content view in place.
     */
    private NotificationCompat.Builder mBuilder;
    private Notification notif;
    /**
     * Static, so it outlives one activity instance. It stays null until initNotification first
     * runs, which is why the failure path checks it before cancelling.
     */
    public static NotificationManager manager;
    /**
     * Time the download notification was created; getLoadTime turns it into the elapsed-time
     * label.
     */
    private long notifyShowTime;
    /**
     * Target file reported by the downloader. The handler reads it on completion to show the path
     * and to build the installer URI.
     */
    private File saveFile;
    /**
     * 下载apk
     */
    protected static final int DOWNLOADAPK = 3;
    /**
     * Last check result whose update flag was set. execUpgrade reads it, including again after a
     * failed download, so the dialog can return.
     */
    private VersionCheckInfo mVersionCheckInfo;
    /**
     * Kept so the permission screen's result (request 0, result 3333) can start the download after
     * the dialog callback has finished.
     */
    public String downApkUrl;
    private CheckPermission checkPermission;
    /**
     * Guard so only one Bluetooth check runs at a time. It is cleared when no adapter exists, when
     * the enable dialog is dismissed, or when scanBeacon starts.
     */
    private boolean isCheckingBluetooth;
    public static final int MSG_LOGIN = 1001;
    /**
     * Total size reported by the downloader. It is written on the download thread and read by the
     * handler as the progress divisor and the completion target.
     */
    private int fileSize;
    /**
     * ID of the single download notification. Every notify and cancel uses it, so updates replace
     * one entry instead of stacking.
     */
    private final int NOTIFY_DOWNLOAD_FILE = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitiesManager.getInstance().popAllActivities();
        beaconManager = BRTBeaconManager.getInstance(this);
        TCAgent.onPageStart(this, "首页");
        setContentView(R.layout.activity_main);
        // Push routing reads only the launch intent, so it can run before the tab bar exists.
        pushRouting();
        new KeyboardUtil(MainActivity.this, findViewById(R.id.container)).enable();
        // The bar is set up before handleIntent reads the starting tab; the tab itself is applied
        // later in onResume through setDefaultTab.
        setUpBottomNavigationBar();
        handleIntent();

        // isFromStartOrGuide is only assigned inside handleIntent, so this test has to come after
        // it. Other launches skip the version check.
        if(isFromStartOrGuide ){
            checkUpgrade();
        }
    }

    /**
     * Reads the notification app-op through reflection: it looks up AppOpsManager.checkOpNoThrow
     * and the OP_POST_NOTIFICATION constant, then asks for the mode for this app's uid and
     * package. If the mode is not allowed, a dialog offers the settings screen. The method returns
     * whether the mode is allowed. Below API 19, or when any reflective step throws, it returns
     * false.
     */
    private boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            String CHECK_OP_NO_THROW = "checkOpNoThrow";
            String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // The field is static, so the argument to get is ignored. The value read is the op
                // code passed to checkOpNoThrow.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                if ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) != AppOpsManager.MODE_ALLOWED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("是否跳转到设置页面");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToSet();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                // The dialog does not block, so this returns at once, before the user answers it.
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)) == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Opens the system settings screen. BASE is API level 1, so the first branch matches on every
     * device.
     */
    private void goToSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    // Routes a push message carried in the launch intent
    public void pushRouting() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("custom"))) {
            String custom = getIntent().getStringExtra("custom");
            try {
                Gson gson = new Gson();
                // A malformed payload throws JsonSyntaxException and is only logged. A JSON null
                // gives a null object, which is skipped. No routing happens in either case.
                PushMsg pushMsg = gson.fromJson(custom, PushMsg.class);
                if (pushMsg != null) {
                    RoutingUtil.push(this, pushMsg.getLink());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Installs a listener and starts ranging in one region. The first update batch stops ranging,
     * keeps only beacons with a non-empty MAC address, stores them in the session and posts a
     * behavior report. An error instead stores an empty list and posts the report.
     */
    private void scanBeacon() {
        // Cleared here so a later checkBluetoothValid call can start another check.
        isCheckingBluetooth = false;
        beaconManagerListener = new BRTBeaconManagerListener() {
            @Override
            public void onUpdateBeacon(ArrayList<BRTBeacon> arrayList) {
                // Stopping first makes this callback handle one batch per scan; stopBeacon also
                // detaches this listener.
                stopBeacon();
                List<BeaconItem> mlist = new ArrayList<>();
                // For example, three beacons where one has no MAC address give a two-item list.
                // RSSI, major and minor are stored as strings.
                for (BRTBeacon brtBeacon : arrayList) {
                    if (!TextUtils.isEmpty(brtBeacon.getMacAddress())) {
                        BeaconItem beaconItem = new BeaconItem();
                        beaconItem.setSn(brtBeacon.getMacAddress());
                        beaconItem.setRssi(brtBeacon.getRssi() + "");
                        beaconItem.setUuid(brtBeacon.getUuid());
                        beaconItem.setMajor(brtBeacon.getMajor() + "");
                        beaconItem.setMinor(brtBeacon.getMinor() + "");
                        mlist.add(beaconItem);
                    }
                }
                mSession.setBeaconList(mlist);
                UserBehaviorUtil.postBehavior(mContext);
            }

            @Override
            public void onNewBeacon(BRTBeacon brtBeacon) {
                LogUtils.e(brtBeacon.toString());
            }

            @Override
            public void onGoneBeacon(BRTBeacon brtBeacon) {
                LogUtils.e(brtBeacon.toString());
            }

            @Override
            public void onError(BRTThrowable brtThrowable) {
                LogUtils.e(brtThrowable.toString());
                //蓝牙功能出现异常时清空Beacon列表
                mSession.setBeaconList(new ArrayList<>());
                UserBehaviorUtil.postBehavior(mContext);
            }
        };
        beaconManager.setBRTBeaconManagerListener(beaconManagerListener);
        // Ranging is limited to beacons that match this region.
        beaconManager.setRegion(new BRTRegion("regionId", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825", null,
                null, null));
                /* 开始Beacon设备扫描 */
        beaconManager.startRanging();

    }

    /**
     * Runs at most one check at a time. With no adapter it shows a toast. With the adapter off it
     * shows a dialog whose right button asks the system to enable Bluetooth under request code 1,
     * and onActivityResult answers that request by scanning. With the adapter on it scans right
     * away.
     */
    public void checkBluetoothValid() {
        if (!isCheckingBluetooth) {
            isCheckingBluetooth = true;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                ShowMessage.showToast(this, "你的设备不具备蓝牙功能!");
                isCheckingBluetooth = false;
            } else if (!adapter.isEnabled()) {
                TwoButtonDialog dialog = new TwoButtonDialog(mContext, "需要开启蓝牙", "取消", "开启");
                dialog.setRightListener(new OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(mIntent, 1);//    用于开启
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissal, not the button, releases the guard, so cancelling also allows
                        // the next check.
                        isCheckingBluetooth = false;
                    }
                });
                dialog.show();
            } else {

                scanBeacon();
            }
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Only when ConstantValues.isActive is false, one location fix is requested. When it
        // arrives, the now feed is refreshed with the stored scene value.
        if (!ConstantValues.isActive) {
            LocationUtils.startOnceLocation(this, new LocationUtils.OnLocationListener() {
                @Override
                public void onLocation(String poiName, String address) {
                    refreshFlow(ConstantValues.refreshSence);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the remembered tab each time the activity returns to the foreground.
        mBttomTabLayout.setDefaultTab(mTabIndex);
        // The first resume after the start screen only clears the flag. Later resumes check
        // Bluetooth when WelroLioApplication.mFinalCount equals 1.
        if (StartActivity.isFirst) {
            StartActivity.isFirst = false;
        } else {
            if (WelroLioApplication.mFinalCount == 1) {
                checkBluetoothValid();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ranging stops whenever the activity is no longer visible. A later onResume can start it
        // again through checkBluetoothValid.
        stopBeacon();
    }

    public void stopBeacon() {
        beaconManager.stopRanging();
        beaconManager.setBRTBeaconManagerListener(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, "首页");
    }

    public static final int ACCOUNT_TYPE = 0;
    public static final int SDK_APPID = 0;
    TLSLoginHelper tlsLoginHelper;
    private String identify = "demo_user";
    private String password = "YOUR_PASSWORD";
    String userSig = "YOUR_USER_SIG";

    /**
     * Logs in to the account service with a password and a 5000 ms timeout. On success it logs in
     * to the IM manager with the same identifier, the app ID and account type as strings, and
     * userSig. The failure, timeout and image-code callbacks take no action.
     */
    private void initIm() {
        tlsLoginHelper = TLSLoginHelper.getInstance().init(getApplicationContext(), SDK_APPID, ACCOUNT_TYPE, "1.0");
        tlsLoginHelper.setTimeOut(5000);
        tlsLoginHelper.TLSPwdLogin(identify, password.getBytes(), new TLSPwdLoginListener() {

            @Override
            public void OnPwdLoginSuccess(TLSUserInfo tlsUserInfo) {
                TIMUser user = new TIMUser();
                user.setIdentifier(identify);
                user.setAppIdAt3rd(String.valueOf(SDK_APPID));
                user.setAccountType(String.valueOf(ACCOUNT_TYPE));
                TIMManager.getInstance().login(SDK_APPID, user, userSig, new TIMCallBack() {

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }

            @Override
            public void OnPwdLoginReaskImgcodeSuccess(byte[] bytes) {

            }

            @Override
            public void OnPwdLoginNeedImgcode(byte[] bytes, TLSErrInfo tlsErrInfo) {
            }

            @Override
            public void OnPwdLoginFail(TLSErrInfo tlsErrInfo) {

            }

            @Override
            public void OnPwdLoginTimeout(TLSErrInfo tlsErrInfo) {

            }
        });
    }

    /**
     * This and the forwarding methods below do nothing until the now tab has been opened once,
     * because nowFragment is created on first selection in onTabSelected.
     */
    public void refreshFlow(String pushType) {
        if (nowFragment != null) {
            nowFragment.refreshFlow(pushType);
        }
    }

    public void refreshScene(String sceneId) {
        if (nowFragment != null) {
            // Switches the UI to tab 0 before refreshing, so the changed scene is the one on
            // screen.
            mTabIndex = 0;
            onTabSelected(mTabIndex);
            nowFragment.refreshScene(sceneId);
        }
    }

    public void switchLoginState() {
        if (nowFragment != null) {
            nowFragment.switchLoginState();
        }
    }

    public void refreshIndexPageNewsCount(int newsCount) {
        if (nowFragment != null) {
            nowFragment.refreshNewsCount(newsCount);
        }
    }

    public void indexPageListScrollToPosition(int top) {
        if (nowFragment != null) {
            nowFragment.scrollToPosition(top);
        }
    }

    public void scenesChanged(boolean isShow) {
        if (nowFragment != null) {
            nowFragment.scenesChanged(isShow);
        }
    }

    /**
     * 标签切换回调
     */
    public void callBackTab(boolean State) {
        if (State) {
            mBttomTabLayout.setVisibility(View.GONE);
        } else {
            mBttomTabLayout.setVisibility(View.VISIBLE);
        }
    }


    private void handleIntent() {
        // Defaults when an extra is absent: tab 0, no discover sub-page (-1), no upgrade check and
        // no login.
        mTabIndex = getIntent().getIntExtra(TAB_INDEX, 0);
        mFindTabIndex = getIntent().getIntExtra("mFindTabIndex", -1);
        isFromStartOrGuide = getIntent().getBooleanExtra(From_START_OR_GUIDE_PAGE, false);
        boolean needLogin = getIntent().getBooleanExtra(NEED_LOGIN, false);
        if (needLogin) {
            // Posted to mhandler, whose MSG_LOGIN case opens the login screen once the 200 ms
            // delay has passed.
            mhandler.sendEmptyMessageDelayed(MSG_LOGIN, 200);
        }
    }


    public void setUpBottomNavigationBar() {
        // The four labeled tabs map to positions 0 to 3 and the unlabeled publish icon to position
        // 4, matching the switch in onTabSelected.
        mBttomTabLayout.setDefaultData(R.drawable.selector_now, "此刻", R.drawable.selector_find, "发现",
                R.drawable.selector_fine, "悦享", R.drawable.selector_my, "我的",
                R.drawable.icon_tab_publish, null);
        mBttomTabLayout.setOnTabSelectedListener(this);
    }

    /**
     * Hides every fragment already created, so the one shown afterwards is the only visible one.
     * Fragments not yet created are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (nowFragment != null) {
            transaction.hide(nowFragment);
        }
        if (fineFragment != null) {
            transaction.hide(fineFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the tab index is saved and restored, so after recreation onResume selects that same
        // tab again.
        outState.putInt(TAB_INDEX, mTabIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mTabIndex = savedInstanceState.getInt(TAB_INDEX);
    }

    /**
     * Position 4 publishes: logged-in users get the publish dialog, others get the login screen
     * with request 100, and the current tab stays as it was. Positions 0 to 3 hide all fragments,
     * then add the chosen one on first use or show it otherwise. The position is then recorded and
     * the transaction committed allowing state loss, so a switch made after state saving is not
     * rejected.
     */
    @Override
    public void onTabSelected(int position) {
        if (4 == position) { //发布
            if (mSession.isLogin()) {
                PublicDialogUtil.getInstance().showPublishDialog(this, null, null);
            } else {
                startActivityForResult(new Intent(this, FastLoginActivity.class), 100);
            }
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            hideFragments(transaction);
            switch (position) {
                case 0:// 此刻
                    TCAgent.onEvent(mContext, "首页点击首页此刻操作");
                    AppUtils.hideSoftKeybord(MainActivity.this);
                    if (nowFragment == null) {
                        nowFragment = NowFragmentForWeexList.newInstance(position);
                        // Lets the now tab ask for a Bluetooth check, which leads to a beacon scan
                        // when the adapter is on.
                        nowFragment.setmScanBeaconCallback(new NowFragmentForWeexList.ScanBeaconCallback() {
                            @Override
                            public void notifyScanBeacon() {
                                checkBluetoothValid();
                            }
                        });
                        transaction.add(R.id.container, nowFragment);
                    } else {
                        transaction.show(nowFragment);
                    }
                    // Moving to any tab except discover sets this static flag on the discover
                    // fragment class.
                    FindFragment.SHOULDNOTIFYDATASETCHANGED = true;
                    break;
                case 1:// 发现
                    if (findFragment == null) {
                        // On first creation the sub-page index is passed to newInstance. goIndex
                        // is used only for a fragment that already exists.
                        findFragment = FindFragment.newInstance(mFindTabIndex);
                        transaction.add(R.id.container, findFragment);
                    } else {
                        if (mFindTabIndex > 0) {
                            findFragment.goIndex(mFindTabIndex);
                        }
                        transaction.show(findFragment);
                    }
                    break;
                case 2:// 悦享
                    AppUtils.hideSoftKeybord(MainActivity.this);
                    if (fineFragment == null) {
                        fineFragment = FineShopFragment.newInstance(position);
                        transaction.add(R.id.container, fineFragment);
                    } else {
                        transaction.show(fineFragment);
                    }
                    FindFragment.SHOULDNOTIFYDATASETCHANGED = true;
                    break;
                case 3:// 我的
                    AppUtils.hideSoftKeybord(MainActivity.this);
                    if (myFragment == null) {
                        myFragment = MyFragment.newInstance(position);
                        transaction.add(R.id.container, myFragment);
                    } else {
                        transaction.show(myFragment);
                    }
                    // The selection callback is set on every visit and replaces the previous one.
                    // It selects tab 3 again and syncs the bar to it.
                    myFragment.setSelect(new MyFragment.OnTabSelect() {
                        @Override
                        public void select() {
                            onTabSelected(3);
                            mTabIndex = 3;
                            mBttomTabLayout.setDefaultTab(mTabIndex);
                        }
                    });
                    FindFragment.SHOULDNOTIFYDATASETCHANGED = true;
                    break;
            }
            mTabIndex = position;
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result passes only with RESULT_OK, or for request 0 with result 3333 from the
        // permission screen. Request 0 downloads the saved URL only on 3333. Request 1 scans after
        // Bluetooth is enabled. Request 188 opens the atlas editor with the picked media. Request
        // 100 from the login screen has no case.
        if (resultCode == RESULT_OK || (requestCode == 0 && resultCode == 3333)) {
            switch (requestCode) {
                case 0:
                    if (resultCode == 3333) {
                        toDownload(downApkUrl);
                    }
                    break;
                case 1:
                    scanBeacon();
                    break;
                case 188:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia != null && !localMedia.isEmpty()) {
                        List<String> atlasUrls = new ArrayList<>();
                        atlasUrls.clear();
                        for (LocalMedia media : localMedia) {
                            // Each entry is taken from getCompressPath, the compressed copy's
                            // path.
                            atlasUrls.add(media.getCompressPath());
                        }
                        Intent intent = new Intent(this, DesignArticleAtlasActivity.class);
                        intent.putStringArrayListExtra("ImgUrls", (ArrayList<String>) atlasUrls);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }


    /**
     * Sends the current version to the version-check endpoint. Only a body with the update flag
     * set is stored, has its latest version formatted, and is handed to execUpgrade. Failures are
     * only logged.
     */
    public void checkUpgrade() {
        SmartCall<VersionCheckInfo> smartCall = HttpFactory.getInstance().getCheckVersion(STIDUtil.getSoftVersion(this));
        smartCall.enqueue(new Callback<VersionCheckInfo>() {
            @Override
            public void onResponse(Call<VersionCheckInfo> call, Response<VersionCheckInfo> response) {
                if (response != null && response.body() != null) {
                    VersionCheckInfo info = response.body();
                    if (info.isUpdateFlag()) {
                        mVersionCheckInfo = info;
                        VersionInfo mVersionInfo = mVersionCheckInfo.getLatestVersion();
                        if (mVersionInfo != null) {
                            mVersionInfo.formatString();
                        }
                        execUpgrade();
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionCheckInfo> call, Throwable t) {
                LogUtils.d(t.getMessage());
            }
        }, false);
    }

    /**
     * Shows the upgrade dialog only when a stored result has a latest version with a non-empty
     * download URL and STIDUtil.needUpdate agrees. The dialog's force flag comes from the check
     * result, and its upgrade button calls downLoadApk with that URL.
     */
    public void execUpgrade() {
        if (mVersionCheckInfo != null) {
            VersionInfo mVersionInfo = mVersionCheckInfo.getLatestVersion();
            if (mVersionInfo != null) {
                final String upgradeUrl = mVersionInfo.getDownloadUrl();
                if (!TextUtils.isEmpty(upgradeUrl) && (STIDUtil.needUpdate(this, mVersionCheckInfo))) {
                    final UpgradeDialog mUpgradeDialog = new UpgradeDialog(this);
                    mUpgradeDialog.setUpgradeInfo(mVersionInfo);
                    mUpgradeDialog.setUpgradeClick(new UpgradeDialog.UpgradeClick() {
                        @Override
                        public void swicthUpgrade() {
                            downLoadApk(upgradeUrl);
                        }
                    });
                    mUpgradeDialog.setIsForceUpgrade(mVersionCheckInfo.isForceUpgrade());
                    mUpgradeDialog.show();
                }
            }
        }
    }

    /**
     * 动态权限检测
     */
    protected void downLoadApk(String url) {
        // The URL is saved first so the permission screen's result can resume the download. When
        // permissionSet returns true, the permission screen opens with request 0; otherwise the
        // download starts at once.
        if (!TextUtils.isEmpty(url)) {
            this.downApkUrl = url;
            checkPermission = CheckPermission.getInstance(this);//第一步
            if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)) {
                PermissionActivity.startActivityForResult(this, 0, ConstantValues.PERMISSION_STORAGE);
            } else {
                toDownload(url);
            }
        }

    }

    /**
     * Needs a non-empty URL, an available network and no download already marked in the session.
     * The session flag and notification are set before the storage check. When external storage is
     * not mounted, both are undone so a later attempt can run.
     */
    private void toDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (AppUtils.isNetworkAvailable(this)) {
                if (!mSession.isApkDownloading()) {
                    mSession.setApkDownloading(true);
                    initNotification();
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        ShowMessage.showToast(MainActivity.this, "开始下载");
                        download(url, Environment.getExternalStorageDirectory());
                    } else {
                        ShowMessage.showToast(MainActivity.this, getResources().getString(R.string.sdcarderror));
                        manager.cancel(NOTIFY_DOWNLOAD_FILE);
                        mSession.setApkDownloading(false);
                    }
                } else {
                    ShowMessage.showToast(MainActivity.this, "下载中,请稍候");
                }
            } else {
                ShowMessage.showToast(MainActivity.this, "网络不能访问，请稍后再试");
            }
        }

    }

    /**
     * Records the start time and posts the download notification. Devices matched by isOPPOPhone
     * get a standard title, text and icon, which the handler later updates with setProgress. Other
     * devices get a custom RemoteViews layout whose text and progress bar the handler edits
     * directly. Tapping sends a broadcast whose action is the package name plus .debug.
     */
    private void initNotification() {
        notifyShowTime = System.currentTimeMillis();

        mBuilder = new NotificationCompat.Builder(this);
        if (STIDUtil.isOPPOPhone()) {
            mBuilder.setContentTitle(getString(R.string.notification_title, getLoadTime(notifyShowTime)))
                    .setContentText(getString(R.string.notification_content_downloading))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon((R.mipmap.ic_launcher));
        } else {
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.download_content_view);
            remoteViews.setImageViewResource(R.id.iv_small, R.drawable.icon_logo);
            remoteViews.setImageViewResource(R.id.content_view_image, R.drawable.icon_logo_big);
            mBuilder.setSmallIcon(R.drawable.icon_logo);
            mBuilder.setCustomContentView(remoteViews);
        }

        mBuilder.setTicker("下载通知");
        Intent intent = new Intent(getPackageName() + ".debug");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        notif = mBuilder.build();

        // Assigned here, so the static manager stays null until the first download starts.
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(NOTIFY_DOWNLOAD_FILE, notif);
    }

    /**
     * Formats used by getLoadTime: the first for downloads that started before today, the second
     * for ones that started earlier today.
     */
    SimpleDateFormat todayDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    SimpleDateFormat beforeDateFormat = new SimpleDateFormat("a HH:mm");

    /**
     * Turns the time elapsed since startDownTime into a label. Under 60 seconds it gives the
     * just-now text. Under 60 minutes it gives whole minutes followed by the minutes-ago suffix.
     * Otherwise it gives a clock time. For example, 150000 ms is 150 seconds, which integer
     * division turns into 2 minutes.
     */
    private String getLoadTime(long startDownTime) {
        String loadTime  = "";
        long time = System.currentTimeMillis() - startDownTime;
        if (time / 1000 < 60) {
            loadTime = "刚刚";
        } else if (time / 1000 / 60 < 60) {
            loadTime = time / 1000 / 60 + "分钟前";
        } else {
            // Both calendars are truncated to midnight so the test compares calendar days.
            // downTime is captured before truncation, so the shown time keeps its hour and minute.
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTimeInMillis(startDownTime);
            Date downTime = calendarStart.getTime();
            calendarStart.set(Calendar.MILLISECOND, 0);
            calendarStart.set(Calendar.SECOND, 0);
            calendarStart.set(Calendar.MINUTE, 0);
            calendarStart.set(Calendar.HOUR_OF_DAY, 0);

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);

            if (calendarStart.before(calendar)) {
                loadTime = todayDateFormat.format(downTime);
            } else {
                loadTime = beforeDateFormat.format(downTime);
            }

        }

        return loadTime;
    }

    /**
     * Runs the downloader on a new thread with the given directory and 3 as its last argument. The
     * file size and target file are read before the download begins. Each progress callback, when
     * the size is known, waits one second and then posts the received size. Any exception posts -1
     * instead.
     */
    private void download(final String path, final File savedir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileDownloader loader = new FileDownloader(MainActivity.this, path, savedir, 3);
                    fileSize = loader.getFileSize();
                    saveFile = loader.getSaveFile();
                    loader.download(new DownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {
                            // When fileSize is 0 or less, no progress is posted. The handler then
                            // never divides by it and never reaches the completion branch.
                            if (fileSize > 0) {
                                try {
                                    // Pauses one second before each progress message, spacing out
                                    // notification updates.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                msg = Message.obtain();
                                msg.what = DOWNLOADAPK;
                                bundle = new Bundle();
                                bundle.putInt("size", size);
                                msg.setData(bundle);
                                mhandler.sendMessage(msg);
                            }

                        }
                    });
                } catch (Exception e) {
                    mhandler.obtainMessage(-1).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Bound to the thread that creates the activity. It handles three message types: download
     * failure, download progress and the delayed login.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 下载apk失败
                case -1:
                    // Failure cancels the notification, clears the session flag and shows the
                    // upgrade dialog again, so the user can retry.
                    if (manager != null) {
                        manager.cancel(NOTIFY_DOWNLOAD_FILE);
                    }
                    mSession.setApkDownloading(false);
                    ShowMessage.showToast(MainActivity.this, getString(R.string.download_apk_fail));
                    execUpgrade();
                    break;

                case DOWNLOADAPK:

                    int size = msg.getData().getInt("size");
                    // Percentage of the file received. For example, size 2500000 of fileSize
                    // 5000000 gives 250000000 / 5000000 = 50.
                    int kb = size * 100;
                    int progress =  kb / fileSize;

                    // This branch has to match the one in initNotification. The standard
                    // notification is rebuilt with setProgress, while the custom one has its
                    // RemoteViews edited in place and is reposted.
                    if (STIDUtil.isOPPOPhone()) {
                        mBuilder.setContentTitle(getString(R.string.notification_title, getLoadTime(notifyShowTime)));
                        mBuilder.setProgress(fileSize, size, false);
                        notif = mBuilder.build();
                    } else {
                        notif.contentView.setTextViewText(R.id.tv_time, getLoadTime(notifyShowTime));
                        notif.contentView.setProgressBar(R.id.content_view_progress, fileSize, size, false);
                    }

                    LogUtils.d("fileSize:::" + fileSize + ",,, size:::" + size);
                    manager.notify(NOTIFY_DOWNLOAD_FILE, notif);
                    // Completion is detected only when the reported size equals fileSize exactly.
                    // The notification is then removed, the session flag cleared and the installer
                    // opened for the saved file.
                    if (fileSize == size) {
                        ShowMessage.showToast(MainActivity.this, saveFile.getAbsolutePath());
                        if (manager != null) {
                            manager.cancel(NOTIFY_DOWNLOAD_FILE);
                        }
                        mSession.setApkDownloading(false);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // 为Intent设置Flag让其在一个新的Task启动
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The file URI together with the APK MIME type lets the system package
                        // installer take the intent.
                        intent.setDataAndType(Uri.parse("file://" + saveFile.getAbsolutePath()),
                                "application/vnd.android.package-archive");
                        startActivity(intent);
                    }
                    break;
                case MSG_LOGIN:
                    // Opens the login screen requested through NEED_LOGIN in handleIntent.
                    startActivity(new Intent(mContext, FastLoginActivity.class));
                    break;
            }
        }

    };
}
