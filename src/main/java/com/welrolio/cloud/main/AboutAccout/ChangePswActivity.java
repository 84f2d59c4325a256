/*
 * The shared TextWatcher enables the confirm button only while the old password is non-empty and
 * both new fields match regexPsw. A click checks that the two new fields are equal and that the
 * session holds a user. It then sends the digests to changePassWord under that user's id and keeps
 * the button disabled while the request runs. A response shows success and closes the screen; a
 * failure re-enables the button and shows the error's message.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.lashou.utils.DigestUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.entity.ChangePsw;
import com.welrolio.cloud.utils.ConstantValues;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码: the current password and a new one entered twice; the new one must follow
 * ConstantValues.regexPsw. Both go to the server as MD5, and a change finishes with RESULT_OK.
 */
public class ChangePswActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText etOldPsw;
    private EditText etNewPsw;
    private EditText etCheckPsw;
    private Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        ((TextView) findViewById(R.id.tv_titile)).setText("修改密码");
        etOldPsw = (EditText) findViewById(R.id.et_old_psw);
        etNewPsw = (EditText) findViewById(R.id.et_new_psw);
        etCheckPsw = (EditText) findViewById(R.id.et_check_psw);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        // Starts disabled; only afterTextChanged turns it on, once all three fields are valid.
        btnConfirm.setEnabled(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // All three fields share one watcher, so a change in any of them re-checks the whole form.
        etOldPsw.addTextChangedListener(this);
        etNewPsw.addTextChangedListener(this);
        etCheckPsw.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                changePassword();
                break;
        }
    }

    private void changePassword() {
        String newPsw = etNewPsw.getText().toString();
        // Equality is checked here, not in the watcher, so a mismatch produces a message instead
        // of a button that stays disabled with no reason shown.
        if (!newPsw.equals(etCheckPsw.getText().toString())) {
            ShowMessage.showToast(mContext, "两次密码不一致");
            return;
        }
        // The request needs the user's id, so it is not sent without a user in the session.
        if (mSession.getUserInfo() == null) {
            ShowMessage.showToast(mContext, "用户信息异常");
            return;
        }
        ChangePsw changePsw = new ChangePsw();
        changePsw.setOldPassword(DigestUtils.md5Hex(etOldPsw.getText().toString().getBytes()));
        changePsw.setNewPassword(DigestUtils.md5Hex(newPsw.getBytes()));
        // Disabled before sending so a second tap cannot start another request; only onFailure
        // turns it back on.
        btnConfirm.setEnabled(false);
        HttpFactory.getInstance().changePassWord(mSession.getUserInfo().getId(), changePsw).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                ShowMessage.showToast(mContext, "密码修改成功");
                // Set before finish so the caller's onActivityResult sees RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                btnConfirm.setEnabled(true);
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // String.matches needs the whole text to match the pattern. Here the two new fields are
        // only checked against the rule; their equality waits for the click.
        btnConfirm.setEnabled(etOldPsw.length() > 0
                && etNewPsw.getText().toString().matches(ConstantValues.regexPsw)
                && etCheckPsw.getText().toString().matches(ConstantValues.regexPsw));
    }
}
