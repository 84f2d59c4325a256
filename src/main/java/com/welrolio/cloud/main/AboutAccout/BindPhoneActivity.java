/*
 * First step of changing the bound phone number: the user enters the current number, requests an
 * SMS code and types it in. checkCode verifies it and then hands the number to
 * ChangePhoneActivity. The get-code button is enabled only for a legal number while no countdown
 * is running, and the next button only while the code field is non-empty. One CountDownUtil drives
 * the button's countdown; it is replaced on each successful send and cancelled in onDestroy.
 */
package com.welrolio.cloud.main.AboutAccout;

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
 * 绑定手机号
 */

public class BindPhoneActivity extends BaseActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.iv_back)
    FrameLayout iv_back;
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.btn_get_check_num)
    Button btn_get_check_num;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.et_check_num)
    EditText et_check_num;
    private CountDownUtil countDownUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        setListeners();
        setViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.btn_get_check_num: {
                if (PhoneFormatCheckUtil.isPhoneLegal(et_phone_num.getText().toString())) {
                    // Disabled before the request so repeated taps cannot send several SMS while
                    // one is pending; only a failure re-enables it.
                    btn_get_check_num.setEnabled(false);
                    // Reads the user id straight from the session, so this screen requires a
                    // logged-in user.
                    HttpFactory.getInstance().getVerifySms(et_phone_num.getText().toString(), ConstantValues.CODECHANGE_PHONE, mSession.getUserInfo().getId()).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            ShowMessage.showToast(mContext, "发送成功");
                            btn_get_check_num.setEnabled(false);
                            // Cancels any earlier timer before replacing it, so two countdowns
                            // never drive the same button.
                            if (countDownUtil != null) {
                                countDownUtil.cancelTimer();
                            }
                            countDownUtil = new CountDownUtil(btn_get_check_num);
                            countDownUtil.countTime();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            ShowMessage.showToast(mContext, t.getMessage());
                            btn_get_check_num.setEnabled(true);
                        }
                    }, false);
                } else {
                    ShowMessage.showToast(BindPhoneActivity.this, "手机号码有误，请重新输入");
                    // Clearing the text also fires the phone watcher below, which keeps the button
                    // disabled for the now empty field.
                    et_phone_num.setText("");
                    btn_get_check_num.setEnabled(false);
                }
                break;
            }
            case R.id.btn_next: {
                // Only the phone format is checked here; the code itself is validated by the
                // server in checkCode.
                if (PhoneFormatCheckUtil.isPhoneLegal(et_phone_num.getText().toString())) {
                    checkCode();
                } else {
                    ShowMessage.showToast(BindPhoneActivity.this, "手机号码有误，请重新输入");
                    et_phone_num.setText("");
                    btn_get_check_num.setEnabled(false);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the activity is gone.
        if (countDownUtil != null) {
            countDownUtil.cancelTimer();
            countDownUtil = null;
        }
    }

    private void checkCode() {
        CheckCode checkCode = new CheckCode();
        checkCode.setPhone(et_phone_num.getText().toString());
        checkCode.setCode(et_check_num.getText().toString());
        // Uses the same CODECHANGE_PHONE type as the SMS request, so the check matches the code
        // that was sent.
        checkCode.setType(ConstantValues.CODECHANGE_PHONE);
        HttpFactory.getInstance().checkVerifySms(checkCode).enqueue(new Callback<CheckCode>() {
            @Override
            public void onResponse(Call<CheckCode> call, Response<CheckCode> response) {
                // Passes the trimmed number, while the SMS request and the check used the
                // untrimmed text.
                startActivity(new Intent(mContext, ChangePhoneActivity.class).putExtra("oldPhone", et_phone_num.getText().toString().trim()));
                finish();
            }

            @Override
            public void onFailure(Call<CheckCode> call, Throwable t) {
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, false);
    }

    @Override
    public void setViews() {
        tv_titile.setText("修改手机号");
        et_phone_num.setHint("输入当前绑定手机号码");
    }

    @Override
    public void setListeners() {
        btn_next.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_get_check_num.setOnClickListener(this);
        et_check_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tracks only whether the code field is empty; whitespace-only input still enables
                // the button.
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
                // Before any countdown exists, only a legal number is needed. Afterwards getMiao()
                // must also be at or below 0: a legal number with getMiao() at 30 stays disabled,
                // and the same number at 0 enables the button.
                if (countDownUtil == null) {
                    if (!TextUtils.isEmpty(et_phone_num.getText().toString()) && PhoneFormatCheckUtil.isPhoneLegal(s.toString())) {
                        btn_get_check_num.setEnabled(true);
                    } else {
                        btn_get_check_num.setEnabled(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(et_phone_num.getText().toString()) && PhoneFormatCheckUtil.isPhoneLegal(s.toString()) && countDownUtil.getMiao() <= 0) {
                        btn_get_check_num.setEnabled(true);
                    } else {
                        btn_get_check_num.setEnabled(false);
                    }
                }
            }
        });
    }
}
