/*
 * Screen that takes a six-digit SMS code for the phone number in the launching Intent and, by the
 * "type_from" extra, either logs in with it (0) or checks it for a password reset (1). setViews
 * reads the extras and starts the resend countdown. setListeners sends a complete code from
 * SetSmsCodeLayout to fastLogin or checkCode, and each request callback opens the next screen
 * before finishActivity closes this one together with FastLoginActivity. The countdown timer,
 * keyboard helper and loading dialog are fields shared by the callbacks and are released in
 * onDestroy or hideLoading. Every exit passes through the overridden finish, which may broadcast a
 * login action first.
 */
package com.welrolio.cloud.main.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.retrofit.HttpException;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.PhoneFormatCheckUtil;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.entity.CheckCode;
import com.welrolio.cloud.main.login.entity.FastLoginResponse;
import com.welrolio.cloud.main.login.view.SetSmsCodeLayout;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.CountDownUtil;
import com.welrolio.cloud.utils.KeyboardHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class ValidateCodeActivity extends BaseActivity implements InitViews,
		View.OnClickListener {
	/**
	 * The fields below are filled by ValidateCodeActivity_ViewBinding, and setViews uses them
	 * directly, so they must be bound before setViews runs in onCreate.
	 */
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
	/**
	 * For a value other than 0 or 1, getType returns null and a completed code is not handled.
	 */
	private int typeFrom;// 0 快速登录，1 重置密码
	private String tel;
	/**
	 * Created on first use by startCountdown and dropped in onDestroy.
	 */
	private CountDownUtil countDownUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate_code);
		setViews();
		setListeners();
	}

	@Override
	public void setViews() {
		helper = new KeyboardHelper(this);
		helper.setView(llMain, btn_get_check_num);
		// Both values come from the launching Intent; a missing type_from defaults to 0, the
		// fast-login flow.
		tel = getIntent().getStringExtra("phone_num");
		typeFrom = getIntent().getIntExtra("type_from", 0);
		tvTel.setText(tel);
		// finish() only schedules closing, so onCreate still goes on to setListeners after an
		// invalid number.
		if (!PhoneFormatCheckUtil.isPhoneLegal(tel)) {
			ShowMessage.showToast(this, "手机号码有误，请重新输入");
			finish();
		}else {
		    // The countdown on the resend button starts at once, without a new SMS request from
		    // this screen.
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
				// Only a code of exactly six characters is submitted: with typeFrom 1, "123456"
				// goes to checkCode, while a five-character entry is ignored.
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
			finish();
			break;
		case R.id.btn_get_check_num:
			getSmsVerifyCode();
			break;
		default:
			break;
		}
	}

    /**
     * Requests a fresh SMS for the current number and flow type. Only onResponse restarts the
     * countdown, so a failed send just shows the error message.
     */
    private void getSmsVerifyCode() {
        HttpFactory.getInstance().getVerifySms(
                tel,
                this.getType(typeFrom), "").enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                ShowMessage.showToast(mContext, "发送成功");
                startCountdown();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, false);
    }

    /**
     * Keeps one CountDownUtil per screen; cancelling the running timer before countTime stops a
     * second timer from driving the same button.
     */
    private void startCountdown() {
        if(countDownUtil == null) {
            countDownUtil = new CountDownUtil(btn_get_check_num);
        }else {
            countDownUtil.cancelTimer();
        }
        countDownUtil.countTime();
    }

    /**
     * Maps the flow flag to the verification type sent to the server: 0 gives CODE_FAST_LOGIN, 1
     * gives CODERESER_PASSWORD, anything else null.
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

    @Override
	protected void onDestroy() {
		super.onDestroy();
        // Stops the timer so it no longer updates the button once the screen is gone; helper is
        // always set because setViews runs in onCreate.
        if(countDownUtil != null) {
            countDownUtil.cancelTimer();
            countDownUtil = null;
        }
		helper.removeListener();
	}

    /**
     * Reset-password path: verifies the code with the server and on success passes phone and code
     * to ResetPswActivity as the "phone" and "code" extras.
     */
    private void checkCode(final String tel, final String code) {
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(code)) {
            ShowMessage.showToast(this, "参数不能为空");
            return;
        }
        CheckCode checkCode = new CheckCode();
        checkCode.setPhone(tel);
        checkCode.setCode(code);
        checkCode.setType(getType(typeFrom));
        // Both callbacks hide the spinner, so each request pairs with one hideLoading.
        showLoading(this);
        HttpFactory.getInstance().checkVerifySms(checkCode).enqueue(new Callback<CheckCode>() {
            @Override
            public void onResponse(Call<CheckCode> call, Response<CheckCode> response) {
                hideLoading();
                // 发送成功 重置密码
                Intent intent = new Intent(ValidateCodeActivity.this, ResetPswActivity.class);
                intent.putExtra("phone", tel);
                intent.putExtra("code", code);
                startActivity(intent);
                finishActivity();
            }

            @Override
            public void onFailure(Call<CheckCode> call, Throwable t) {
                // Shows the message, clears the entered digits for a retry, then hides the
                // spinner. Only an HttpException whose code equals IMAGE_CODE_LOGIN or CODE_LOST
                // goes on to the image-verification dialog; any other error stops here.
                ShowMessage.showToast(mContext, t.getMessage());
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

    /**
     * Asks ActivitiesManager to pop FastLoginActivity and then finishes this screen, so both leave
     * the stack together.
     */
    private void finishActivity() {
        ActivitiesManager.getInstance()
                .popSpecialActivity(FastLoginActivity.class);
        finish();
    }

    /**
     * Fast-login path: sends an empty first argument, the phone, the code and the device IMEI from
     * the session.
     */
    private void fastLogin(final String tel, final String code) {
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(code)) {
            ShowMessage.showToast(this, "参数不能为空");
            return;
        }
        HttpFactory.getInstance()
                .getFastLogin("", tel, code,
                        mSession.getImei())
                .enqueue(new Callback<FastLoginResponse>() {
                    @Override
                    public void onResponse(Call<FastLoginResponse> call, Response<FastLoginResponse> response) {
                        hideLoading();
                        FastLoginResponse body = response.body();
                        // A null body triggers nothing, so the screen stays open with the entered
                        // code.
                        if (body != null) {
                            // A registered member is logged in here. The session gets the login
                            // flag, member info and guid, and HttpFactory is rebuilt with the
                            // member id. An open MainActivity is told to refresh, and RESULT_OK
                            // goes back to the caller.
                            if (body.isRegistered()) {
                                ShowMessage.showToast(mContext, "登录成功");
                                mSession.setLogin(true);
                                mSession.setUserInfo(body.getMember());
                                mSession.setGuid(body.getMember().getId());
                                HttpFactory.createHttp(body.getMember().getId());
                                //刷新主界面
                                final MainActivity mainActivity = (MainActivity) ActivitiesManager.getInstance().getSpecialActivity(MainActivity.class);
                                if(mainActivity != null) {
                                    mainActivity.switchLoginState();
                                }
                                setResult(RESULT_OK);
                            } else {
                                // An unregistered number sends phone and code to
                                // NickAndSexSetActivity for profile setup instead of logging in.
                                ShowMessage.showToast(mContext, "首次登录，需完善个人信息");
                                startActivity(new Intent(ValidateCodeActivity.this, NickAndSexSetActivity.class)
                                        .putExtra("phone_num", tel).putExtra(
                                                "sms_code", code));
                            }
                            // Runs after both branches and closes this screen and
                            // FastLoginActivity.
                            finishActivity();
                        }
                    }

                    @Override
                    public void onFailure(Call<FastLoginResponse> call, Throwable t) {
                        ShowMessage.showToast(ValidateCodeActivity.this, t.getMessage());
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
     * Opens the image-verification dialog for the number with the fast-login image type; nothing
     * opens for an empty number.
     */
    private void showValidateDialog(String tel, String code) {
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        LoginValidateDialog validateDialog = new LoginValidateDialog(this);
        validateDialog.setType(ConstantValues.CODE_IMAGE_FAST_LOGIN);
        validateDialog.setTelNumber(tel);
        validateDialog.show();
    }

	/**
	 * Every close passes through here, whether it comes from the back arrow, an invalid number or
	 * finishActivity, so the broadcast goes out before the activity finishes.
	 */
	@Override
	public void finish() {
		this.sendBroadcast();
		super.finish();
	}

	/**
	 * The one-argument sendBroadcast below is the framework Activity method. This no-argument
	 * overload builds the login action and sends it only when the launching Intent has fromWeex
	 * set to true.
	 */
	private void sendBroadcast() {
		LogUtils.d("sendBroadcast");
		boolean isFromWeex = getIntent().getBooleanExtra("fromWeex", false);
		if (isFromWeex) {
			Intent intent = new Intent("com.welrolio.cloud.weex.js.login");
			sendBroadcast(intent);
		}

	}

    /**
     * Loading spinner shared by showLoading and hideLoading; null whenever no spinner is up.
     */
    private CustomDialog dialog;

    /**
     * Setting the field to null after dismiss makes the next showLoading build a new dialog.
     */
    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Does nothing for a null context. Builds the dialog on first use and calls show only when it
     * is not already visible, so repeated calls never stack spinners.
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
