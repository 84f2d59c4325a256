/*
 * Lets the signed-in user set or change a nickname, then claims a score award for it. onCreate
 * prefills the field from the session user and records in isNick whether a nickname already
 * exists, which setViews uses to pick the title and hint. Tapping next runs checkNickName and
 * sends the new nickname under the session user's id. After that update answers, it requests the
 * award, and every outcome of the award call ends with RESULT_OK and finish. A failed update only
 * shows the error and keeps the screen open.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreAdd;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreBody;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.MenuPopupUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 *   昵称修改页面  设置页面
 * 增加积分操作
 * */
public class ChangeNickNameActivity extends BaseActivity implements InitViews, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.iv_back)
    FrameLayout iv_back;
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.et_password)
    EditText et_password;
    /**
     * True when the session user already has a non-empty nickname; setViews then uses the "modify"
     * wording instead of the "set" wording.
     */
    private boolean isNick = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick_name);
        // The prefill happens before setListeners, so the text watcher does not run for it and the
        // next button keeps its layout-defined state until the user edits the text. setSelection
        // puts the cursor after the last character of the prefilled nickname.
        if (!TextUtils.isEmpty(mSession.getUserInfo().getNickname())) {

            isNick = true;
            et_password.setText(mSession.getUserInfo().getNickname());
            et_password.setSelection(mSession.getUserInfo().getNickname().length());
        } else {
            isNick = false;
        }
        setListeners();
        setViews();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_next:
                if (checkNickName()) {
                    final PersonInfo personInfo = new PersonInfo();
                    personInfo.setId(mSession.getUserInfo().getId());
                    personInfo.setNickname(et_password.getText().toString());
                    HttpFactory.getInstance().changeUserInfo(personInfo.getId(), personInfo).enqueue(new Callback<Void>() {
                        // The award request is made only from this callback, so it is sent only
                        // once the nickname update has answered.
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            ScoreBody scoreBody = new ScoreBody("添加信息奖励","获取昵称");
                            HttpFactory.getInstance().scoreAdd(mSession.getUserInfo().getId(), scoreBody).enqueue(new Callback<ScoreAdd>() {
                                @Override
                                public void onResponse(Call<ScoreAdd> call, Response<ScoreAdd> response) {
                                    // The popup is shown only when the award reply has a body
                                    // whose status is true; a missing body or a false status goes
                                    // straight to the success toast and closes the screen.
                                    if (response != null && response.body() != null &&
                                            response.body().isStatus()) {
                                        final PopupWindow popupWindow = MenuPopupUtils.showScoreWindow(ChangeNickNameActivity.this, response.body().getPoint(), "添加信息奖励");
                                        // A 4000 ms timer with 1000 ms ticks does nothing on each
                                        // tick. After about four seconds onFinish closes the
                                        // popup, shows the toast and returns RESULT_OK with the
                                        // launching intent.
                                        new CountDownTimer(4000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            @Override
                                            public void onFinish() {
                                                popupWindow.dismiss();
                                                ShowMessage.showToast(mContext, "设置成功");
                                                Intent intent = getIntent();
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }
                                        }.start();
                                    } else {
                                        ShowMessage.showToast(mContext, "设置成功");
                                        Intent intent = getIntent();
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ScoreAdd> call, Throwable t) {
                                    ShowMessage.showToast(mContext, "设置成功");
                                    Intent intent = getIntent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, false);
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            ShowMessage.showToast(mContext, t.getMessage());
                        }
                    }, false);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Returns true only when the text has no space and matches ConstantValues.regexNick. The space
     * check runs first, so "a b" shows the no-spaces toast and never reaches the regex. Each
     * failure shows its own toast and returns false.
     */
    private boolean checkNickName() {
        if (et_password.getText().toString().contains(" ")) {
            ShowMessage.showToast(mContext, "昵称不能包含空格");
        } else if (!et_password.getText().toString().matches(ConstantValues.regexNick)) {
            ShowMessage.showToast(mContext, "昵称不能包含特殊符号");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void setViews() {
        if (!isNick) {
            tv_titile.setText("设置昵称");
            et_password.setHint("设置昵称");
        } else {
            tv_titile.setText("修改昵称");
            et_password.setHint("修改昵称");
        }

    }


    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only when the trimmed text is non-empty. For example, "   "
                // disables it, while " a" enables it but is then rejected by checkNickName because
                // of its space.
                if (!TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    btn_next.setEnabled(true);
                } else {
                    btn_next.setEnabled(false);
                }
            }
        });
    }
}
