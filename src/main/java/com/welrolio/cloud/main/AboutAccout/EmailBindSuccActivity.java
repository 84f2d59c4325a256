/*
 * Screen shown once an email address has been bound. On creation it requests a score reward, and
 * when the server confirms, it shows a points popup for about two seconds. It then asks the open
 * PersonInfoActivity to refresh its email state and builds the notice and buttons from the intent
 * extras. The memberType extra chooses the layout: "1" shows a single change-email button, while
 * "2" adds a button that fetches a shop token and opens ShopActivity on an internal-purchase page.
 * The email shown in the notice is masked by getXinghaoString.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.jsbridge.ShopActivity;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreAdd;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreBody;
import com.welrolio.cloud.main.fineentity.StartShop;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.MenuPopupUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邮箱绑定成功界面
 */

public class EmailBindSuccActivity  extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.left_backBtn)
    FrameLayout backBtn;
    @BindView(R.id.bind_email_notice)
    TextView noticeTv;
    @BindView(R.id.bind_email_btn1)
    Button btn1;
    @BindView(R.id.bind_email_btn2)
    Button btn2;

    /**
     * Built once, when the field is initialised, from the shop base URL plus a fixed special page;
     * it is passed to ShopActivity as the "URL" extra.
     */
    String neigouURL = ConstantValues.getShopUrl()+"special.html?special_id=4";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_check_success);
        //此处调用一下加分接口
        addScore();
        //刷新个人信息页的邮箱认证状态
        PersonInfoActivity personInfoActivity = (PersonInfoActivity) ActivitiesManager.getInstance().getSpecialActivity(PersonInfoActivity.class);
        personInfoActivity.getEmailCheckState();
        initView();
        setListener();
    }


    private void addScore() {
        // The reward request sends the current user id with a ScoreBody; the result arrives
        // asynchronously, after the rest of onCreate has already run.
        HttpFactory.getInstance().scoreAdd(mSession.getUserInfo().getId(), new ScoreBody("添加信息奖励", "绑定邮箱")).enqueue(new Callback<ScoreAdd>() {
            @Override
            public void onResponse(Call<ScoreAdd> call, Response<ScoreAdd> response) {
                // The popup appears only when a body is present and its status is true; any other
                // response shows nothing.
                if(response!=null&&response.body()!=null&&response.body().isStatus()){
                    final PopupWindow popupWindow = MenuPopupUtils.showScoreWindow(EmailBindSuccActivity.this, response.body().getPoint(), "添加信息奖励");
                    // Total 2000 ms with 1000 ms ticks: onTick does nothing, and onFinish
                    // dismisses the popup about two seconds after it appears.
                    new CountDownTimer(2000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }
                        @Override
                        public void onFinish() {
                            popupWindow.dismiss();
                        }
                    }.start();
                }
            }

            @Override
            public void onFailure(Call<ScoreAdd> call, Throwable t) {

            }
        },false);
    }

    private void setListener() {
        backBtn.setOnClickListener(this);
    }

    private void initView() {
        Intent intent = getIntent();
        intent.getStringExtra("isBind");
        String EmailAddres = intent.getStringExtra("EmailAddres");
        // memberType must not be null, or equals below throws; any value other than "1" or "2"
        // leaves the buttons and notice with their layout defaults and attaches no button
        // listeners.
        String memberType = intent.getStringExtra("memberType");

        // Member type "1": btn1 opens the email entry screen and closes this one, and btn2 is
        // hidden.
        if (memberType.equals("1")){
            btn1.setText("修改绑定邮箱");
            noticeTv.setText("通知：您"+ getXinghaoString(EmailAddres) + "的邮箱已绑定");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(EmailBindSuccActivity.this , EmailBoxActivity.class));
                    finish();
                }
            });
            btn2.setVisibility(View.GONE);
        }else if (memberType.equals("2")){
            btn1.setText("进入内购");
            btn2.setVisibility(View.VISIBLE);
            btn2.setText("修改绑定邮箱");
            noticeTv.setText("通知：您"+ getXinghaoString(EmailAddres) + "的邮箱已绑定，且内购身份已认证成功" + "，您可以优惠价购买内购商品哦");
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(EmailBindSuccActivity.this , EmailBoxActivity.class));
                }
            });
            btn1.setOnClickListener(new View.OnClickListener() {//要拉取货链的链接
                @Override
                public void onClick(View v) {
                        //判断是否已登陆
                        if (mSession.isLogin() && mSession.getUserInfo() != null) {
                            // Requests a shop token for the logged-in user; if the user is not
                            // logged in, the click does nothing.
                            HttpFactory.getInstance().startShop(mSession.getUserInfo().getId()).enqueue(new Callback<StartShop>() {
                                @Override
                                public void onResponse(Call<StartShop> call, Response<StartShop> response) {
                                    // The shop opens only when the body carries a non-empty token;
                                    // it receives the token, the member id and neigouURL as
                                    // extras.
                                    if (response.body() != null && !TextUtils.isEmpty(response.body().getToken())){
                                        startActivity(new Intent(EmailBindSuccActivity.this,ShopActivity.class).putExtra("shopToken", response.body().getToken()).putExtra("userId",response.body().getMemberId()).putExtra("URL",neigouURL));
                                    }
                                }
                                @Override
                                public void onFailure(Call<StartShop> call, Throwable t) {

                                }
                            },false);

                        }
                }
            });
        }
    }

    //处理邮箱添加星号
    private String getXinghaoString(String EmailAddres){
        String isEmail = EmailAddres.substring(0,EmailAddres.lastIndexOf("@"));
        if (isEmail.length()>4){
             return EmailAddres.substring(0, 4) + "******" + EmailAddres.substring(EmailAddres.lastIndexOf("@"));
        }else {
            return "******" + EmailAddres.substring(EmailAddres.lastIndexOf("@"));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener; btn1 and btn2 get their own anonymous listeners
        // in initView.
        switch (v.getId()){
            case R.id.left_backBtn:
                finish();
                break;
            default:
                break;
        }
    }
}
