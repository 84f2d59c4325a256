/*
 * Two-button message dialog. Its constructors only store the content, labels, listeners, an
 * optional background resource and an optional custom layout, and onCreate applies them. Content
 * and labels replace the layout's text only when non-empty, so a null or empty value keeps what
 * the layout defines. Each button runs the caller's listener as given or, without one, just
 * dismisses. A custom layout must contain the same view ids as the default one, because onCreate
 * looks them up by id.
 */
package com.welrolio.cloud.main.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.cloud.R;

/**
 * 推送消息dialog 左右按钮圆角
 */
public class WelrolioPushMultiDialogRound extends Dialog {

    Context context;
    /**
     * When set, used in place of the default layout in onCreate.
     */
    private View layout = null;

    private TextView dialog_content;
    private Button dialog_btn_left;
    private Button dialog_btn_right;
    private RelativeLayout rl_dialog_bg;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    private String content;
    private String leftButton;
    private String rightButton;
    /**
     * Zero means no override; any non-zero value is applied as a background resource to the root
     * container.
     */
    private int mDialogBg;

    /**
     * Leaves the content, labels and listeners null, so the layout's own texts show and both
     * buttons just dismiss.
     */
    public WelrolioPushMultiDialogRound(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @param context 上下文对象
     * @param theme   dialog样式
     */
    public WelrolioPushMultiDialogRound(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public WelrolioPushMultiDialogRound(Context context, int theme, View layout) {
        super(context, theme);
        this.context = context;
        this.layout = layout;
    }

    /**
     * @param context     上下文对象
     * @param theme       dialog样式
     * @param leftListener 左边按钮监听
     * @param rightListener  右边按钮监听
     */
    public WelrolioPushMultiDialogRound(Context context, int theme,
                                      View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, theme);
        this.context = context;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    /**
     * @param context     上下文对象
     * @param theme       dialog样式
     * @param content     dialog显示的内容
     * @param leftButton  左按钮显示内容
     * @param rightButton 右按钮显示内容
     */
    public WelrolioPushMultiDialogRound(Context context, int theme, String content, String leftButton,
                                      String rightButton) {
        super(context, theme);
        this.context = context;
        this.content = content;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    /**
     * @param context      上下文对象
     * @param theme        dialog样式
     * @param content      dialog显示的内容
     * @param leftButton   左按钮显示内容
     * @param rightButton  右按钮显示内容
     * @param leftListener 左边按钮监听
     * @param rightListener  右边按钮监听
     */
    public WelrolioPushMultiDialogRound(Context context, int theme, String content, String leftButton,
                                      String rightButton, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, theme);
        this.context = context;
        this.content = content;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    /**
     * @param context      上下文对象
     * @param theme        dialog样式
     * @param dialogBg     dialog背景资源
     * @param content      dialog显示的内容
     * @param leftButton   左按钮显示内容
     * @param rightButton  右按钮显示内容
     * @param leftListener 左边按钮监听
     * @param rightListener  右边按钮监听
     */
    public WelrolioPushMultiDialogRound(Context context, int theme, int dialogBg, String content, String leftButton,
                                 String rightButton, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, theme);
        this.mDialogBg = dialogBg;
        this.context = context;
        this.content = content;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen here, once per creation, so a custom view passed to the constructor
        // must not already have a parent.
        if (layout == null) {
            setContentView(R.layout.welrolio_push_multi_round_dialog);
        } else {
            setContentView(layout);
        }
        dialog_content = (TextView) findViewById(R.id.dialog_content);
        rl_dialog_bg = (RelativeLayout) findViewById(R.id.rl_dialog_bg);
        // For example, passing 0 keeps the background the layout defines.
        if (mDialogBg != 0) {
            rl_dialog_bg.setBackgroundResource(mDialogBg);
        }

        dialog_btn_left = (Button) findViewById(R.id.dialog_btn_left);
        dialog_btn_right = (Button) findViewById(R.id.dialog_btn_right);
        if (content != null && !"".equals(content)) {
            dialog_content.setText(content);
            // Scrolling is enabled only when content was supplied.
            dialog_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        if (leftButton != null && !"".equals(leftButton)) {
            dialog_btn_left.setText(leftButton);
        }
        if (rightButton != null && !"".equals(rightButton)) {
            dialog_btn_right.setText(rightButton);
        }

        // A supplied listener replaces the dismiss behaviour entirely, so the dialog stays open
        // unless that listener dismisses it.
        if (leftListener == null) {
            dialog_btn_left.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
        } else {
            dialog_btn_left.setOnClickListener(leftListener);
        }

        // The same rule as the left button: no listener means the button dismisses, a listener
        // means it does only what the listener does.
        if (rightListener == null) {
            dialog_btn_right.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
        } else {
            dialog_btn_right.setOnClickListener(rightListener);
        }
    }
}
