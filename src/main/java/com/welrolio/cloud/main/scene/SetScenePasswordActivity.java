/*
 * The intent's type picks the mode. Type 0 shows one field and checks the entered password with
 * the server; type 1 shows a second field for confirmation. confirm validates the input, hashes
 * it, and hands off to verify, to setPassword or to a direct return, and every successful path
 * ends in finishOk. While a request runs, the confirm button is disabled, and both callbacks
 * enable it again, so only one request is in flight. The plain password is never sent or returned;
 * only its MD5 hex digest is.
 */
package com.welrolio.cloud.main.scene;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.lashou.utils.DigestUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.google.gson.JsonObject;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.scene.entity.CheckPasswordBean;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The six-digit visit password of a scene account ("sceneAccountId").
 * Type 0 checks an entered password with the server; a match is remembered in the session and
 * returned as RESULT_OK with "sceneAccountId".
 * Type 1 sets a new password, entered twice. When the caller is editing the account itself (it
 * passes "baseSceneBean") the MD5 of the password comes back as "password"; otherwise the account
 * is switched to password access on the server and RESULT_OK carries "sceneAccountId".
 */
public class SetScenePasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The length check and the tip text both ask for exactly this many digits.
     */
    private static final int PASSWORD_LENGTH = 6;

    private EditText etPassword;
    private EditText etPasswordAgain;
    private Button btnConfirm;
    /**
     * May be null when the caller only wants a hash back; confirm allows that case alone.
     */
    private String sceneAccountId;
    private int type;
    /**
     * Only the presence of baseSceneBean matters; its value is never read.
     */
    private boolean returnOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_scene_password);
        sceneAccountId = getIntent().getStringExtra("sceneAccountId");
        // Any type other than 1 behaves as the check mode, including the default 0.
        type = getIntent().getIntExtra("type", 0);
        returnOnly = getIntent().hasExtra("baseSceneBean");

        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        TextView tvTitle = (TextView) findViewById(R.id.tv_titile);
        TextView tvTip = (TextView) findViewById(R.id.tv_password_tip);
        if (type == 1) {
            tvTitle.setText("设置访问密码");
            tvTip.setText("请设置6位数字密码，访问者需输入密码才能查看");
            etPasswordAgain.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("访问密码");
            tvTip.setText("该场景号需要输入访问密码");
            etPasswordAgain.setVisibility(View.GONE);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        // Trimmed, so surrounding spaces are ignored before the digit check.
        String password = etPassword.getText().toString().trim();
        // Example: 123456 passes, while 12345, 1234567 and 12a456 are rejected before any hashing
        // or request.
        if (password.length() != PASSWORD_LENGTH || !TextUtils.isDigitsOnly(password)) {
            ShowMessage.showToast(mContext, "请输入6位数字密码");
            return;
        }
        // An id is required in every case except setting a password for return only, where the
        // caller is editing the account itself.
        if (TextUtils.isEmpty(sceneAccountId) && !(type == 1 && returnOnly)) {
            ShowMessage.showToast(mContext, "场景号不存在");
            return;
        }
        // Hashed before the match check, so the hash goes unused if the second entry differs.
        String passwordMD5 = DigestUtils.md5Hex(password.getBytes());
        if (type == 1) {
            // The second field is visible and compared only in set mode.
            if (!password.equals(etPasswordAgain.getText().toString().trim())) {
                ShowMessage.showToast(mContext, "两次密码不一致");
                return;
            }
            if (returnOnly) {
                finishOk(new Intent().putExtra("password", passwordMD5));
            } else {
                setPassword(passwordMD5);
            }
        } else {
            verify(passwordMD5);
        }
    }

    private void verify(String passwordMD5) {
        // Disabled so that repeated taps don't send parallel checks; both callbacks enable it
        // again.
        btnConfirm.setEnabled(false);
        HttpFactory.getInstance().checkPassword(sceneAccountId, passwordMD5).enqueue(new Callback<CheckPasswordBean>() {
            @Override
            public void onResponse(Call<CheckPasswordBean> call, Response<CheckPasswordBean> response) {
                btnConfirm.setEnabled(true);
                CheckPasswordBean body = response.body();
                // Only an explicit verify flag counts. A response with no body is treated as a
                // wrong password.
                if (body != null && body.isVerify()) {
                    // The id is stored in the session before the result is set.
                    Session.get().addSceneVisit(sceneAccountId);
                    finishOk(new Intent());
                } else {
                    // The field is cleared so the user retypes the whole password.
                    etPassword.setText("");
                    ShowMessage.showToast(mContext, "密码错误");
                }
            }

            @Override
            public void onFailure(Call<CheckPasswordBean> call, Throwable t) {
                btnConfirm.setEnabled(true);
                ShowMessage.showToast(mContext, t.getMessage());
            }
        });
    }

    private void setPassword(String passwordMD5) {
        // Checked before the request is built, because the user id is part of the update call.
        if (Session.get().getUserInfo() == null) {
            ShowMessage.showToast(mContext, "用户信息异常");
            return;
        }
        // The update switches the account to password access and sets the hashed password in one
        // request.
        JsonObject body = new JsonObject();
        body.addProperty("id", sceneAccountId);
        body.addProperty("visitType", "keyword");
        body.addProperty("visitPassword", passwordMD5);
        btnConfirm.setEnabled(false);
        HttpFactory.getInstance().updateSceneAccounts(Session.get().getUserInfo().getId(), sceneAccountId, body)
                .enqueue(new Callback<SceneAccountsBean>() {
                    @Override
                    public void onResponse(Call<SceneAccountsBean> call, Response<SceneAccountsBean> response) {
                        btnConfirm.setEnabled(true);
                        ShowMessage.showToast(mContext, "访问密码设置成功");
                        finishOk(new Intent());
                    }

                    @Override
                    public void onFailure(Call<SceneAccountsBean> call, Throwable t) {
                        btnConfirm.setEnabled(true);
                        ShowMessage.showToast(mContext, t.getMessage());
                    }
                });
    }

    /**
     * Every successful path ends here, so the result carries the sceneAccountId extra, which
     * SceneListActivity reads to open the detail.
     */
    private void finishOk(Intent data) {
        data.putExtra("sceneAccountId", sceneAccountId);
        setResult(RESULT_OK, data);
        finish();
    }
}
