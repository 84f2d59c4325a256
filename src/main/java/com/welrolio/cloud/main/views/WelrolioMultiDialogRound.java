package com.welrolio.cloud.main.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrolio.cloud.R;

/**
 * Rounded dialog with a message and two buttons. A button without a listener just dismisses; a
 * supplied listener replaces that, so it dismisses the dialog itself when it wants to.
 */
public class WelrolioMultiDialogRound extends Dialog {
    private final String content;
    private final String leftButton;
    private final String rightButton;
    private final View.OnClickListener leftListener;
    private final View.OnClickListener rightListener;

    public WelrolioMultiDialogRound(Context context, int theme, String content, String leftButton,
                                    String rightButton, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, theme);
        this.content = content;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welrolio_multi_round_dialog);
        TextView dialogContent = (TextView) findViewById(R.id.dialog_content);
        dialogContent.setText(content);
        dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        bind((Button) findViewById(R.id.dialog_btn_left), leftButton, leftListener);
        bind((Button) findViewById(R.id.dialog_btn_right), rightButton, rightListener);
    }

    private void bind(Button button, String text, View.OnClickListener listener) {
        if (text != null) {
            button.setText(text);
        }
        if (listener != null) {
            button.setOnClickListener(listener);
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
