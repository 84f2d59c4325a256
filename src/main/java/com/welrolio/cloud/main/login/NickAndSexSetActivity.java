/*
 * Collects the nickname, gender and password for a phone number already confirmed by SMS, checks
 * the nickname with the server, then registers the account. Tapping Next calls checkNick. If the
 * server rejects the nickname, showNickNameDialog lists suggestions, and picking one fills the
 * field and calls registUser. Otherwise registUser runs directly: it validates locally, posts a
 * PersonForRegist, stores the returned user in the session, asks for a registration score bonus
 * and ends at goFavorate. btn_next stays disabled while each request is pending. The close icon
 * and the back key both lead to a confirmation dialog.
 */
package com.welrolio.cloud.main.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.DigestUtils;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.JustDialog;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreAdd;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreBody;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.entity.NickList;
import com.welrolio.cloud.main.login.entity.PersonForRegist;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.routing.WebActivity;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.main.views.ShowPasswordEdittext;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.ListViewBaseAdapter;
import com.welrolio.cloud.utils.ListViewViewHolder;
import com.welrolio.cloud.utils.MenuPopupUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone number and SMS code come from the launching Intent and are sent unchanged with the
 * registration request.
 */
public class NickAndSexSetActivity extends BaseActivity implements InitViews, View.OnClickListener {
    /**
     * Stays null until a radio button is checked, and checkUser refuses to register while it is
     * empty.
     */
    private String gender;//性别
    /**
     * Created on the first rejected nickname and reused for later suggestion lists.
     */
    private JustDialog justDialog;//昵称选择框
	@BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.iv_close)
    View iv_close;
    @BindView(R.id.btn_next)
    Button btn_next;//下一步
    @BindView(R.id.et_nick_name)
    EditText et_nick_name;//昵称
    @BindView(R.id.v_nick_name)
    View vLine;//昵称下划线
	@BindView(R.id.tv_protocol)
    TextView tvProtocol;
	@BindView(R.id.et_pwd)
    ShowPasswordEdittext etPwd;//密码
	/**
	 * Extra key for the SMS code; the phone number travels under "phone_num".
	 */
	public static final String SMS_VALIDATE_CODE = "sms_code";
    private String tel;
    private String validateCode;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_and_sex_set);
		setViews();
		setListeners();
    }

    @Override
    public void setViews() {
        tel = getIntent().getStringExtra("phone_num");
		validateCode = getIntent().getStringExtra(NickAndSexSetActivity.SMS_VALIDATE_CODE);
		// Both values are required by the registration request, so the screen closes when either
		// extra is missing or empty.
		if(TextUtils.isEmpty(tel) || TextUtils.isEmpty(validateCode)){
            ShowMessage.showToast(this,"参数异常");
            finish();
        }
		tvProtocol.setText(getClickableSpan(this));
        // A transparent highlight stops a tapped link from showing a coloured background.
        tvProtocol.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpans on this TextView never receive taps.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
		}

    @Override
    public void setListeners() {
		btn_next.setOnClickListener(this);
		rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // These strings are sent as the gender field. Any other id leaves the previous
                // value in place.
                switch (checkedId) {
                    case R.id.rb_man://男
                        gender = "male";
                        break;
                    case R.id.rb_female://女
                        gender = "famale";
                        break;
                }
            }
        });
        iv_close.setOnClickListener(this);
        et_nick_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline's selected state follows the nickname field's focus.
                vLine.setSelected(hasFocus);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Next does not register at once. It asks the server to approve the nickname
                // first.
                checkNick(et_nick_name.getText().toString().trim());
                break;
            case R.id.iv_close:
                showGoBackTipsDialog(v.getContext());
                break;
        }
    }

	//注册用户,提交信息
    private void registUser() {
        // Disabling the button blocks duplicate submissions. Every exit path turns it back on: a
        // failed local check, a response, or a failure.
        btn_next.setEnabled(false);
        if (!checkUser()) {
            btn_next.setEnabled(true);
            return;
        }
        PersonForRegist personInfo = new PersonForRegist();
        personInfo.setNickname(et_nick_name.getText().toString().trim());
        personInfo.setGender(gender);
		// Only the hex MD5 digest of the trimmed password goes into the request body.
		personInfo.setPassword(DigestUtils.md5Hex(etPwd.getText().toString().trim().getBytes()));
        personInfo.setImei(mSession.getImei());
        personInfo.setType("1");
        personInfo.setPhone(tel);
        // The SMS code is sent with CODE_FAST_LOGIN as its verify code type.
        personInfo.setVerifyCodeType(ConstantValues.CODE_FAST_LOGIN);
        personInfo.setVerifyCode(validateCode);
        HttpFactory.getInstance().userRegist(personInfo).enqueue(new Callback<PersonInfo>() {
            @Override
            public void onResponse(Call<PersonInfo> call, Response<PersonInfo> response) {
                btn_next.setEnabled(true);
                // Retrofit returns a null body for unsuccessful responses. The user then stays
                // here with the button enabled again, and no message is shown.
                if (response.body() == null) {
                    return;
                }
                // The session is filled with the new user before anything else, so later calls can
                // use the id.
                mSession.setLogin(true);
                mSession.setUserInfo(response.body());
                mSession.setGuid(response.body().getId());
                // Runs with the new user id before scoreAdd below goes through getInstance.
                HttpFactory.createHttp(response.body().getId());
                MainActivity ac = (MainActivity) ActivitiesManager.getInstance().getSpecialActivity(MainActivity.class);
                // MainActivity may not be in the manager's list, so its feed is refreshed only
                // when it is.
                if(ac != null){
                    ac.refreshFlow(ConstantValues.refreshSence);
                }
                ActivitiesManager.getInstance().popSpecialActivity(LoginActivity.class);
                // Registration is finished at this point. Every outcome of the bonus request ends
                // in goFavorate, so a failed bonus never blocks the user.
                HttpFactory.getInstance().scoreAdd(response.body().getId(), new ScoreBody("注册奖励", "注册成功")).enqueue(new Callback<ScoreAdd>() {
                    @Override
                    public void onResponse(Call<ScoreAdd> call, Response<ScoreAdd> response) {
                        if (response == null || response.body() == null) {
                            goFavorate();
                            return;
                        }
                        // On success the awarded points are shown in a popup, and the next screen
                        // opens when the timer ends.
                        if (response.body().isStatus()) {
                            final PopupWindow popupWindow = MenuPopupUtils.showScoreWindow(NickAndSexSetActivity.this, response.body().getPoint(), "注册奖励");
                            // A 4000 ms timer with an empty onTick. Only onFinish matters, so the
                            // popup stays for about four seconds before it is dismissed.
                            CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    popupWindow.dismiss();
                                    goFavorate();
                                }
                            };
                            countDownTimer.start();
                        } else {
                            goFavorate();
                        }
                    }

                    @Override
                    public void onFailure(Call<ScoreAdd> call, Throwable t) {
                        ShowMessage.showToast(mContext,t.getMessage());
                        goFavorate();
                    }
                }, false);
            }

            @Override
            public void onFailure(Call<PersonInfo> call, Throwable t) {
                // A network failure shows the error text and re-enables the button so the user can
                // retry.
                ShowMessage.showToast(mContext,t.getMessage());
                btn_next.setEnabled(true);
            }
        },false);


    }

	//检测昵称是否有效
    public void checkNick(final String nickNanme) {
        // Also called by the dialog's refresh button with the current field text.
        btn_next.setEnabled(false);
        // An empty nickname is ignored without a message.
        if (TextUtils.isEmpty(nickNanme)) {
            btn_next.setEnabled(true);
            return;
        }
        TCAgent.onEvent(mContext,"点击下一步");
        // The server answers with verifyResult and a list of suggested nicknames.
        HttpFactory.getInstance().checkNickIsSugguest(Session.get().getGuid(), nickNanme).enqueue(new Callback<NickList>() {
            @Override
            public void onResponse(Call<NickList> call, Response<NickList> response) {
                btn_next.setEnabled(true);
                NickList nickList = response.body();
                // A null body ends the check silently, with the button enabled.
                if (nickList == null) {
                    return;
                }
                // A rejected nickname opens the suggestions. An accepted one goes on to
                // registUser, which still runs the local checks.
                if (!nickList.isVerifyResult()) {
                    showNickNameDialog(mContext, nickNanme, nickList.getSuggest());
                } else {
                    registUser();
                }
            }
            @Override
            public void onFailure(Call<NickList> call, Throwable t) {
                ShowMessage.showToast(mContext,t.getMessage());
                btn_next.setEnabled(true);
            }
        },false);
    }

	//关注界面
    private void goFavorate() {
        startActivity(new Intent(mContext,FavorateActivity.class));
        // Finishing means back from the next screen does not return to this form.
        finish();
    }

	//检查本地填写信息规范
    private boolean checkUser() {
        // Checks run in this order, and only the first failing rule shows a toast.
        if (TextUtils.isEmpty(et_nick_name.getText().toString().trim())) {
            ShowMessage.showToast(this,"昵称不能为空");
            return false;
        } else if (TextUtils.isEmpty(gender)) {
            ShowMessage.showToast(this,"性别不能为空");
            return false;
        } else if (!et_nick_name.getText().toString().matches(ConstantValues.regexNick)) {
            ShowMessage.showToast(this,"昵称只能填写文字、数字跟字母");
            return false;
        } else if (TextUtils.isEmpty(etPwd.getText().toString())) {
            ShowMessage.showToast(mContext,"密码不能为空");
            return false;
        } else if (!etPwd.getText().toString().trim().matches(ConstantValues.regexPsw)) {
            ShowMessage.showToast(mContext,"密码格式错误，登录密码为6-20位之间数字和字母组合,且字母区分大小写！");
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the same named page that onResume starts, so each visible period is tracked once.
        TCAgent.onPageEnd(this,"完善信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this,"完善信息");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly; the dialog
        // decides.
        showGoBackTipsDialog(mContext);
    }

	//是否放弃注册弹出框
    private void showGoBackTipsDialog(Context c) {
		if (c == null) {
			return;
		}
        // Only the left button ("放弃注册") gets a listener here. It returns to FastLoginActivity and
        // finishes this screen.
        TwoButtonDialog dialog = new TwoButtonDialog(c,
                "您还差一步就注册成功了哦", "放弃注册", "继续");
        dialog.setLeftListener(new OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,FastLoginActivity.class));
                finish();
            }
        });
        dialog.show();
    }

	//推荐昵称选择框
    private void showNickNameDialog(Context c, final String nickName, List<String> suggest) {
        // With no suggestions nothing is shown, and the user can edit the nickname and try again.
        if (suggest == null || suggest.size() == 0) {
            return;
        }
        if (c == null) {
            return;
        }
        // The views and listeners are wired only once, when the dialog is first built. Later calls
        // only replace the list's adapter.
        if (justDialog == null) {
            justDialog = new JustDialog(c, R.style.MyBottomDialog, R.layout.dialog_nickname_choice);
            justDialog.setBottom();
            View view = justDialog.getView();
            view.findViewById(R.id.tv_flush).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checking may return a new suggestion list, which the same dialog then
                    // shows.
                    checkNick(et_nick_name.getText().toString().trim());
                }
            });
            ListView lv = (ListView) view.findViewById(R.id.lv);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Adapter adapter = parent.getAdapter();
                    if(adapter == null){
                        return;
                    }
                    if(!(adapter instanceof NickNameAdapter)){
                        return;
                    }
                    NickNameAdapter nameAdapter = (NickNameAdapter) adapter;
                    // The check mark moves to the tapped row before the dialog closes.
                    nameAdapter.setSelectPosition(position);
                    nameAdapter.notifyDataSetChanged();
                    Object item = nameAdapter.getItem(position);
                    // A chosen suggestion is written into the field, and registration starts
                    // without another server check of the nickname.
                    if(item != null && item instanceof String){
                        et_nick_name.setText((String)item);
                        justDialog.dismiss();
                        registUser();
                    }
                }
            });
            view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    justDialog.dismiss();
                }
            });
        }
        // A fresh adapter on each call resets the selection to -1, so no row starts checked.
        ListView lv = (ListView) justDialog.getView().findViewById(R.id.lv);
        lv.setAdapter(new NickNameAdapter(c, suggest));
        justDialog.show();
    }

	//《用户注册协议》、《隐私政策》
    private SpannableString getClickableSpan(final Context context){
        String source = getString(R.string.login_user_registration_protocol);
        SpannableString spanStr = new SpannableString(source);
		// The offsets assume the first link covers characters 14 to 21 of the string resource,
		// since the end index 22 is exclusive. If the text changes, these numbers must change too.
		spanStr.setSpan(new ClickableSpan() {
			@Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("banner_url", ConstantValues.getRegistWordUrl());
                intent.putExtra("title", "用户注册协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline. The link colour comes from the ForegroundColorSpan over
                // the same range.
                ds.setUnderlineText(false);
            }
        }, 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_regist_secret)),
                14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("banner_url", ConstantValues.getHidePolicyUrl());
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 23, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_regist_secret)),
                23, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Lists suggested nicknames and shows a check icon on the single selected row.
     */
    public static class NickNameAdapter extends ListViewBaseAdapter<String> {

        public NickNameAdapter(Context context, List<String> list) {
            super(context,list);
        }
        /**
         * -1 means no row is selected, so every icon is hidden.
         */
        private int selectPosition = -1;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder reuses convertView when one is passed, so rows are recycled.
            ListViewViewHolder holder = ListViewViewHolder.getViewHolder(context, convertView, parent, R.layout.item_listview_nickname_choice, position);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            View iv = holder.getView(R.id.iv);
            tvName.setText(list.get(position));
            // Recycled rows keep their old visibility, so both branches must set it.
            if(selectPosition == position){
                iv.setVisibility(View.VISIBLE);
            }else{
                iv.setVisibility(View.GONE);
            }
            return holder.getConverView();
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }
    }
}
