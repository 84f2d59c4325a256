/*
 * Confirmation dialog with a message, a right button, an optional left button and an optional
 * close icon. Text and the close-icon choice come through the constructors, but views are looked
 * up only in onCreate, which runs when the dialog is first shown or created. The left-button
 * setters therefore buffer their text in leftMessage until then, or apply it directly once the
 * views exist. Every button dismisses the dialog before calling its listener.
 */
package com.welrolio.cloud.main.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.cloud.R;

public class ButtonDialog extends Dialog {
    /**
     * Null or empty values keep whatever text the layout defines.
     */
    String content, rightStr;
    private OnButtonClickListener rightListener, closeListener, leftListener;
    private Button  btnLeft;
    private LinearLayout layout_btn_left;
    private boolean isShowRightClose = true;
    private String leftMessage;

    public ButtonDialog(Context context) {
        super(context, R.style.WelrolioDialog_null);
    }

    public ButtonDialog(Context context, String content, String btnRight) {
        this(context);
        this.content = content;
        this.rightStr = btnRight;
    }

    public ButtonDialog(Context context, String content, String btnRight, boolean showRightClose) {
        this(context);
        this.content = content;
        this.rightStr = btnRight;
        this.isShowRightClose=showRightClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_scene);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Width is 72 percent of the screen width, e.g. a 720-pixel display gives 518 after
        // truncation.
        layoutParams.width = (int) (display.getWidth() * widthRatio());
        getWindow().setAttributes(layoutParams);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setVisibility(isShowRightClose ? View.VISIBLE : View.GONE);
        // Without the close icon the dialog can be dismissed by touching outside it; with the
        // icon, outside touches are ignored.
        setCanceledOnTouchOutside(!isShowRightClose);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the listener, and a missing listener just closes the dialog.
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(view);
                }

            }
        });
        Button btnRight = (Button) findViewById(R.id.dialog_btn_right);
        btnLeft = (Button) findViewById(R.id.dialog_btn_left);
        layout_btn_left=(LinearLayout)findViewById(R.id.layout_btn_left);
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            btnRight.setText(rightStr);
        }
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
        // Applies text buffered by setLeftText or setLeftShowAndListener before creation;
        // otherwise the left button's container keeps its layout visibility.
        if (!TextUtils.isEmpty(leftMessage)){
            btnLeft.setText(leftMessage);
            layout_btn_left.setVisibility(View.VISIBLE);
        }
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });

    }

    private float widthRatio() {
        return 0.72f;
    }

    public void setCloseListener(OnButtonClickListener closeListener) {
        this.closeListener = closeListener;
    }


    public void setRightListener(OnButtonClickListener rightListener) {
        this.rightListener = rightListener;
    }
    /**
     * btnLeft is null until onCreate runs, which decides whether to buffer the message or update
     * the view now. After creation even an empty message makes the left button visible.
     */
    public void setLeftShowAndListener(String message,OnButtonClickListener leftListener) {

        if (btnLeft!=null){
            layout_btn_left.setVisibility(View.VISIBLE);
            btnLeft.setText(message);
        }else{
            this.leftMessage=message;
        }
        // The listener is stored in both cases because the click handler reads the field only when
        // clicked.
        this.leftListener = leftListener;
    }
    public void setLeftText(String message) {

        if (btnLeft!=null){
            layout_btn_left.setVisibility(View.VISIBLE);
            btnLeft.setText(message);
        }else{
            this.leftMessage=message;
        }
    }


}
