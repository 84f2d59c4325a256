/*
 * Password recovery step: the user enters a phone number, requests an SMS code, types it, and the
 * server checks the pair before the reset screen opens. Text watchers keep the get-code button
 * enabled only for a valid number while no countdown is running, and keep Next enabled only while
 * a code is typed. countDownUtil holds the running countdown, is replaced on each successful send,
 * and is cancelled in onDestroy. A successful check hands phone and code to ResetPswActivity and
 * closes this screen.
 */
package com.welrolio.cloud.main.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.PhoneFormatCheckUtil;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.login.entity.CheckCode;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.CountDownUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @className: ForgetPswActivity
 * @classDescription: 找回密码
 */

public class ForgetPswActivity extends BaseActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.et_check_num)
    EditText et_check_num;
    @BindView(R.id.btn_get_check_num)
    Button btn_get_check_num;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.iv_back)
    FrameLayout iv_back;

    /**
     * Null until the first send succeeds; afterwards the phone watcher treats getMiao() at or
     * below zero as the countdown being over.
     */
    private CountDownUtil countDownUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        setViews();
        setListeners();
    }

    @Override
    public void setViews() {
        tv_titile.setText("忘记密码");
    }

    @Override
    public void setListeners() {
        btn_next.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_get_check_num.setOnClickListener(this);

        // Next depends only on the code field being non-empty; the phone number is validated again
        // when Next is clicked.
        et_check_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_check_num.getText().toString())) {
                    btn_next.setEnabled(true);
                } else {
                    btn_next.setEnabled(false);
                }
            }
        });
        et_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before any code was sent a legal number enables the button; after a send it also
                // waits for the countdown to reach zero, so edits to the number cannot restart it
                // early.
                if (countDownUtil == null) {
                    if (!TextUtils.isEmpty(et_phone_num.getText().toString()) && PhoneFormatCheckUtil.isPhoneLegal(s.toString())) {
                        btn_get_check_num.setEnabled(true);
                    } else {
                        btn_get_check_num.setEnabled(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(et_phone_num.getText().toString()) && PhoneFormatCheckUtil.isPhoneLegal(s.toString())
                            && countDownUtil.getMiao() <= 0) {
                        btn_get_check_num.setEnabled(true);
                    } else {
                        btn_get_check_num.setEnabled(false);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_check_num:
                if (PhoneFormatCheckUtil.isPhoneLegal(et_phone_num.getText().toString())) {
                    // Disabled at once so repeated taps cannot send several requests while this
                    // one is pending.
                    btn_get_check_num.setEnabled(false);
                    HttpFactory.getInstance().getVerifySms(et_phone_num.getText().toString(),ConstantValues.CODERESER_PASSWORD,"").enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            ShowMessage.showToast(mContext, "发送成功");
                            // The button is disabled on click, and the countdown starts only once
                            // the send request responds.
                            btn_get_check_num.setEnabled(false);
                            // The old timer is cancelled first so two countdowns never drive the
                            // same button.
                            if (countDownUtil != null) {
                                countDownUtil.cancelTimer();
                            }
                            countDownUtil = new CountDownUtil(btn_get_check_num);
                            countDownUtil.countTime();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            ShowMessage.showToast(mContext, t.getMessage());
                            // A failed send re-enables the button so the user can retry without a
                            // countdown.
                            btn_get_check_num.setEnabled(true);
                        }
                    }, false);
                } else {
                    // An illegal number clears the field; the button stays disabled until the
                    // watcher sees a legal number again.
                    ShowMessage.showToast(this, "手机号码有误，请重新输入");
                    et_phone_num.setText("");
                    btn_get_check_num.setEnabled(false);
                }
                break;
            case R.id.btn_next:
                // The number is checked again here because Next is enabled by the code field
                // alone.
                if (PhoneFormatCheckUtil.isPhoneLegal(et_phone_num.getText().toString())) {
                    checkCode();
                } else {
                    ShowMessage.showToast(this, "手机号码有误，请重新输入");
                    et_phone_num.setText("");
                    btn_get_check_num.setEnabled(false);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating the button of a destroyed activity.
        if (countDownUtil != null) {
            countDownUtil.cancelTimer();
            countDownUtil = null;
        }
    }

    /**
     * 发送到服务器比对当前验证码是否正确
     */
    private void checkCode() {
        // The type value marks the code as one requested for a password reset, matching the type
        // used when it was sent.
        CheckCode checkCode = new CheckCode();
        checkCode.setPhone(et_phone_num.getText().toString());
        checkCode.setCode(et_check_num.getText().toString());
        checkCode.setType(ConstantValues.CODERESER_PASSWORD);
        HttpFactory.getInstance().checkVerifySms(checkCode).enqueue(new Callback<CheckCode>() {
            @Override
            public void onResponse(Call<CheckCode> call, Response<CheckCode> response) {
                // Any response, whatever its status, opens the reset screen, passing phone and
                // code under the keys phone and code.
                Intent intent = new Intent(ForgetPswActivity.this, ResetPswActivity.class);
                intent.putExtra("phone", et_phone_num.getText().toString());
                intent.putExtra("code", et_check_num.getText().toString());
                startActivity(intent);
                // Finishing here means back from the reset screen does not return to this step.
                finish();
            }

            @Override
            public void onFailure(Call<CheckCode> call, Throwable t) {
                // On failure the user stays here with the error message and can edit the code.
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, false);
    }
}
