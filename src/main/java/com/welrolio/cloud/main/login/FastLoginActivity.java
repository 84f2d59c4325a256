/*
 * Hosts the login flow as fragments swapped in one container. The "type_from" extra picks the
 * first page: 2 opens the account LoginFragment, and any other value opens FastLoginFragment in
 * that mode. Each page reports through a listener set when it is created, and the activity reacts
 * by swapping pages, starting reset-password or profile screens, or finishing. On login,
 * loginSuccess stores the user in the session and calls HttpFactory.createHttp with the user id.
 * Every exit goes through finish, which broadcasts to a Weex page when the caller asked for it.
 */
package com.welrolio.cloud.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseFragmentActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.tendcloud.tenddata.TCAgent;

public class FastLoginActivity extends BaseFragmentActivity {

    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Entry mode from the "type_from" extra, defaulting to 0; it is used only to choose the first
     * page.
     */
    private int typeFrom;
    private FragmentManager supportFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_login);
        handleIntent();
        setViews();
        setListeners();
    }

    private void handleIntent() {
        typeFrom = getIntent().getIntExtra("type_from", 0);
    }

    private void setViews() {
        supportFragmentManager = getSupportFragmentManager();
        // A restored flow starts again from the first page, whose listener is set here.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.replace(R.id.container, getFirstFragment(typeFrom));
        ft.commit();
    }

    private Fragment getFirstFragment(int typeFrom) {
        // Example: type_from 2 gives LoginFragment, while 0 or 1 give FastLoginFragment in
        // quick-login or forgot-password mode.
        return 2 == typeFrom ? getLoginFragment() : getFastLoginFragment(typeFrom);
    }

    @NonNull
    private FastLoginFragment getFastLoginFragment(int typeFrom) {
        FastLoginFragment fragment = FastLoginFragment.newInstance(typeFrom);
        fragment.setOnFastLoginOptionListener(new FastLoginFragment.OnFastLoginOptionListener() {
            @Override
            public void close() {
                finish();
            }

            @Override
            public void userLogin() {
                // The switch to account login is not added to the back stack, so Back from there
                // leaves the activity instead of returning to the phone page.
                FragmentTransaction ft1 = supportFragmentManager.beginTransaction();
                ft1.replace(R.id.container, getLoginFragment(), "account_login");
                ft1.commit();
            }

            @Override
            public void validateCode(String tel, int typeFrom) {
                FragmentTransaction ft2 = supportFragmentManager.beginTransaction();
                // The code page is pushed onto the back stack, so its back() callback or the
                // system Back key pops it and restores the phone-number page underneath.
                ft2.replace(R.id.container, getValidateCodeFragment(typeFrom, tel));
                ft2.addToBackStack(null);
                ft2.commit();
            }
        });
        return fragment;
    }

    private Fragment getValidateCodeFragment(int typeFrom, String tel) {
        ValidateCodeFragment validateCodeFragment = ValidateCodeFragment.newInstance(typeFrom, tel);
        validateCodeFragment.setOnValidateCodeOptionListener(new ValidateCodeFragment.OnValidateCodeOptionListener() {
            @Override
            public void back() {
                supportFragmentManager.popBackStack();
            }

            @Override
            public void loginSuccess(PersonInfo personInfo) {
                FastLoginActivity.this.loginSuccess(personInfo);
            }

            @Override
            public void resetPsw(String tel, String code) {
                TCAgent.onEvent(mContext, "前往重置密码");
                // The phone number and received SMS code are handed on, and this activity then
                // finishes so Back does not return to the code page.
                Intent intent = new Intent(mContext, ResetPswActivity.class);
                intent.putExtra("phone", tel);
                intent.putExtra("code", code);
                startActivity(intent);
                FastLoginActivity.this.finish();
            }

            @Override
            public void improvePersonalInfo(String tel, String code) {
                startActivity(new Intent(mContext, NickAndSexSetActivity.class)
                        .putExtra("phone_num", tel)
                        .putExtra("sms_code", code));
                FastLoginActivity.this.finish();
            }
        });
        return validateCodeFragment;
    }

    private LoginFragment getLoginFragment() {
        LoginFragment loginFragment = LoginFragment.newInstance();
        loginFragment.setOnLoginOptionListener(new LoginFragment.OnLoginOptionListener() {
            @Override
            public void close() {
                FastLoginActivity.this.finish();
            }

            @Override
            public void fastLogin() {
                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                // Returning from account login builds a new phone page in mode 0, and this replace
                // is not on the back stack either.
                ft.replace(R.id.container, getFastLoginFragment(0), "fast_login");
                ft.commit();
            }

            @Override
            public void loginSuccess(PersonInfo person) {
                FastLoginActivity.this.loginSuccess(person);
            }

            @Override
            public void forgetPwd(int typeFrom) {
                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                // A forgotten password reuses the phone page in mode 1, whatever mode the callback
                // reports.
                ft.replace(R.id.container, getFastLoginFragment(1), "forget_pwd");
                ft.commit();
            }
        });
        return loginFragment;
    }

    private void setListeners() {
    }

    @Override
    public void finish() {
        // Overridden so every exit path sends the Weex broadcast first, including close buttons, a
        // successful login and the hand-off to the reset or profile screens.
        sendBroadcast();
        super.finish();
    }

    private void sendBroadcast() {
        LogUtils.d("sendBroadcast");
        // The broadcast goes out only when the caller set "fromWeex" to true; otherwise finishing
        // sends nothing.
        boolean toWeex = getIntent().getBooleanExtra("fromWeex", false);
        if (toWeex) {
            Intent intent = new Intent("com.welrolio.cloud.weex.js.login");
            sendBroadcast(intent);
        }
    }

    private void loginSuccess(PersonInfo person) {
        // A null person is ignored, and the screen stays open.
        if (person != null) {
            ShowMessage.showToast(mContext, "登录成功");
            mSession.setUserInfo(person);
            mSession.setGuid(person.getId());
            HttpFactory.createHttp(person.getId());
            // If a MainActivity is registered with ActivitiesManager, it is told to refresh its
            // login state; the lookup returns null when none is alive.
            MainActivity mainActivity = (MainActivity) ActivitiesManager.getInstance().getSpecialActivity(MainActivity.class);
            if (mainActivity != null) {
                mainActivity.switchLoginState();
            }
            // RESULT_OK tells a caller that started this screen for a result that the login
            // worked.
            setResult(RESULT_OK);
            finish();
        }
    }
}
