/*
 * Collects a device SN in a dialog. onCreate inflates dialog_add_beacon and fills in the title and
 * both button labels from the constructor. The caller reads the trimmed input with getEtContent,
 * reports a problem with setErrorInfo, or empties the field with clearContent. The view fields are
 * set only in onCreate, so before the first show these three methods do nothing, and getEtContent
 * returns an empty string.
 */
package com.welrolio.cloud.main.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolio.cloud.R;

/**
 * Asks for a device's SN. The buttons run the listeners given; the dialog stays open until a
 * listener dismisses it, and can show an error under the input.
 */
public class AddBeaconDialog extends Dialog {
    private final String title;
    private final String cancelText;
    private final String okText;
    private final View.OnClickListener cancelListener;
    private final View.OnClickListener okListener;
    private EditText etContent;
    private TextView tvError;

    public AddBeaconDialog(Context context, int theme, String title, String cancelText, String okText,
                           View.OnClickListener cancelListener, View.OnClickListener okListener) {
        super(context, theme);
        this.title = title;
        this.cancelText = cancelText;
        this.okText = okText;
        this.cancelListener = cancelListener;
        this.okListener = okListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_beacon);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        etContent = (EditText) findViewById(R.id.et_content);
        tvError = (TextView) findViewById(R.id.tv_error);
        Button cancel = (Button) findViewById(R.id.dialog_btn_left);
        Button ok = (Button) findViewById(R.id.dialog_btn_right);
        cancel.setText(cancelText);
        ok.setText(okText);
        // Attaches the caller's listeners as they are, so a null listener leaves that button with
        // no click action.
        cancel.setOnClickListener(cancelListener);
        ok.setOnClickListener(okListener);
    }

    public String getEtContent() {
        // Drops leading and trailing whitespace, so input of only spaces reads as an empty string.
        return etContent == null ? "" : etContent.getText().toString().trim();
    }

    public void clearContent() {
        if (etContent != null) {
            etContent.setText(null);
        }
    }

    public void setErrorInfo(String error) {
        if (tvError != null) {
            tvError.setText(error);
            // Hides the error line when the error is null or empty, so setErrorInfo(null) clears
            // an earlier message.
            tvError.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
        }
    }
}
