/*
 * Fragment form of the SMS-code screen. It shows the phone number, runs the resend countdown and
 * submits a six-digit code as a fast login (type 0) or a reset-password check (type 1). It hands
 * every outcome to the host through OnValidateCodeOptionListener instead of opening screens or
 * touching the session itself. Type and number travel in the arguments from newInstance and
 * survive recreation through onSaveInstanceState. onViewCreated wires the views and listeners, and
 * onDestroyView stops the timer and the keyboard helper.
 */
package com.welrolio.cloud.main.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.retrofit.HttpException;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.PhoneFormatCheckUtil;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.login.entity.CheckCode;
import com.welrolio.cloud.main.login.entity.FastLoginResponse;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.login.view.SetSmsCodeLayout;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.CountDownUtil;
import com.welrolio.cloud.utils.KeyboardHelper;
import com.tendcloud.tenddata.TCAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateCodeFragment extends BaseFragment implements InitViews,
        View.OnClickListener {
    @BindView(R.id.btn_get_check_num)
    Button btn_get_check_num;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.ll_main)
    View llMain;
    @BindView(R.id.smc_code)
    SetSmsCodeLayout setSmsCodeLayout;

    private KeyboardHelper helper;
    private int typeFrom;// 0 快速登录，1 重置密码
    private String tel;
    private CountDownUtil countDownUtil;

    /**
     * Every call to the listener is null-checked and dropped when it is unset. It is not kept in
     * the saved state, so after recreation the host has to set it again.
     */
    private OnValidateCodeOptionListener onValidateCodeOptionListener;
    /**
     * Host activity captured in onAttach; toasts, the keyboard helper and both dialogs use it as
     * their context.
     */
    private Activity activity;

    public void setOnValidateCodeOptionListener(OnValidateCodeOptionListener onValidateCodeOptionListener) {
        this.onValidateCodeOptionListener = onValidateCodeOptionListener;
    }

    /**
     * onCreate calls getArguments() without a null check, so the fragment has to be created
     * through this factory.
     */
    public static ValidateCodeFragment newInstance(int type, String phoneNum) {
        ValidateCodeFragment my = new ValidateCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_from", type);
        bundle.putString("phone_num", phoneNum);
        my.setArguments(bundle);
        return my;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments give the starting values. A saved state, when present, overrides them with
        // the values that onSaveInstanceState wrote under the same keys.
        typeFrom = getArguments().getInt("type_from", 0);
        tel = getArguments().getString("phone_num", null);
        if (savedInstanceState != null) {
            typeFrom = savedInstanceState.getInt("type_from", 0);
            tel = savedInstanceState.getString("phone_num", null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type_from", typeFrom);
        outState.putString("phone_num", tel);
    }

    /**
     * Same layout as ValidateCodeActivity, so the same view ids are bound.
     */
    @Override
    public int getContentResouceId() {
        return R.layout.activity_validate_code;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
        setListeners();
    }

    /**
     * The view can go away while the fragment stays, so the timer tied to the old button is
     * cancelled and dropped. helper is set because setViews ran in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownUtil != null) {
            countDownUtil.cancelTimer();
            countDownUtil = null;
        }
        helper.removeListener();
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void setViews() {
        helper = new KeyboardHelper(activity);
        helper.setView(llMain, btn_get_check_num);
        tvTel.setText(tel);
        // An invalid number asks the host to go back instead of closing anything here; the
        // countdown starts only for a valid number.
        if (!PhoneFormatCheckUtil.isPhoneLegal(tel)) {
            ShowMessage.showToast(activity, "手机号码有误，请重新输入");
            if (onValidateCodeOptionListener != null) {
                onValidateCodeOptionListener.back();
            }
        } else {
            startCountdown();
        }
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
        btn_get_check_num.setOnClickListener(this);
        setSmsCodeLayout.setOnValidataLister(new OnValidataLister() {
            @Override
            public void onSuccess(CharSequence smsCode) {
                // Only exactly six characters are submitted and routed by typeFrom; a value other
                // than 0 or 1 drops the code.
                if (!TextUtils.isEmpty(smsCode) && smsCode.length() == 6) {
                    switch (typeFrom) {
                        case 0:
                            fastLogin(tel, smsCode.toString());
                            break;
                        case 1:
                            checkCode(tel, smsCode.toString());
                            break;
                        default:
                            break;
                    }
                }

            }

            @Override
            public void onFails(CharSequence errorStr) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow only notifies the host, which decides how to leave.
                if (onValidateCodeOptionListener != null) {
                    onValidateCodeOptionListener.back();
                }
                break;
            case R.id.btn_get_check_num:
                getSmsVerifyCode();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for a new SMS for this number and flow. Only a response restarts the countdown; a
     * failure just shows its message.
     */
    private void getSmsVerifyCode() {
        HttpFactory.getInstance().getVerifySms(
                tel,
                this.getType(typeFrom), "").enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                ShowMessage.showToast(activity, "发送成功");
                startCountdown();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ShowMessage.showToast(activity, t.getMessage());
            }
        }, false);
    }

    /**
     * Cancels any running timer before counting again, so a single CountDownUtil drives the
     * button.
     */
    private void startCountdown() {
        if (countDownUtil == null) {
            countDownUtil = new CountDownUtil(btn_get_check_num);
        } else {
            countDownUtil.cancelTimer();
        }
        countDownUtil.countTime();
    }

    /**
     * 0 maps to CODE_FAST_LOGIN, 1 to CODERESER_PASSWORD, anything else to null.
     */
    private String getType(int type) {
        String resultType = null;
        switch (type) {
            case 0:
                resultType = ConstantValues.CODE_FAST_LOGIN;
                break;
            case 1:
                resultType = ConstantValues.CODERESER_PASSWORD;
                break;
            default:
                break;
        }
        return resultType;
    }

    private void checkCode(final String tel, final String code) {
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(code)) {
            ShowMessage.showToast(activity, "参数不能为空");
            return;
        }
        CheckCode checkCode = new CheckCode();
        checkCode.setPhone(tel);
        checkCode.setCode(code);
        checkCode.setType(getType(typeFrom));
        // Whichever callback arrives hides this spinner.
        showLoading(activity);
        HttpFactory.getInstance().checkVerifySms(checkCode).enqueue(new Callback<CheckCode>() {
            @Override
            public void onResponse(Call<CheckCode> call, Response<CheckCode> response) {
                hideLoading();
                // 发送成功 重置密码
                if (onValidateCodeOptionListener != null) {
                    onValidateCodeOptionListener.resetPsw(tel, code);
                }
            }

            @Override
            public void onFailure(Call<CheckCode> call, Throwable t) {
                // Clears the entered code and hides the spinner. Only an HttpException with code
                // IMAGE_CODE_LOGIN or CODE_LOST brings up the image-verification dialog.
                ShowMessage.showToast(activity, t.getMessage());
                setSmsCodeLayout.clear();
                hideLoading();
                if (!(t instanceof HttpException)) {
                    return;
                }
                if (((HttpException) t).getCode() == ConstantValues.IMAGE_CODE_LOGIN
                        || ((HttpException) t).getCode() == ConstantValues.CODE_LOST) {
                    showValidateDialog(tel, code);
                }
            }
        }, false);
    }


    private void fastLogin(final String tel, final String code) {
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(code)) {
            ShowMessage.showToast(activity, "参数不能为空");
            return;
        }
        // Records an analytics event through TCAgent before the login request is sent.
        TCAgent.onEvent(context, "输入验证码");
        // The request sends an empty first argument, the phone, the code and the session's IMEI.
        HttpFactory.getInstance()
                .getFastLogin("", tel, code,
                        mSession.getImei())
                .enqueue(new Callback<FastLoginResponse>() {
                    @Override
                    public void onResponse(Call<FastLoginResponse> call, Response<FastLoginResponse> response) {
                        hideLoading();
                        FastLoginResponse body = response.body();
                        // A null body calls no listener method and leaves the fragment as it is.
                        if (body != null) {
                            if (body.isRegistered()) {
                                // A registered member's info goes to the host, which handles the
                                // session and navigation. An unregistered number gives the host
                                // phone and code to complete the profile.
                                if (onValidateCodeOptionListener != null) {
                                    onValidateCodeOptionListener.loginSuccess(body.getMember());
                                }
                            } else {
                                ShowMessage.showToast(activity, "首次登录，需完善个人信息");
                                if (onValidateCodeOptionListener != null) {
                                    onValidateCodeOptionListener.improvePersonalInfo(tel, code);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FastLoginResponse> call, Throwable t) {
                        ShowMessage.showToast(activity, t.getMessage());
                        setSmsCodeLayout.clear();
                        hideLoading();
                        if (!(t instanceof HttpException)) {
                            return;
                        }
                        if (((HttpException) t).getCode() == ConstantValues.IMAGE_CODE_LOGIN
                                || ((HttpException) t).getCode() == ConstantValues.CODE_LOST) {
                            showValidateDialog(tel, code);
                        }
                    }
                });
    }

    /**
     * Nothing opens for an empty number; otherwise the dialog uses the host activity and the
     * fast-login image type.
     */
    private void showValidateDialog(String tel, String code) {
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        LoginValidateDialog validateDialog = new LoginValidateDialog(activity);
        validateDialog.setType(ConstantValues.CODE_IMAGE_FAST_LOGIN);
        validateDialog.setTelNumber(tel);
        validateDialog.show();
    }

    /**
     * Host callbacks, one for each outcome: a logged-in member, a first login that needs profile
     * data, a verified code for a password reset, and leaving the screen.
     */
    public interface OnValidateCodeOptionListener {

        void loginSuccess(PersonInfo personInfo);

        void improvePersonalInfo(String tel, String code);

        void resetPsw(String tel, String code);

        void back();
    }

    /**
     * Spinner used by checkCode; null whenever none is showing.
     */
    private CustomDialog dialog;

    /**
     * Setting the field to null after dismiss lets the next showLoading create a new dialog.
     */
    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Skips a null context, creates the dialog on first use and shows it only when it is not
     * already visible.
     */
    private void showLoading(Activity context) {
        if (context == null) {
            return;
        }
        if (dialog == null) {
            dialog = new CustomDialog(context, R.style.Custom_Progress, true);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
