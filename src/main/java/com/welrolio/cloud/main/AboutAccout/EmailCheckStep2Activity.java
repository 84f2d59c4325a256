/*
 * Second step of email verification: it tells the user that a confirmation mail was sent to the
 * masked address taken from the "email" extra. On creation it asks the open PersonInfoActivity to
 * refresh its email state. Four buttons share one click handler: resend posts the same address
 * again, change opens the email entry screen, and back closes this screen. The refresh text asks
 * the server for the current status, moving on to EmailBindSuccActivity when the address is bound.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.entity.EmailCheckStatus;
import com.welrolio.cloud.main.AboutAccout.entity.EmailPostContent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邮箱认证第二步
 */

public class EmailCheckStep2Activity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.right_saveBtn)
    TextView tvRight;
    @BindView(R.id.left_backBtn)
    FrameLayout backLayout;
    @BindView(R.id.notice1)
    TextView notice1;
    @BindView(R.id.notice2)
    TextView notice2;
    @BindView(R.id.notice3)
    TextView notice3;
    @BindView(R.id.send_email_again)
    Button sendAgain;
    @BindView(R.id.emailBox_changeBtn)
    Button changeBtn;
    /**
     * Address from the launching intent; it is both shown masked in notice1 and sent again by the
     * resend button.
     */
    String  emailAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_check_step2);
        // The cast expects the manager to return the PersonInfoActivity instance, whose email
        // state is refreshed before this screen's views are filled.
        PersonInfoActivity personInfoActivity = (PersonInfoActivity) ActivitiesManager.getInstance().getSpecialActivity(PersonInfoActivity.class);
        personInfoActivity.getEmailCheckState();
        initView();
        initListener();
    }


    private void initListener() {
        backLayout.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        changeBtn.setOnClickListener(this);
        sendAgain.setOnClickListener(this);
    }

    private void initView() {
        // The title bar's right text view is repurposed as a visible "refresh" action handled in
        // onClick.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("刷新");
        // A missing "email" extra leaves this null, and getXinghaoString would then throw a
        // NullPointerException.
        emailAddress = getIntent().getStringExtra("email");
        //email 即是用户编辑的邮箱地址  此处加隐藏号
        notice1.setText("我们已发送邮件到"+getXinghaoString(emailAddress)+"，请于24小时内点击确认您的电子邮件地址");
    }

    private String getXinghaoString(String emailAddres){
        String isEmail = emailAddres.substring(0,emailAddres.lastIndexOf("@"));
        if (isEmail.length()>4){
            return  emailAddres.substring(0, 4) + "******" + emailAddres.substring(emailAddres.lastIndexOf("@"));
        }else {
            return  "******" + emailAddres.substring(emailAddres.lastIndexOf("@"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.send_email_again:
                // When the user is not logged in, the resend click does nothing.
                if (mSession.isLogin()) {
                    EmailPostContent emailPostContent = new EmailPostContent();
                    emailPostContent.setMemberId(mSession.getUserInfo().getId());
                    emailPostContent.setEmail(emailAddress);
                    //点击重新发送邮件接口，要传入当前输入的email地址
                    HttpFactory.getInstance().postEmailBox(mSession.getUserInfo().getId() , emailPostContent).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            ShowMessage.showToast(mContext, "重新发送成功");
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            ShowMessage.showToast(EmailCheckStep2Activity.this, t.getMessage());
                        }
                    },false);

                }
                break;
            case R.id.emailBox_changeBtn:
                // Swaps this screen for the email entry screen so the user can type another
                // address.
                Intent intent2 = new Intent(this, EmailBoxActivity.class);
                startActivity(intent2);
                finish();
                break;
            case R.id.left_backBtn:
                finish();
                break;
            case R.id.right_saveBtn:
                //查询邮箱的认证状态
                getEmailbosState();
                break;
            default:
                break;

        }
    }
    /**
     * Reads the bind status for the logged-in user: "bind" opens the success screen with the
     * server's email and member type, and "binding" shows a toast; any other status, or a user who
     * is not logged in, does nothing.
     */
    private void getEmailbosState(){
        if (mSession.isLogin()){
            HttpFactory.getInstance().getEmailCheckStatus(mSession.getUserInfo().getId()).enqueue(new Callback<EmailCheckStatus>() {
                @Override
                public void onResponse(Call<EmailCheckStatus> call, Response<EmailCheckStatus> response) {
                    // A null body, such as from an error response, ends quietly without a toast.
                    if (response.body() == null) {
                        return;
                    }
                    if ("bind".equals(response.body().getStatus())){
                        Intent intent = new Intent(EmailCheckStep2Activity.this, EmailBindSuccActivity.class);
                        intent.putExtra("EmailAddres",response.body().getEmail());
                        // The success screen compares this member type with equals, so it must
                        // arrive non-null.
                        intent.putExtra("memberType",response.body().getMemberType());
                        startActivity(intent);
                        // Finishing removes this step from the back stack, so Back from the
                        // success screen does not return here.
                        finish();
                    }else if ("binding".equals(response.body().getStatus())){
                        ShowMessage.showToast(mContext , "正在验证...");
                    }
                }
                @Override
                public void onFailure(Call<EmailCheckStatus> call, Throwable t) {
                    ShowMessage.showToast(mContext, t.getMessage());
                }
            },false);
        }
    }
}
