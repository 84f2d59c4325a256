/*
 * Collects an email address and enables the next button only while the trimmed text matches the
 * platform email pattern. On click it posts the address together with the logged-in member's id.
 * When onResponse runs, it opens EmailCheckStep2Activity with the address in the "email" extra and
 * closes itself. On failure it re-enables the button and shows the error message as a toast.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.entity.EmailPostContent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邮箱认证第一步: the member enters an email address, the server sends a confirmation mail to it,
 * and the second step (EmailCheckStep2Activity) takes over with that address.
 */
public class EmailBoxActivity extends BaseActivity implements View.OnClickListener {
    FrameLayout backLayout;
    Button nextStep;
    TextView title;
    EditText editEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_box);
        title.setText("绑定邮箱");
        // The button starts disabled because the watcher only runs after the first edit; an empty
        // field would otherwise allow posting at once.
        nextStep.setEnabled(false);
        backLayout.setOnClickListener(this);
        nextStep.setOnClickListener(this);
        editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nextStep.setEnabled(Patterns.EMAIL_ADDRESS.matcher(s.toString().trim()).matches());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.next_step:
                postEmail(editEmail.getText().toString().trim());
                break;
        }
    }

    private void postEmail(final String email) {
        // Without a logged-in user there is no member id to send, so the request is skipped and a
        // toast is shown instead.
        if (!mSession.isLogin() || mSession.getUserInfo() == null) {
            ShowMessage.showToast(mContext, "请先登录");
            return;
        }
        String memberId = mSession.getUserInfo().getId();
        EmailPostContent content = new EmailPostContent();
        content.setMemberId(memberId);
        content.setEmail(email);
        // The button is disabled before the request is queued so it cannot be sent twice. Only
        // onFailure turns it back on, because onResponse leaves the screen.
        nextStep.setEnabled(false);
        HttpFactory.getInstance().postEmailBox(memberId, content).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                startActivity(new Intent(mContext, EmailCheckStep2Activity.class).putExtra("email", email));
                finish();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                nextStep.setEnabled(true);
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, false);
    }
}
