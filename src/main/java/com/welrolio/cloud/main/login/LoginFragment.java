/*
 * Provides the same phone-and-password login form as a fragment, but hands navigation and the
 * login result to an OnLoginOptionListener set by the host instead of starting activities or
 * writing the session itself. Views are set up in onViewCreated() through setViews() and then
 * setListeners(). The Activity stored in onAttach() serves as the context for toasts, the
 * KeyboardHelper and the image-code dialog. login() validates the inputs, records a TCAgent event
 * and sends the request through HttpFactory: a response passes the PersonInfo to loginSuccess,
 * while certain HTTP failure codes open LoginValidateDialog. onResume() and onPause() bracket
 * TCAgent page timing for the screen.
 */
package com.welrolio.cloud.main.login;

import android.app.Activity;
import android.content.Context;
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
import com.cloud.lashou.utils.PhoneFormatCheckUtil;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.main.views.ShowPasswordEdittext;
import com.welrolio.cloud.main.views.TelInputLayout;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.KeyboardHelper;
import com.tendcloud.tenddata.TCAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description：登录
 */
public class LoginFragment extends BaseFragment implements InitViews, View.OnClickListener {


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
    /**
     * Saved in onAttach() and used as the Context for toasts, KeyboardHelper and
     * LoginValidateDialog, so those calls need the fragment to be attached.
     */
    private Activity activity;
    /**
     * Optional, and every use is null-checked, so with no listener the two links, the close button
     * and a successful response have no effect.
     */
    private OnLoginOptionListener onLoginOptionListener;

    /**
     * 登录过程监听
     */
    public interface OnLoginOptionListener {
        /**
         * 忘记密码
         */
        void forgetPwd(int type);

        /**
         * 关闭弹窗
         */
        void close();

        /**
         * 快速登录
         */
        void fastLogin();

        /**
         * 登录成功
         */
        void loginSuccess(PersonInfo personInfo);
    }

    /**
     * 设置监听器
     */
    public void setOnLoginOptionListener(OnLoginOptionListener onLoginOptionListener) {
        this.onLoginOptionListener = onLoginOptionListener;
    }


    public static LoginFragment newInstance() {
        // Attaches an empty argument Bundle; nothing in this class reads from it.
        LoginFragment myFragment = new LoginFragment();
        Bundle args = new Bundle();
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach() runs before onViewCreated(), so activity is already set when setViews()
        // builds the KeyboardHelper.
        this.activity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setViews() creates helper before setListeners() wires the inputs, in the same order the
        // activity version uses.
        setViews();
        setListeners();
    }

    private KeyboardHelper helper;

    @Override
    public void setViews() {
        helper = new KeyboardHelper(activity);
        helper.setView(llMain, btLogin);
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
                // empty field shows no toast.
                if (!hasFocus && etTel.getTel().length() > 0 && !PhoneFormatCheckUtil.isPhoneLegal(etTel.getTel())) {
                    ShowMessage.showToast(activity, "格式错误，请输入11位的手机");
                }
            }
        });

        etTel.setOnValidataLister(new OnValidataLister() {
            @Override
            public void onSuccess(CharSequence s) {
                // The button is enabled only when both fields' validata() pass, and either field's
                // failure disables it again; one valid field alone never enables it.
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
                // Clearing the phone number also clears the password, so an old password is not
                // kept for a new number.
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
                // Only IME_ACTION_DONE is consumed: it hides the keyboard if the input method is
                // active and then runs login(); other actions return false for default handling.
                boolean needDone = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        InputMethodManager m = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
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
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is released with the view rather than in onDestroy(), matching
        // onViewCreated(), where each new view gets a new helper.
        helper.removeListener();
    }

    @Override
    public int getContentResouceId() {
        // Reuses the activity's layout, so the same view ids bind here.
        return R.layout.activity_login;
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Unlike the activity, this switch never closes or navigates by itself; forgetPwd receives
        // 1, the same value the activity passes as type_from.
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_psw:
                if (onLoginOptionListener != null) {
                    onLoginOptionListener.forgetPwd(1);
                }
                break;
            case R.id.iv_close:
                if (onLoginOptionListener != null) {
                    onLoginOptionListener.close();
                }
                break;
            case R.id.tv_fast_login:
                if (onLoginOptionListener != null) {
                    onLoginOptionListener.fastLogin();
                }
                break;
        }
    }

    private void login() {

        if (checkLoginInfo()) {

            // The event is recorded only after the local checks pass, so rejected inputs are not
            // counted as login taps.
            TCAgent.onEvent(context, "点击登录");

            HttpFactory.getInstance().userLogin(etTel.getTel(), DigestUtils.md5Hex(etPwd.getText().toString().getBytes()), "", "", mSession.getImei(), "APP").enqueue(new Callback<PersonInfo>() {
                @Override
                public void onResponse(Call<PersonInfo> call, Response<PersonInfo> response) {
                    // Only the response body is forwarded; saving it to the session or closing the
                    // screen is left to the listener.
                    if (onLoginOptionListener != null) {
                        onLoginOptionListener.loginSuccess(response.body());
                    }
                }

                @Override
                public void onFailure(Call<PersonInfo> call, Throwable t) {
                    // Every failure shows a toast; the image-code dialog opens only for an
                    // HttpException with code IMAGE_CODE_LOGIN or CODE_LOST, and only when the
                    // number passes isChinaPhoneLegal.
                    ShowMessage.showToast(activity, t.getMessage());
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
            // setType is called before setTelNumber because setTelNumber requests the image at
            // once and needs the type set.
            LoginValidateDialog validateDialog = new LoginValidateDialog(activity);
            validateDialog.setType(ConstantValues.CODE_IMAGE_LOGIN);
            validateDialog.setTelNumber(tel);
            validateDialog.show();
        }

    }

    private boolean checkLoginInfo() {
        // Stops at the first failing check, in order: empty number, isPhoneLegal, then the
        // password against ConstantValues.regexPsw.
        if (TextUtils.isEmpty(etTel.getText())) {
            ShowMessage.showToast(activity, "手机号码不能为空");
            return false;
        }
        if (!PhoneFormatCheckUtil.isPhoneLegal(etTel.getTel())) {
            ShowMessage.showToast(activity, "请输入正确的手机号码");
            return false;
        }
        if (!etPwd.getText().toString().matches(ConstantValues.regexPsw)) {
            ShowMessage.showToast(activity, "密码格式错误，登录密码为6-20位之间数字和字母组合,且字母区分大小写！");
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts and onPause ends the same page name, so each visible stretch of the
        // screen is timed as one page view.
        TCAgent.onPageEnd(context, "账号登录页");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(context, "账号登录页");
    }
}
