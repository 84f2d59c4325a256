/*
 * Wires the page to the activity through two handlers of its own. The rest go through a
 * BridgeRegistHandler, which also receives resume, login result, back and destroy events.
 */
package com.welrolio.cloud.jsbridge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.utils.BridgeRegistHandler;

/**
 * A secondary shop page with its own title bar, such as the receipt records: loads "URL" in a
 * bridge web view and hands the page the "shopToken" and "userId" it was opened with.
 */
public class ShopActivity2 extends BaseActivity {
    private static final int REQUEST_CODE_LOGIN = 1001;

    private BridgeWebView mWebView;
    private BridgeRegistHandler registHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop2);
        final String shopToken = getIntent().getStringExtra("shopToken");
        final String userId = getIntent().getStringExtra("userId");
        TextView tvTitle = (TextView) findViewById(R.id.tv_titile);
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWebView = (BridgeWebView) findViewById(R.id.bwv);
        mWebView.registerHandler("getShopToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The answer is shopToken and userId joined by a comma. For shopToken t1 and no
                // userId it is "t1,", and with no token it is empty whatever the userId.
                function.onCallBack(TextUtils.isEmpty(shopToken) ? "" : shopToken + "," + (userId == null ? "" : userId));
            }
        });
        mWebView.registerHandler("goBack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Finishes without calling the responder, so the page's callback for goBack gets
                // no reply.
                finish();
            }
        });
        registHandler = new BridgeRegistHandler(shopToken);
        registHandler.registHandler(mWebView, this, REQUEST_CODE_LOGIN, tvTitle, findViewById(R.id.tv_right));
        String url = getIntent().getStringExtra("URL");
        // Without a URL extra the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registHandler.checkRequestPayment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the screen started with REQUEST_CODE_LOGIN reloads the
        // page.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            registHandler.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends on what
        // registHandler.goBack does.
        registHandler.goBack();
    }

    @Override
    protected void onDestroy() {
        // Handlers are released first; then the view is detached from its parent and stopped
        // before destroy.
        registHandler.unRegistHandler();
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroy();
    }
}
