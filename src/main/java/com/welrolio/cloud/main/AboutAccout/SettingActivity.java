/*
 * Account settings screen: shows version and cache size, toggles push and network image loading,
 * and opens profile, address management, an about page and logout. The push and image switches are
 * applied from the session in setViews and written back to the session on each click. Items that
 * need a login open FastLoginActivity for a result, and onActivityResult resumes the original
 * action if the user comes back logged in. Cache clearing reports through a Handler, and logout
 * clears the session at once while the server call completes in the background. One dialog field
 * is shared by the clear-cache and logout prompts and is dismissed in onDestroy.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.CacheListener;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.NotifyObject;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.swicth.SwitchButton;
import com.google.gson.Gson;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.jsbridge.ShopActivity;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.bahavor.Behavor;
import com.welrolio.cloud.main.bahavor.Guid;
import com.welrolio.cloud.main.bahavor.Params;
import com.welrolio.cloud.main.fineentity.StartShop;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.routing.WebActivity;
import com.welrolio.cloud.main.views.WelrolioMultiDialogRound;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.ImageAndVedioSwitchUtil;
import com.welrolio.cloud.utils.PushSwithUtil;
import com.tendcloud.tenddata.TCAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements InitViews, View.OnClickListener, CacheListener {
	@BindView(R.id.tv_titile)
	TextView tv_titile;
    @BindView(R.id.rl_user_info)
    RelativeLayout rl_user_info;
    @BindView(R.id.rl_address_control)
    RelativeLayout rl_address_control;
    @BindView(R.id.iv_back)
    FrameLayout iv_back;

    @BindView(R.id.switch_push)
    SwitchButton switchPush;
    @BindView(R.id.switch_network)
    SwitchButton switchNet;
    @BindView(R.id.tv_login_out)
    TextView tv_login_out;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.clear_cache)
    RelativeLayout clear_cache;
    @BindView(R.id.tv_cache)
    TextView tv_cache;
    @BindView(R.id.rl_tianxia_cloud)
    RelativeLayout rl_tianxia_cloud;

    /**
     * Holds whichever confirmation prompt was opened last; the clear-cache and logout prompts
     * replace each other here.
     */
    private WelrolioMultiDialogRound dialog;

    /**
     * The no-argument Handler is tied to the looper of the thread that creates the activity. A
     * cache-clearing callback on any thread therefore has its toast shown on that thread. Only
     * what == 0 carrying a String in obj is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String message = (String) msg.obj;
                    ShowMessage.showToast(mContext, message);
                    break;
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setListeners();
		setViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Re-evaluated on every resume, so the logout entry appears after returning logged in from
        // a login screen without recreating the activity.
        if (mSession.isLogin()) {
            tv_login_out.setVisibility(View.VISIBLE);
        } else {
            tv_login_out.setVisibility(View.GONE);
        }
        // Analytics page timing starts here and is closed in onPause under the same page name.
        TCAgent.onPageStart(this, "账户设置");
	}

	@Override
	protected void onPause() {
		super.onPause();
        TCAgent.onPageEnd(this, "账户设置");
	}

	@Override
	public void setViews() {
		tv_titile.setText("账户设置");

        // The version label always starts with "v" plus the version name.
        tvVersion.setText("v" + mSession.getVersionName());

        // Outside the online environment, the environment name, a space and the version code are
        // appended. With name "2.1", environment "Test" and code 21, the label reads "v2.1Test
        // 21".
        if(!ConstantValues.isOnline()){
            tvVersion.append(ConstantValues.getCurrentEnvironmentName() + " " + mSession.getVersionCode());
        }

        boolean netImg = mSession.isNetImg();
        boolean push = mSession.isPush();
        switchNet.setChecked(netImg);
        switchPush.setChecked(push);

        // The stored choices are pushed into the image and push utilities on every creation, not
        // only into the switches.
        if(netImg){
            ImageAndVedioSwitchUtil.openNetForImage(this);
        }else {
            ImageAndVedioSwitchUtil.closeNetForImage(this);
        }
        if(push){
            PushSwithUtil.openPush(this);
        }else {
            PushSwithUtil.closePush(this);
        }
        // Cache size is requested with this activity as listener; the result arrives in onSuccess,
        // which fills tv_cache.
        AppUtils.getCacheSize(this,this);
	}

	@Override
	public void setListeners() {
        rl_user_info.setOnClickListener(this);
        rl_address_control.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_login_out.setOnClickListener(this);
        switchPush.setOnClickListener(this);
        switchNet.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        rl_tianxia_cloud.setOnClickListener(this);
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// returning from the login screen opened by one of the settings items
		if (resultCode == Activity.RESULT_OK) {
        	if(requestCode == ConstantValues.Setting_personInfo2LOGIN){
                // Login is re-checked from the session rather than inferred from the result code
                // alone.
                if (mSession.isLogin()) {
                    startActivity(new Intent(this, PersonInfoActivity.class));
                }
           	}else if(requestCode == ConstantValues.Setting_address2LOGIN){
                if (mSession.isLogin()) {
                    // Same shop-token request as the address item's click, without the onEvent
                    // extra. ShopActivity opens only when the body has a non-empty token;
                    // otherwise, and on failure, nothing happens.
                    HttpFactory.getInstance().startShop(Session.get(mContext).getUserInfo().getId()).enqueue(new Callback<StartShop>() {
                        @Override
                        public void onResponse(Call<StartShop> call, Response<StartShop> response) {
                            if (response.body() != null && !TextUtils.isEmpty(response.body().getToken())) {
                                // ShopActivity receives the token and member id from the reply,
                                // from_type "2" and the address-manager URL.
                                startActivity(new Intent(mContext, ShopActivity.class)
                                        .putExtra("shopToken", response.body().getToken())
                                        .putExtra("userId", response.body().getMemberId())
                                        .putExtra("from_type", "2")
                                        .putExtra("URL", ConstantValues.getAddressManagerUrl()));
                            }
                        }

                        @Override
                        public void onFailure(Call<StartShop> call, Throwable t) {

                        }
                    }, false);
                }
            }
		}
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_user_info:
                // Logged-in users go straight to the profile. Others log in first under
                // Setting_personInfo2LOGIN, which onActivityResult maps back to this same
                // destination.
                if (mSession.isLogin()) {
                    startActivity(new Intent(this, PersonInfoActivity.class));
                } else {
                    Intent intentLogin = new Intent(this, FastLoginActivity.class);
                    startActivityForResult(intentLogin, ConstantValues.Setting_personInfo2LOGIN);
                }
                break;
            case R.id.rl_address_control:

                // Logged-in users get a shop token and the address page. Others log in under
                // Setting_address2LOGIN so onActivityResult can repeat this request afterwards.
                if (mSession.isLogin()) {
                    HttpFactory.getInstance().startShop(Session.get(mContext).getUserInfo().getId()).enqueue(new Callback<StartShop>() {
                        @Override
                        public void onResponse(Call<StartShop> call, Response<StartShop> response) {
                            if (response.body() != null && !TextUtils.isEmpty(response.body().getToken())) {
                                startActivity(new Intent(mContext, ShopActivity.class)
                                        .putExtra("shopToken", response.body().getToken())
                                        .putExtra("userId", response.body().getMemberId())
                                        .putExtra("from_type", "2")
                                        .putExtra("onEvent",1)
                                        .putExtra("URL", ConstantValues.getAddressManagerUrl()));
                            }
                        }

                        @Override
                        public void onFailure(Call<StartShop> call, Throwable t) {

                        }
                    }, false);

                } else {
                    Intent intentLogin = new Intent(this, FastLoginActivity.class);
                    startActivityForResult(intentLogin, ConstantValues.Setting_address2LOGIN);
                }
                break;
            case R.id.switch_push:
                // The switch's current checked state is taken as the user's choice. It is both
                // applied and saved to the session, which setViews reads when the screen is next
                // created.
                if(switchPush.isChecked()){
                    PushSwithUtil.openPush(this);
                    mSession.setPush(true);
                }else {
                    PushSwithUtil.closePush(this);
                    mSession.setPush(false);
                }
                break;
            case R.id.switch_network:
                // Same pattern as the push switch: apply to the utility, then persist to the
                // session.
                if(switchNet.isChecked()){
                    ImageAndVedioSwitchUtil.openNetForImage(this);
                    mSession.setNetImg(true);
                }else {
                    ImageAndVedioSwitchUtil.closeNetForImage(this);
                    mSession.setNetImg(false);
                }
                break;
            case R.id.clear_cache:
                // Left button only dismisses; right button clears the cache.
                dialog = new WelrolioMultiDialogRound(SettingActivity.this, R.style.WelrolioDialog_null, "是否现在清除缓存?",
                        "取消",
                        "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(dialog !=null)
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clearAllCache reports its outcome as a string. That string is wrapped in
                        // a what-0 message so the toast is shown through handleMessage.
                        AppUtils.clearAllCache(mContext, new NotifyObject() {
                            @Override
                            public void message(String msg) {
                                Message message = Message.obtain();
                                message.what = 0;
                                message.obj = msg;
                                handler.sendMessage(message);
                            }

                        });
                        // The label is reset to "0KB" right away, without waiting for the clearing
                        // to report back.
                        tv_cache.setText("0KB");
                        if(dialog !=null)
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.rl_tianxia_cloud:
                Intent intent = new Intent(mContext, WebActivity.class);
                // The about page receives the current version name, prefixed with "V", as a query
                // parameter.
                intent.putExtra("banner_url", "http://static.example/html/about.html?versionNum=V"+mSession.getVersionName());
                intent.putExtra("title", "关于示例云");
                startActivity(intent);
                break;
            case R.id.tv_login_out:
                dialog = new WelrolioMultiDialogRound(SettingActivity.this, R.style.WelrolioDialog_null, "确定要退出登录吗?",
                        "取消",
                        "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logout request is only enqueued here. The session is cleared and the
                        // activity finishes in this same click, so these callbacks run after the
                        // screen has closed.
                        HttpFactory.getInstance().logout(mSession.getUserId())
                                .enqueue(new Callback<Guid>() {
                                    @Override
                                    public void onResponse(Call<Guid> call, Response<Guid> response) {
                                        // A reply with a body supplies a new guid. It replaces the
                                        // session guid and rebuilds the HTTP client with it.
                                        if(response != null && response.body() != null){
                                            mSession.setGuid(response.body().getGuid());
                                            HttpFactory.createHttp(response.body().getGuid());
                                        }
                                        // If the main activity is still tracked by
                                        // ActivitiesManager, it is told to refresh its login
                                        // state. The toast then confirms the logout even though no
                                        // body check gates it.
                                        MainActivity mainActvity = (MainActivity) ActivitiesManager.getInstance().getSpecialActivity(MainActivity.class);
                                        if (mainActvity != null) {
                                            mainActvity.switchLoginState();
                                        }
                                        ShowMessage.showToast(mContext, "退出成功");
                                        if(dialog !=null)dialog.dismiss();
                                    }


                                    @Override
                                    public void onFailure(Call<Guid> call, Throwable t) {
                                        if(dialog !=null)dialog.dismiss();
                                        // When logout fails to reach the server, a behaviour
                                        // record is posted instead. It carries the device token,
                                        // an empty field, "ANDROID", location, IMEI and the app
                                        // status, and is used to obtain a guid.
                                        Behavor behavor = new Behavor();
                                        Params params = new Params(mSession.getDeviceToken(), "", "ANDROID",
                                                mSession.getUlat(), mSession.getUlng(),mSession.getImei());
                                        params.setAppUserStatus(ConstantValues.APP_STATUS);
                                        behavor.setParams(new Gson().toJson(params));
                                        HttpFactory.getInstance().postBehaviour(behavor)
                                                .enqueue(new Callback<Params>() {
                                                    @Override
                                                    public void onResponse(Call<Params> call, Response<Params> response) {
                                                        Params paramsGuid = response.body();
                                                        // A new HTTP client is built only when the returned
                                                        // guid differs from the stored one. The guid is
                                                        // saved whenever a body arrives.
                                                        if (paramsGuid != null&&!paramsGuid.getGuid().equals(mSession.getGuid())) {
                                                            HttpFactory.createHttp(paramsGuid.getGuid());
                                                        }
                                                        if (paramsGuid != null) {
                                                            mSession.setGuid(paramsGuid.getGuid());
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<Params> call, Throwable t) {

                                                    }
                                                },false);
                                    }
                                },false);

                        // Session state is cleared immediately, whatever the server does.
                        // RESULT_OK tells the opener that the user is now logged out.
                        mSession.setLogin(false);
                        mSession.setUserInfo(null);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                dialog.show();
                break;
		}
	}

    @Override
    public void onSuccess(String msg) {
        // Receives the size text from getCacheSize and shows it as is.
        tv_cache.setText(msg);
    }

    @Override
    public void onFail() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses whichever prompt is still showing so its window does not outlive the activity.
        if(dialog !=null){
            dialog.dismiss();
            dialog=null;
        }
    }
}
