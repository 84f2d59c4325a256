/*
 * Replaces the signed-in user's phone number through an SMS code check. The get-code button sends
 * a code to a valid new number and starts a CountDownUtil on that button. The confirm button sends
 * the old number from the launching intent, the new number and the typed code to changePhone under
 * the cached user id. A successful reply closes PersonInfoActivity and any open SettingActivity,
 * clears the session user and login flag, and finishes. countDownUtil is shared by the SMS
 * callback, the phone-number watcher and onDestroy.
 */
package com.welrolio.cloud.main.AboutAccout;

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
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.entity.ChangePhone;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.CountDownUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 修改手机号
 * */
public class ChangePhoneActivity extends BaseActivity implements InitViews, View.OnClickListener {
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.iv_back)
    FrameLayout iv_back;
    @BindView(R.id.btn_get_check_num)
    Button btn_get_check_num;
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.et_check_num)
    EditText et_check_num;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    /**
     * Stays null until the first code request succeeds. Until then the phone watcher treats it as
     * no countdown started and judges the button by the number's format alone.
     */
    private CountDownUtil countDownUtil;
    /**
     * Taken from the session once in onCreate and used for the id in the change request.
     */
    private PersonInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        userInfo = mSession.getUserInfo();
        setViews();
        setListeners();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_check_num:
                if (PhoneFormatCheckUtil.isPhoneLegal(et_phone_num.getText().toString())) {
                    String memberId = mSession.getUserInfo().getId();
                    // Disabling the button before the request stops repeat taps while it is
                    // pending; onFailure turns it back on so the user can retry.
                    btn_get_check_num.setEnabled(false);
                    HttpFactory.getInstance().getVerifySms(et_phone_num.getText().toString(), ConstantValues.CODECHANGE_PHONE_NEW, memberId).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            ShowMessage.showToast(mContext, "发送成功");
                            btn_get_check_num.setEnabled(false);
                            // Any earlier countdown is cancelled before a new one is created, so
                            // only one timer drives the button.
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
                    break;
                } else {
                    // An invalid number is cleared. Clearing fires the phone watcher, which,
                    // before any countdown exists, also leaves the button disabled because the
                    // field is now empty.
                    ShowMessage.showToast(this, "手机号码有误，请重新输入");
                    et_phone_num.setText("");
                    btn_get_check_num.setEnabled(false);

                }
                break;
            case R.id.btn_next:
                // The request carries the "oldPhone" extra from the launching intent, which is
                // null when absent, plus the new number and code exactly as typed.
                ChangePhone changePhone = new ChangePhone();
                changePhone.setOldPhone(getIntent().getStringExtra("oldPhone"));
                changePhone.setNewPhone(et_phone_num.getText().toString());
                changePhone.setVerifyCode(et_check_num.getText().toString());

                HttpFactory.getInstance().changePhone(userInfo.getId(), changePhone).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        ShowMessage.showToast(mContext, "修改成功");
                        PersonInfoActivity personInfoActivity = (PersonInfoActivity) ActivitiesManager.getInstance().getSpecialActivity(PersonInfoActivity.class);
                        personInfoActivity.finish();
                        SettingActivity settingActivity = (SettingActivity) ActivitiesManager.getInstance().getSpecialActivity(SettingActivity.class);
                        if (settingActivity != null) {
                            settingActivity.finish();
                        }
                        // Clearing the session user and login flag leaves the app logged out once
                        // the number has changed.
                        mSession.setUserInfo(null);
                        mSession.setLogin(false);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        ShowMessage.showToast(mContext, t.getMessage());
                    }
                }, false);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownUtil != null) {
            countDownUtil.cancelTimer();
            countDownUtil = null;
        }
    }

    @Override
    public void setViews() {
        btn_next.setText("确认修改");
        tv_titile.setText("修改手机号");
        et_phone_num.setHint("输入新手机号码");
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
                // Confirm is enabled whenever the code field is non-empty. The text is not
                // trimmed, so a single space also enables it.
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
                // Before any countdown exists, the button follows the number's validity.
                // Afterwards it follows the countdown and is enabled only when getMiao() is zero
                // or below, whatever the number is. For example, typing during a running countdown
                // keeps it disabled even for a valid number.
                if (countDownUtil == null) {
                    if (!TextUtils.isEmpty(et_phone_num.getText().toString()) && PhoneFormatCheckUtil.isPhoneLegal(s.toString()))
                        btn_get_check_num.setEnabled(true);
                    else btn_get_check_num.setEnabled(false);

                } else {
                    if (countDownUtil.getMiao() <= 0) {
                        btn_get_check_num.setEnabled(true);
                    } else {
                        btn_get_check_num.setEnabled(false);
                    }
                }
            }
        });
    }
}
