/*
 * Runs a phone-and-password login screen where the two input views report validity to listeners
 * that enable the login button only when both pass. Tapping that button or the keyboard's Done
 * action runs login(), which checks the inputs locally and sends the phone number and an MD5 hex
 * digest of the password through HttpFactory. On a response, login() stores the returned
 * PersonInfo in mSession, refreshes MainActivity's login state and finishes with RESULT_OK.
 * Certain HTTP failure codes open LoginValidateDialog for an image code instead. Every finish()
 * goes through sendBroadcast(), which sends a broadcast only when the launching Intent carried
 * fromWeex=true.
 */
package com.welrolio.cloud.main.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.retrofit.HttpException;
import com.cloud.lashou.utils.DigestUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.PhoneFormatCheckUtil;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.main.views.ShowPasswordEdittext;
import com.welrolio.cloud.main.views.TelInputLayout;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.KeyboardHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description：登录
 */
@Deprecated
public class LoginActivity extends BaseActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_tel)
    TelInputLayout etTel;
    @BindView(R.id.et_pwd)
    ShowPasswordEdittext etPwd;
    @BindView(R.id.btn_login)
    Button btLogin;
    @BindView(R.id.ll_main)
    View llMain;
    @BindView(R.id.tv_forget_psw)
    TextView tv_forget_psw;
    @BindView(R.id.iv_close)
    View iv_close;
    @BindView(R.id.tv_fast_login)
    TextView tvFastLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setViews();
        setListeners();
    }

    /**
     * Assigned only in setViews() during onCreate() and released in onDestroy(), so onDestroy()
     * relies on setViews() having run first.
     */
    private KeyboardHelper helper;

    @Override
    public void setViews() {
        helper = new KeyboardHelper(this);
        helper.setView(llMain,btLogin);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made through this same helper instance in setViews().
        helper.removeListener();
    }

    @Override
    public void setListeners() {
        tv_forget_psw.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tvFastLogin.setOnClickListener(this);
        etTel.setTextGravityCenter();
        etTel.setOnTextFocusChangeListener(new OnTextFocusChangeListener() {
            @Override
            public void onTextFocusChange(View v, boolean hasFocus) {
                // Warns only when focus leaves a non-empty number that fails isPhoneLegal, so an
                // untouched or cleared field shows no toast.
                if (!hasFocus && etTel.getTel().length() > 0 && !PhoneFormatCheckUtil.isPhoneLegal(etTel.getTel())) {
                    ShowMessage.showToast(mContext, "格式错误，请输入11位的手机");
                }
            }
        });

        etTel.setOnValidataLister(new OnValidataLister() {
            @Override
            public void onSuccess(CharSequence s) {
                // Each field's success callback enables the button only if the other field's
                // validata() also passes, and either field's failure disables it; for example, a
                // valid number while the password still fails validation leaves the button
                // disabled.
                if (etPwd.validata()) {
                    btLogin.setEnabled(true);
                }
            }

            @Override
            public void onFails(CharSequence s) {
                btLogin.setEnabled(false);
            }
        });
        etTel.setOnClearButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the phone number also clears the password, so a password typed for one
                // number is not left in place for another.
                etPwd.setText(null);
            }
        });
        etPwd.setTextGravityCenter();
        etPwd.setOnValidataLister(new OnValidataLister() {
            @Override
            public void onSuccess(CharSequence s) {
                if (etTel.validata()) {
                    btLogin.setEnabled(true);
                }
            }

            @Override
            public void onFails(CharSequence s) {
                btLogin.setEnabled(false);
            }
        });

        etPwd.setOnTextEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE is consumed by returning true; other actions return false,
                // so the editor's default handling still runs for them.
                boolean needDone = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        InputMethodManager m = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Closes the keyboard only if the input method is active, then login()
                        // runs the same path as the login button.
                        if (m.isActive()) {
                            m.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        login();
                        needDone = true;
                        break;
                }
                return needDone;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_psw:
                // Both links open FastLoginActivity and pass fromWeex through, but only this one
                // adds type_from=1; the finish() that follows also fires this screen's broadcast.
                startActivity(new Intent(LoginActivity.this, FastLoginActivity.class)
                        .putExtra("fromWeex", getIntent().getBooleanExtra("fromWeex", false))
                        .putExtra("type_from", 1));
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_fast_login:
                startActivity(new Intent(LoginActivity.this, FastLoginActivity.class)
                        .putExtra("fromWeex", getIntent().getBooleanExtra("fromWeex", false)));
                finish();
                break;
        }
    }

    private void login() {

        if (checkLoginInfo()) {
            // The password goes out as the MD5 hex digest of its bytes in the platform default
            // charset, together with the session IMEI and the literal "APP"; the two empty strings
            // are passed as they are.
            HttpFactory.getInstance().userLogin(etTel.getTel(), DigestUtils.md5Hex(etPwd.getText().toString().getBytes()), "", "", mSession.getImei(), "APP").enqueue(new Callback<PersonInfo>() {
                @Override
                public void onResponse(Call<PersonInfo> call, Response<PersonInfo> response) {
                    ShowMessage.showToast(mContext, "登录成功");

                    // The session is written before createHttp is called with the user id and
                    // before MainActivity is told to switch state, so those later steps run with
                    // the session already holding the new user.
                    mSession.setLogin(true);
                    mSession.setUserInfo(response.body());
                    mSession.setGuid(response.body().getId());
                    HttpFactory.createHttp(response.body().getId());
                    // MainActivity is looked up through ActivitiesManager and may not be open,
                    // hence the null check.
                    MainActivity mainActivity = (MainActivity) ActivitiesManager.getInstance().getSpecialActivity(MainActivity.class);
                    if (mainActivity != null) {
                        mainActivity.switchLoginState();
                    }
                    // RESULT_OK is set before finish() so that a caller that started this screen
                    // for a result receives it.
                    LoginActivity.this.setResult(RESULT_OK);
                    LoginActivity.this.finish();
                }

                @Override
                public void onFailure(Call<PersonInfo> call, Throwable t) {
                    ShowMessage.showToast(mContext, t.getMessage());
                    // Every failure shows its message as a toast, but only an HttpException goes
                    // further: the image-code dialog opens when the number passes
                    // isChinaPhoneLegal and the code equals IMAGE_CODE_LOGIN or CODE_LOST.
                    if (!(t instanceof HttpException)) {
                        return;
                    }
                    if (PhoneFormatCheckUtil.isChinaPhoneLegal(etTel.getTel())) {
                        if (((HttpException) t).getCode() == ConstantValues.IMAGE_CODE_LOGIN
                                || ((HttpException) t).getCode() == ConstantValues.CODE_LOST) {
                            showValidateDialog(etTel.getTel());
                        }
                    }

                }
            }, false);

        }
    }

    private void showValidateDialog(String tel) {
        if (!TextUtils.isEmpty(tel)) {
            // setType must come before setTelNumber, because setTelNumber fetches the image
            // immediately and getImgCode skips the request while the type is empty.
            LoginValidateDialog validateDialog = new LoginValidateDialog(LoginActivity.this);
            validateDialog.setType(ConstantValues.CODE_IMAGE_LOGIN);
            validateDialog.setTelNumber(tel);
            validateDialog.show();
        }

    }

    private boolean checkLoginInfo() {
        // Checks run in order and stop at the first failure, each with its own toast: an empty
        // number, then isPhoneLegal, then the password against ConstantValues.regexPsw; true means
        // all three passed.
        if (TextUtils.isEmpty(etTel.getText())) {
            ShowMessage.showToast(mContext, "手机号码不能为空");
            return false;
        }
        if (!PhoneFormatCheckUtil.isPhoneLegal(etTel.getTel())) {
            ShowMessage.showToast(mContext, "请输入正确的手机号码");
            return false;
        }
        if (!etPwd.getText().toString().matches(ConstantValues.regexPsw)) {
            ShowMessage.showToast(mContext, "密码格式错误，登录密码为6-20位之间数字和字母组合,且字母区分大小写！");
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        // Overriding finish() routes every exit in this class (close, a switch to fast login, or a
        // successful login) through sendBroadcast() first.
        sendBroadcast();
        super.finish();
    }

    private void sendBroadcast() {
        LogUtils.d("sendBroadcast");
        // Sends the com.welrolio.cloud.weex.js.login action only when the launching Intent had
        // fromWeex=true; an Intent without that extra counts as false.
        if (getIntent().getBooleanExtra("fromWeex", false)) {
            sendBroadcast(new Intent("com.welrolio.cloud.weex.js.login"));
        }
    }
}
