/*
 * Registration screen. It checks a phone number, requests an SMS verification code, validates the
 * code and password, and submits them with the MD5 of the password and the session IMEI. Text
 * watchers on the phone and password fields enable or disable the code and next buttons. A
 * CountDownUtil held in countDownUtil locks the code button after each send. A successful register
 * fills mSession, rebuilds the HTTP client with the new user id, refreshes any open MainActivity
 * and pops LoginActivity, then asks for a registration score bonus; every outcome of that bonus
 * call ends by opening NickAndSexSetActivity and finishing this screen.
 */
package com.welrolio.cloud.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.DigestUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.PhoneFormatCheckUtil;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreAdd;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreBody;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.entity.PersonForRegist;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.routing.WebActivity;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.CountDownUtil;
import com.welrolio.cloud.utils.MenuPopupUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity implements InitViews, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    FrameLayout iv_back;
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.et_check_num)
    EditText et_check_num;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.iv_show_psw)
    CheckBox iv_show_psw;
    @BindView(R.id.btn_get_check_num)
    Button btn_get_check_num;
    @BindView(R.id.protocol_tv)
    TextView protocol_tv;

    /**
     * Timer for the current SMS-code cooldown. It is null until the first successful send and
     * again after onDestroy, and whether it is present changes how the phone watcher decides to
     * enable the code button.
     */
    private CountDownUtil countDownUtil;
    /**
     * Number captured when a code is requested. registUser does not read it; it takes the phone
     * field's current text instead.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        setListeners();
        setViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                // All fields are checked again here because the password watcher that enables this
                // button never looks at the phone field.
                if (checkUserInfo()) {
                    registUser();
                }
                break;
            case R.id.btn_get_check_num:
                phone = et_phone_num.getText().toString();
                if (PhoneFormatCheckUtil.isPhoneLegal(phone)) {
                    // Disabled before the request goes out so repeated taps cannot send several
                    // codes; only onFailure turns it back on.
                    btn_get_check_num.setEnabled(false);
                    HttpFactory.getInstance().getVerifySms(et_phone_num.getText().toString(),
                            ConstantValues.CODEREGISTER, "").enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            ShowMessage.showToast(mContext, "发送成功");
                            btn_get_check_num.setEnabled(false);
                            // Any earlier countdown is cancelled first so two timers never drive
                            // the same button.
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
                    // Clearing the field also fires the phone watcher, which keeps the button
                    // disabled until a legal number is typed again.
                    ShowMessage.showToast(RegistActivity.this, "手机号码有误，请重新输入");
                    et_phone_num.setText("");
                    btn_get_check_num.setEnabled(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it no longer updates the button once the activity is gone.
        if (countDownUtil != null) {
            countDownUtil.cancelTimer();
            countDownUtil = null;
        }
    }

    /**
     * 注册用户
     */
    private void registUser(){
        PersonForRegist personInfo = new PersonForRegist();
        personInfo.setVerifyCodeType(ConstantValues.CODEREGISTER);
        personInfo.setPhone(et_phone_num.getText().toString());
        personInfo.setVerifyCode(et_check_num.getText().toString());
        // Only the hex MD5 of the password's bytes is sent, taken from the untrimmed text in the
        // platform default charset.
        personInfo.setPassword(DigestUtils.md5Hex(et_password.getText().toString().getBytes()));
        personInfo.setImei(mSession.getImei());
        HttpFactory.getInstance().userRegist(personInfo).enqueue(new Callback<PersonInfo>() {
            @Override
            public void onResponse(Call<PersonInfo> call, Response<PersonInfo> response) {
                // The session is filled and HttpFactory.createHttp gets the new id before the
                // score call below is made with that same id.
                mSession.setUserInfo(response.body());
                mSession.setLogin(true);
                mSession.setGuid(response.body().getId());
                HttpFactory.createHttp(response.body().getId());
                // An already open MainActivity, if any, is asked to refresh, and LoginActivity is
                // popped through ActivitiesManager.
                MainActivity activity = (MainActivity) ActivitiesManager.getInstance().getSpecialActivity(MainActivity.class);
                if (activity != null) {
                    activity.refreshFlow(ConstantValues.refreshSence);
                }
                ActivitiesManager.getInstance().popSpecialActivity(LoginActivity.class);
                // The score bonus does not block the flow. Only a non-null body with a true status
                // shows the points popup. Every other outcome, including a null response, a null
                // body or a network failure, goes straight to NickAndSexSetActivity.
                HttpFactory.getInstance().scoreAdd(response.body().getId(), new ScoreBody("注册奖励", "注册成功"))
                        .enqueue(new Callback<ScoreAdd>() {
                            @Override
                            public void onResponse(Call<ScoreAdd> call, Response<ScoreAdd> response) {
                                if (response != null && response.body() != null) {
                                    if (response.body().isStatus()) {
                                        final PopupWindow popupWindow = MenuPopupUtils.showScoreWindow(RegistActivity.this, response.body().getPoint(), "注册奖励");
                                        // The popup stays up for the 4000 ms timer. The 1000 ms
                                        // ticks do nothing, and only onFinish dismisses it and
                                        // moves on.
                                        new CountDownTimer(4000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                            }
                                            @Override
                                            public void onFinish() {
                                                popupWindow.dismiss();
                                                startActivity(new Intent(mContext,NickAndSexSetActivity.class));
                                                finish();
                                            }
                                        }.start();
                                    } else {
                                        startActivity(new Intent(mContext,NickAndSexSetActivity.class));
                                        finish();
                                    }
                                } else {
                                    startActivity(new Intent(mContext,NickAndSexSetActivity.class));
                                    finish();
                                }
                            }
                            @Override
                            public void onFailure(Call<ScoreAdd> call, Throwable t) {
                                startActivity(new Intent(mContext,NickAndSexSetActivity.class));
                                finish();
                            }
                        }, false);
            }

            @Override
            public void onFailure(Call<PersonInfo> call, Throwable t) {
                // On failure the user stays on this screen with the error message, and the session
                // is left untouched.
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, false);
    }

    //验证输入的字段是否通过
    private boolean checkUserInfo() {
        // Fields are checked in this order: phone empty, phone format, code empty, password empty,
        // password pattern. The first failure shows its toast and returns false, so each tap gives
        // at most one message.
        if (TextUtils.isEmpty(et_phone_num.getText().toString())) {
            ShowMessage.showToast(mContext, "手机号码不能为空");
            return false;
        }
        if (!PhoneFormatCheckUtil.isPhoneLegal(et_phone_num.getText().toString())) {
            ShowMessage.showToast(mContext, "请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(et_check_num.getText().toString())) {
            ShowMessage.showToast(mContext, "验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(et_password.getText().toString())) {
            ShowMessage.showToast(mContext, "密码不能为空");
            return false;
        }
        // The pattern is tested on the trimmed password, so leading or trailing spaces alone do
        // not fail this check.
        if (!et_password.getText().toString().trim().matches(ConstantValues.regexPsw)) {
            ShowMessage.showToast(mContext, "密码格式错误，登录密码为6-20位之间数字和字母组合,且字母区分大小写！");
            return false;
        }
        return true;
    }

    @Override
    public void setViews() {
        tv_titile.setText("注册");
        // Starts with input type 129, the same value onCheckedChanged restores when iv_show_psw is
        // unchecked.
        et_password.setInputType(129);
        protocol_tv.setText(getClickableSpan());
        // LinkMovementMethod is what lets the ClickableSpans in the text receive taps. The
        // transparent highlight keeps a tapped link from showing a coloured background.
        protocol_tv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        protocol_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        iv_show_psw.setOnCheckedChangeListener(this);
        btn_get_check_num.setOnClickListener(this);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only when the code field is non-empty and the trimmed password
                // matches regexPsw. This is evaluated on password edits.
                if (!TextUtils.isEmpty(et_check_num.getText().toString()) && et_password.getText().toString().trim().matches(ConstantValues.regexPsw)) {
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
                // Without a timer the button follows phone validity alone. With one, it also stays
                // off until getMiao() is zero or below, so editing the number mid-countdown cannot
                // re-enable it. For example, a legal number typed while getMiao() returns 30
                // leaves the button disabled.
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            et_password.setInputType(144);
        } else {
            et_password.setInputType(129);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the current
        // text.
        et_password.setSelection(et_password.getText().toString().length());
    }

    /**
     * 给协议添加点击事件
     */
    private SpannableString getClickableSpan() {
        // Offsets count chars in this text: 0-10 is the lead-in, 11-18 is 《用户注册协议》, 19 is 及 and
        // 20-25 is 《隐私政策》. The ranges 11-19 and 20-26 therefore cover the two bracketed titles
        // exactly, and editing the text means recomputing them.
        SpannableString spanStr = new SpannableString("点击下一步代表你已同意《用户注册协议》及《隐私政策》");
        spanStr.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the underline a ClickableSpan draws by default while keeping the rest of
                // the styling from super.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegistActivity.this, WebActivity.class);
                // WebActivity gets the page address through the banner_url extra and its heading
                // through title.
                intent.putExtra("banner_url", ConstantValues.getRegistWordUrl());
                intent.putExtra("title", "用户注册协议");
                startActivity(intent);
            }
        }, 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_regist_secret)), 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegistActivity.this, WebActivity.class);
                intent.putExtra("banner_url", ConstantValues.getHidePolicyUrl());
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        }, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_regist_secret)), 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
}
