/*
 * Centered dialog with a message and left and right buttons, sized to 72% of the display width.
 * Text given to the four-argument constructor is applied in onCreate only when non-empty;
 * otherwise the layout's own text stays. Each button dismisses the dialog and then calls its
 * listener if one is set.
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

public class TwoButtonDialog extends Dialog {
    /**
     * These three strings are read only in onCreate; null or empty values keep the layout's
     * default text.
     */
    String content;
    String leftStr;
    String rightStr;
    private OnButtonClickListener leftListener;
    private OnButtonClickListener rightListener;

    public TwoButtonDialog(Context context) {
        super(context, R.style.WelrolioDialog_null);
    }

    public TwoButtonDialog(Context context,String content,String leftStr,String rightStr) {
        this(context);
        this.content = content;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_favorate);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // Example: a display 1080 px wide gives 1080 × 0.72 = 777.6, which the int cast truncates
        // to 777 px.
        lp.width = (int) (d.getWidth() * widthRatio());
        getWindow().setAttributes(lp);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        Button dialog_btn_left = (Button) findViewById(R.id.dialog_btn_left);
        Button dialog_btn_right = (Button) findViewById(R.id.dialog_btn_right);
        if(!TextUtils.isEmpty(content))
        tvContent.setText(content);
        if(!TextUtils.isEmpty(leftStr))
            dialog_btn_left.setText(leftStr);
        if(!TextUtils.isEmpty(rightStr))
            dialog_btn_right.setText(rightStr);
        dialog_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on this button whether or not a listener is set, and it does
                // so before the listener runs.
                dismiss();
                if(leftListener!=null){
                    leftListener.onClick(v);
                }
            }
        });
        dialog_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(rightListener!=null){
                    rightListener.onClick(v);
                }
            }
        });
    }

    private float widthRatio() {
        return 0.72f;
    }

    /**
     * Listeners are read at click time, so they can be set either before or after the dialog is
     * shown.
     */
    public void setLeftListener(OnButtonClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(OnButtonClickListener rightListener) {
        this.rightListener = rightListener;
    }
}
