/*
 * Centered dialog with content text and up to two buttons, themed by a fixed style. onCreate sizes
 * the window to about three quarters of the display width, fills in the text with scrolling, and
 * hides any button whose label is null. A button click dismisses the dialog first and then calls
 * that button's optional listener.
 */
package com.welrolio.cloud.main.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrolio.cloud.R;

/**
 * 圆角Dialog
 */
public class CustomRoundDialog extends Dialog {

    private Button btnLeft, btnRight;
    private TextView tvContent;
    /**
     * Never assigned in this class, so onCreate always inflates the default round layout.
     */
    private View layout = null;
    private String content, leftStr, rightStr;
    private OnButtonClickListener leftListener, rightListener;

    /**
     * This constructor leaves all labels null, so both buttons are hidden and the content is
     * empty.
     */
    public CustomRoundDialog(Context context) {
        super(context, R.style.WelrolioDialog_null);
    }

    public CustomRoundDialog(Context context, String content, String leftStr, String rightStr, OnButtonClickListener leftListener, OnButtonClickListener rightListener) {
        super(context, R.style.WelrolioDialog_null);
        this.content = content;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layout == null) {
            setContentView(R.layout.dialog_custom_round);
        } else {
            setContentView(layout);
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // For example, a 1080px-wide display gives a window width of (int)(1080 × 0.74666667) =
        // 806px.
        layoutParams.width = (int) (d.getWidth() * widthRatio());
        getWindow().setAttributes(layoutParams);

        tvContent = (TextView) findViewById(R.id.dialog_content);
        btnLeft = (Button) findViewById(R.id.dialog_btn_left);
        btnRight = (Button) findViewById(R.id.dialog_btn_right);
        tvContent.setText(content);
        // Lets long content scroll inside the text view instead of growing the dialog.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Only null hides a button; an empty string still shows it, with no text.
        if (leftStr == null) {
            btnLeft.setVisibility(View.GONE);
        } else {
            btnLeft.setText(leftStr);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the listener runs means the listener is called after the
                    // dialog has already started closing.
                    dismiss();
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                }
            });
        }
        if (rightStr == null) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setText(rightStr);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                }
            });
        }
    }

    private float widthRatio() {
        return 0.74666667f;// 336/450
    }
}
