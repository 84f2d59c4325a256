/*
 * Shows a centered image-code dialog: setType() and then setTelNumber() request a code image for
 * that phone number and type, and the user types the code shown. Confirming sends a CheckCode to
 * HttpFactory for verification. On success the dialog dismisses itself and calls
 * verifySuccessfully() on the listener given to setConfirmButtonListener(); on failure it reveals
 * the tips view and loads a fresh image. Tapping the image also reloads it, and the confirm button
 * is enabled only while the trimmed input is non-empty.
 */
package com.welrolio.cloud.main.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.login.entity.CheckCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：图形验证码
 */
public class LoginValidateDialog extends Dialog {

    private ImageView iv;
    private EditText imgCode;
    private TextView tips;
    private Button btConfirm;
    /**
     * tel and type are shared by every image request and by checkImgCode; setType must be called
     * before setTelNumber, because setTelNumber fetches immediately.
     */
    private String tel;
    private String type;
    private OnConfirmButtonClickListener confirmlistener;

    /**
     * 监听图形验证结果
     */
    public interface OnConfirmButtonClickListener {
        /**
         * 图形验证成功后调用
         */
        void verifySuccessfully();
        /**
         * 用户添加验证码成功
         */
        void onClick(View v, CheckCode mCheckCode);
    }

    public LoginValidateDialog(Context context) {
        super(context, R.style.WelrolioDialog_null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_validate);
        WindowManager.LayoutParams runParams = getWindow().getAttributes();
        runParams.gravity = Gravity.CENTER;
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // The width is 80% of the display width, for example 864 px on a 1080 px-wide screen; the
        // height is left unchanged.
        runParams.width = (int) (display.getWidth() * widthRatio());
        getWindow().setAttributes(runParams);
        iv = (ImageView) findViewById(R.id.img_vericode);
        imgCode = (EditText) findViewById(R.id.et_img_code);
        tips = (TextView) findViewById(R.id.dialog_content);
        btConfirm = (Button) findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = imgCode.getText().toString().trim();
                // The trimmed input is checked here as well, because the button's enabled state
                // changes only after the TextWatcher has fired.
                if (TextUtils.isEmpty(code)) {
                    ShowMessage.showToast(v.getContext(), "验证码不能为空");
                } else {
                    checkImgCode(code);
                }
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a new image for the same tel and type; getImgCode does nothing if
                // either one is still empty.
                getImgCode(tel, type);
            }
        });
        imgCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, input made only of spaces trims to empty and keeps the button
                // disabled.
                if (TextUtils.isEmpty(imgCode.getText().toString().trim())) {
                    btConfirm.setEnabled(false);
                } else {
                    btConfirm.setEnabled(true);
                }
            }
        });
    }

    private float widthRatio() {
        return 0.8F;
    }

    /**
     * 关闭对话框
     */
    public void close() {
        this.dismiss();
    }

    /**
     * 验证码类型
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setTelNumber(String tel) {
        this.tel = tel;
        getImgCode(tel, type);
    }

    /**
     * 显示验证码图片
     */
    private void setImageUrl(String imageUrl) {
        // An empty URL is ignored, which keeps the current image and the typed text; a new image
        // clears the old input.
        if (!TextUtils.isEmpty(imageUrl)) {
            imgCode.setText(null);
            PictureUtils.showImageViewGone(getContext(), iv, imageUrl);
        }
    }

    /**
     * 设置确定按钮回调事件
     */
    public void setConfirmButtonListener(OnConfirmButtonClickListener confirmlistener) {
        this.confirmlistener = confirmlistener;
    }

    /**
     * 获取图形验证码
     */
    private void getImgCode(String tel, String restype) {
        // Both the phone number and the type must be non-empty; otherwise no request is made and
        // the image stays as it was.
        if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(restype)) {
            HttpFactory.getInstance().getImgCode(tel, restype).enqueue(new Callback<CheckCode>() {
                @Override
                public void onResponse(Call<CheckCode> call, Response<CheckCode> response) {
                    // A missing response or body is ignored, which leaves the previous image in
                    // place.
                    if (response != null && response.body() != null) {
                        setImageUrl(response.body().getCode());
                    }
                }

                @Override
                public void onFailure(Call<CheckCode> call, Throwable t) {
                    ShowMessage.showToast(getContext(), t.getMessage());

                }
            });

        }
    }

    /**
     * 验证验证码
     */
    private void checkImgCode(String code) {
        CheckCode checkCode = new CheckCode();
        checkCode.setCode(code);
        checkCode.setPhone(tel);
        checkCode.setType(type);
        HttpFactory.getInstance().checkImgCode(checkCode).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Success dismisses the dialog first, then hides the tips and notifies the
                // listener; with no listener set, the dialog simply closes.
                dismiss();
                tips.setVisibility(View.INVISIBLE);
                if (confirmlistener != null) {
                    confirmlistener.verifySuccessfully();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                // Failure keeps the dialog open, shows the tips view and loads a new image, so the
                // next attempt is made against a new code.
                tips.setVisibility(View.VISIBLE);
                getImgCode(tel, type);
            }
        });
    }
}
