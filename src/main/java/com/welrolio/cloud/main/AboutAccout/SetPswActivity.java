/*
 * Lets a logged-in user set a login password by typing it twice. Two text watchers re-check both
 * fields against ConstantValues.regexPsw after every edit and enable the next button only while
 * both entries match that pattern. Pressing next compares the two entries, MD5-hashes the password
 * and sends it to changeUserInfo for the session user's id. A reply shows a toast and closes the
 * screen; a transport failure shows the error text.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.DigestUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.utils.ConstantValues;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置密码
 */
public class SetPswActivity extends BaseActivity implements InitViews, View.OnClickListener {


    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.et_psw_num)
    EditText et_psw_num;
    @BindView(R.id.et_check_psw_num)
    EditText et_check_psw_num;
    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.iv_back)
    FrameLayout iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_psw);
        setViews();
        setListeners();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_next:
                // Equality of the two entries is checked only here. The watchers test only the
                // pattern, so two different valid passwords still enable the button and land in
                // the mismatch toast.
                if(et_psw_num.getText().toString().equals(et_check_psw_num.getText().toString())){
                    // The session user supplies only the id for the request; its own data is not
                    // changed here.
                    PersonInfo userInfo = mSession.getUserInfo();
                    // The fresh PersonInfo is filled with nothing but the password, so the rest of
                    // the profile is not copied into the update.
                    PersonInfo personInfo = new PersonInfo();
                    // The request carries the MD5 hex of the password's bytes in the platform
                    // default charset, never the typed text.
                    personInfo.setPassword (DigestUtils.md5Hex(et_psw_num.getText().toString().getBytes()));
                    HttpFactory.getInstance().changeUserInfo(userInfo.getId(),personInfo)
                            .enqueue(new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {
                                    ShowMessage.showToast(mContext, "密码设置成功");
                                    finish();
                                }

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {
                                    ShowMessage.showToast(mContext, t.getMessage());
                                }
                            }, false);
                }else{
                    ShowMessage.showToast(this, "两次密码不一致");
                }

                break;
        }
    }

    @Override
    public void setViews() {
        tv_titile.setText("设置登陆密码");
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        et_psw_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are tested on each change to either one, so the button reflects
                // their combined state. For example, a valid first entry with an empty
                // confirmation keeps the button disabled.
                if(et_psw_num.getText().toString().matches(ConstantValues.regexPsw) && et_check_psw_num.getText().toString().matches(ConstantValues.regexPsw)) {
                    btn_next.setEnabled(true);
                }else {
                    btn_next.setEnabled(false);
                }
            }
        });

        et_check_psw_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the first watcher, repeated so that edits made only in the
                // confirmation field also update the button.
                if(et_psw_num.getText().toString().matches(ConstantValues.regexPsw) && et_check_psw_num.getText().toString().matches(ConstantValues.regexPsw)) {
                    btn_next.setEnabled(true);
                }else {
                    btn_next.setEnabled(false);
                }

            }
        });
    }
}
