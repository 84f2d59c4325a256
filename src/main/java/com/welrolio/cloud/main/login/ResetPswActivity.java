/*
 * Final step of a password reset. The user types a new password, which is checked against
 * regexPsw, hashed with MD5 and sent with the phone and code passed in the starting Intent. The
 * field's validation callbacks toggle the next button as the user types, and KeyboardHelper is
 * tied to the main layout and that button. On success the screen opens FastLoginActivity with
 * type_from 2 and finishes.
 */
package com.welrolio.cloud.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.cloud.lashou.utils.DigestUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.login.entity.ReSetPwd;
import com.welrolio.cloud.main.views.ShowPasswordEdittext;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.KeyboardHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPswActivity extends BaseActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.ll_main)
    View llMain;
    @BindView(R.id.tv_tips)
    View tvTips;

    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.et_pwd)
    ShowPasswordEdittext etPwd;
    @BindView(R.id.btn_next)
    Button btn_next;
    /**
     * Created in setViews and released in onDestroy, so setViews must have run before the activity
     * is destroyed.
     */
    private KeyboardHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw);
        setViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.removeListener();
    }

    @Override
    public void setViews() {
        helper = new KeyboardHelper(this);
        helper.setView(llMain, btn_next);
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // The next button follows whichever callback the password field fired last.
        etPwd.setOnValidataLister(new OnValidataLister() {
            @Override
            public void onSuccess(CharSequence s) {
                btn_next.setEnabled(true);
            }

            @Override
            public void onFails(CharSequence s) {
                btn_next.setEnabled(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                // The pattern is checked again here on the trimmed text, whatever state the button
                // is in.
                if (etPwd.getText().toString().trim().matches(ConstantValues.regexPsw)) {

                    ReSetPwd reSetPwd = new ReSetPwd();
                    // Only the MD5 hex of the untrimmed password bytes is sent.
                    reSetPwd.setNewPassword(DigestUtils.md5Hex(etPwd.getText().toString().getBytes()));
                    // phone and code are read from the Intent that started this screen; a missing
                    // extra gives null here.
                    reSetPwd.setPhone(getIntent().getStringExtra("phone"));
                    reSetPwd.setCode(getIntent().getStringExtra("code"));
                    HttpFactory.getInstance().resetPsw(reSetPwd).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            ShowMessage.showToast(mContext, "密码修改成功");
                            // Opens FastLoginActivity with type_from 2 and finishes, so back
                            // navigation does not return here.
                            startActivity(new Intent(mContext, FastLoginActivity.class).putExtra("type_from", 2));
                            finish();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            ShowMessage.showToast(mContext, t.getMessage());
                        }
                    }, false);

                } else {
                    ShowMessage.showToast(mContext, "密码格式错误，登录密码为6-20位之间数字和字母组合,且字母区分大小写！");
                }
                break;
        }
    }
}
