/*
 * Shows the current base URL for editing. On confirm, it adds a trailing "/" if missing and passes
 * the URL with the session guid to ConstantValues.changeEnvironment. If that throws
 * IllegalArgumentException, the previous URL is reapplied, a toast shows the rejected address, and
 * the screen stays open; otherwise it toasts the new address and closes.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.utils.ConstantValues;

/**
 * Debug screen: points the app's requests at the server whose address is typed in.
 */
public class HttpUrlSetActivity extends BaseActivity implements View.OnClickListener {

    private EditText etUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_http_url_set);
        etUrl = (EditText) findViewById(R.id.et_url);
        etUrl.setText(ConstantValues.getBaseUrl());
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String url = etUrl.getText().toString().trim();
        // Only a missing slash is added: "host/api" becomes "host/api/", while "host/api/" stays
        // as it is.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // Read before the switch so that a rejected address can be rolled back to this one.
        String previous = ConstantValues.getBaseUrl();
        try {
            ConstantValues.changeEnvironment(url, Session.get().getGuid());
        } catch (IllegalArgumentException e) {
            ConstantValues.changeEnvironment(previous, Session.get().getGuid());
            ShowMessage.showToast(this, "地址无效: " + url);
            return;
        }
        ShowMessage.showToast(this, "已切换到 " + url);
        finish();
    }
}
