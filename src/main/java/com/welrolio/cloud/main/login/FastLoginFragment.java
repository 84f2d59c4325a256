/*
 * Provides the phone-number page for two flows: mode 0 is quick login or registration with a
 * clickable user-agreement line, and mode 1 is password recovery. The mode comes from the
 * "type_from" argument and survives recreation through saved state. The get-code button is enabled
 * only while TelInputLayout validates the number. Pressing it checks the number again, requests an
 * SMS code of the mode's type, and on a reply hands the number to the host through
 * OnFastLoginOptionListener. Close and account-login taps go through the same listener, and page
 * views are reported to TCAgent while the page is visible.
 */
package com.welrolio.cloud.main.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.PhoneFormatCheckUtil;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.routing.WebActivity;
import com.welrolio.cloud.main.views.TelInputLayout;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.KeyboardHelper;
import com.tendcloud.tenddata.TCAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FastLoginFragment extends BaseFragment implements InitViews, View.OnClickListener {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_tel)
    TelInputLayout etTel;
    @BindView(R.id.bt_get_code)
    Button btGetCode;
    @BindView(R.id.tv_user_login)
    TextView tvUserLogin;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.rl_main)
    View rlMain;
    /**
     * Set by the host after newInstance. Every callback checks it for null because the field is
     * not saved, so a recreated fragment comes back without it.
     */
    private OnFastLoginOptionListener onFastLoginOptionListener;
    /**
     * Stored in onAttach and used as the context for toasts, the keyboard helper and the agreement
     * span.
     */
    private Activity activity;
    private int typeFrom;
    private KeyboardHelper helper;

    public void setOnFastLoginOptionListener(OnFastLoginOptionListener onFastLoginOptionListener) {
        this.onFastLoginOptionListener = onFastLoginOptionListener;
    }

    /**
     * The mode travels in the arguments bundle so the system can rebuild the fragment with it.
     */
    public static FastLoginFragment newInstance(int typeFrom) {
        FastLoginFragment myFragment = new FastLoginFragment();
        Bundle args = new Bundle();
        args.putInt("type_from", typeFrom);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeFrom = getArguments().getInt("type_from", 0);
        // Saved state, when present, overrides the arguments; both use the same key.
        if (savedInstanceState != null) {
            typeFrom = savedInstanceState.getInt("type_from", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type_from", typeFrom);
    }

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_fast_login;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
        setListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keyboard listener attached in setViews so it does not outlive this view.
        helper.removeListener();
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void setViews() {
        helper = new KeyboardHelper(activity);
        helper.setView(rlMain, btGetCode);
        // Only mode 0 shows the agreement line, and any mode other than 0 or 1 keeps the layout's
        // own title.
        if (typeFrom == 0) {
            /** 快速登录/注册页 */
            tvTitle.setText(R.string.login_title_fast_login);
            tvProtocol.setText(getClickableSpan(activity));
            tvProtocol.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance()); //开始响应点击事件
            tvProtocol.setVisibility(View.VISIBLE);
        } else if (typeFrom == 1) {
            /** 忘记密码页 */
            tvTitle.setText(R.string.login_title_find_pwd);
        }
    }

    @Override
    public void setListeners() {
        ivClose.setOnClickListener(this);
        btGetCode.setOnClickListener(this);
        tvUserLogin.setOnClickListener(this);
        etTel.setTextGravityCenter();
        etTel.setOnTextFocusChangeListener(new OnTextFocusChangeListener() {
            @Override
            public void onTextFocusChange(View v, boolean hasFocus) {
                String tel = etTel.getTel();
                // The format warning appears only when the field loses focus holding a non-empty
                // number that fails the check; gaining focus or leaving the field empty shows
                // nothing.
                if (hasFocus || tel.length() <= 0 || PhoneFormatCheckUtil.isPhoneLegal(tel)) {
                    return;
                }
                ShowMessage.showToast(activity, "格式错误，请输入11位的手机");
            }
        });
        etTel.setOnValidataLister(new OnValidataLister() {
            @Override
            public void onSuccess(CharSequence value) {
                btGetCode.setEnabled(true);
            }

            @Override
            public void onFails(CharSequence value) {
                btGetCode.setEnabled(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                TCAgent.onEvent(v.getContext(), "快速登录注册关闭");
                if (onFastLoginOptionListener != null) {
                    onFastLoginOptionListener.close();
                }
                break;
            case R.id.bt_get_code:
                String tel = etTel.getTel();
                getValidateCode(v, tel);
                break;
            case R.id.tv_user_login:
                TCAgent.onEvent(v.getContext(), "快速登录注册账号登录");
                if (onFastLoginOptionListener != null) {
                    onFastLoginOptionListener.userLogin();
                }
                break;
        }
    }

    private void getValidateCode(final View v, final String tel) {
        // Empty input is checked before format so each case gets its own message, and only a legal
        // number reaches the request.
        if (TextUtils.isEmpty(tel)) {
            ShowMessage.showToast(activity, "手机号码不能为空");
        } else if (!PhoneFormatCheckUtil.isPhoneLegal(tel)) {
            ShowMessage.showToast(activity, "请输入正确的手机号码");
        } else {
            // The SMS type follows the mode: 0 maps to the quick-login code and 1 to the
            // password-reset code. For any other mode, type stays null and no event is logged.
            String type = null;
            switch (typeFrom) {
                case 0:
                    TCAgent.onEvent(v.getContext(), "快速登录注册获取验证码");
                    type = ConstantValues.CODE_FAST_LOGIN;
                    break;
                case 1:
                    TCAgent.onEvent(v.getContext(), "获取验证码");
                    type = ConstantValues.CODERESER_PASSWORD;
                    break;
            }
            // The tapped button stays disabled while the request is pending, so repeated taps send
            // no extra SMS; only onFailure enables it again.
            v.setEnabled(false);
            HttpFactory.getInstance().getVerifySms(tel, type, "").enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    ShowMessage.showToast(activity, "发送成功");
                    if (onFastLoginOptionListener != null) {
                        onFastLoginOptionListener.validateCode(tel, typeFrom);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // The button is re-enabled so the user can retry, and the throwable's message
                    // is shown as the toast.
                    v.setEnabled(true);
                    ShowMessage.showToast(activity, t.getMessage());
                }
            });
        }
    }

    /**
     * 用户协议文字的点击事件和颜色
     *
     * @param context
     * @return
     */
    private SpannableString getClickableSpan(final Context context) {
        // Both spans run from index 12 to the end of this string, so the leading text stays plain;
        // the string must be at least 12 characters long or setSpan throws.
        String str = getString(R.string.login_fast_login_protocol);
        SpannableString spanStr = new SpannableString(str);
        //设置可点击文字
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clicking opens the user agreement page in WebActivity, using the URL from
                // ConstantValues.
                Intent t = new Intent(context, WebActivity.class);
                t.putExtra("banner_url", ConstantValues.getRegistWordUrl());
                t.putExtra("title", "用户使用协议");
                startActivity(t);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The default link drawing is kept, but the underline is turned off.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 12, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的颜色
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_regist_secret)), 12, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Page names follow the mode: 0 counts as the quick-login page, and any other mode as the
        // forgot-password page. onPageStart and onPageEnd pair up in onResume and onPause.
        TCAgent.onPageEnd(context, typeFrom==0?"快速登录注册页":"忘记密码页");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(context, typeFrom==0?"快速登录注册页":"忘记密码页");
    }

    /**
     * Implemented by the host activity to move between pages; validateCode passes on the number
     * that was just sent a code, along with the current mode.
     */
    public interface OnFastLoginOptionListener {
        void close();

        void userLogin();

        void validateCode(String tel, int typeFrom);
    }
}
