/*
 * Shows a centered, two-button message dialog whose text comes from the four-argument constructor
 * and whose buttons each dismiss the dialog and then call an optional listener. onCreate applies
 * the stored strings only when they are non-empty, so null or empty values keep whatever text the
 * layout defines. Because listeners are read when a button is clicked, they can be set before or
 * after the dialog is shown.
 */
package com.welrolio.cloud.main.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.OnButtonClickListener;

public class LoginFavorateDialog extends Dialog {

    String content;
    String leftStr;
    String rightStr;
    private OnButtonClickListener leftListener;
    private OnButtonClickListener rightListener;

    /**
     * Uses the WelrolioDialog_null theme; with this constructor alone, the content and labels stay
     * null and the layout's own text is shown.
     */
    public LoginFavorateDialog(Context context) {
        super(context, R.style.WelrolioDialog_null);
    }

    public LoginFavorateDialog(Context context, String content, String leftStr, String rightStr) {
        this(context);
        this.content = content;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_favorate);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // 获取屏幕尺寸
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        // Width is 72% of the display width, truncated to an int; for example a 1080 px wide
        // display gives 777 px (1080 × 0.72 = 777.6).
        lp.width = (int) (d.getWidth() * widthRatio());
        getWindow().setAttributes(lp);
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        Button leftBtn = (Button) findViewById(R.id.dialog_btn_left);
        Button rightBtn = (Button) findViewById(R.id.dialog_btn_right);
        // Null or empty content leaves the layout's default text in place; the same rule applies
        // to both button labels below.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(leftStr)) {
            leftBtn.setText(leftStr);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            rightBtn.setText(rightStr);
        }
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and it is dismissed even when
                // no listener was set.
                LoginFavorateDialog.this.dismiss();
                if (LoginFavorateDialog.this.leftListener != null) {
                    LoginFavorateDialog.this.leftListener.onClick(v);
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginFavorateDialog.this.dismiss();
                if (LoginFavorateDialog.this.rightListener != null) {
                    LoginFavorateDialog.this.rightListener.onClick(v);
                }
            }
        });
    }

    /**
     * Fixed fraction of the screen width used to size the dialog window in onCreate.
     */
    private float widthRatio() {
        return 0.72f;
    }

    public void setLeftListener(OnButtonClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(OnButtonClickListener rightListener) {
        this.rightListener = rightListener;
    }
}
