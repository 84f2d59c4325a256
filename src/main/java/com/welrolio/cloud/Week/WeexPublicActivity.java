/*
 * onCreate reads the extras, sets the title, builds the initial data once and calls render. render
 * replaces any previous instance and starts an asynchronous render. The renderer's callbacks then
 * place the view, hide the spinner or show an error. A tap on that error calls render again with
 * the same url and data.
 */
package com.welrolio.cloud.Week;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts one Weex page: renders the intent's "url" (with "scanResult", when given, as the page's
 * initial data) and shows the rendered view, or the error the renderer reports, which can be
 * tapped to render again.
 */
public class WeexPublicActivity extends BaseActivity implements View.OnClickListener, IWXRenderListener {
    private FrameLayout container;
    private ProgressBar loading;
    private TextView tvError;
    private WXSDKInstance instance;
    private String url;
    /**
     * JSON text holding scanResult, or null when that extra is missing or empty; it is reused on
     * every retry.
     */
    private String initData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_public);
        container = (FrameLayout) findViewById(R.id.weex_container);
        loading = (ProgressBar) findViewById(R.id.pb_loading);
        tvError = (TextView) findViewById(R.id.tv_weex_error);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvError.setOnClickListener(this);

        url = getIntent().getStringExtra("url");
        // A missing title shows as empty text.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_titile)).setText(TextUtils.isEmpty(title) ? "" : title);
        String scanResult = getIntent().getStringExtra("scanResult");
        if (!TextUtils.isEmpty(scanResult)) {
            JsonObject data = new JsonObject();
            data.addProperty("scanResult", scanResult);
            // Example: the scanResult abc gives {"scanResult":"abc"}; Gson escapes any quotes
            // inside the value.
            initData = data.toString();
        }
        render();
    }

    private void render() {
        // url is set only once, in onCreate, so a retry here shows the same error again.
        if (TextUtils.isEmpty(url)) {
            showError("页面地址为空");
            return;
        }
        // The old instance is destroyed first, so a retry does not leave two renderers writing
        // into container.
        if (instance != null) {
            instance.destroy();
        }
        container.removeAllViews();
        tvError.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        instance = new WXSDKInstance(this);
        instance.registerRenderListener(this);
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        // The call returns at once; the view and the outcome arrive through onViewCreated,
        // onRenderSuccess and onException.
        instance.renderByUrl(getPackageName(), url, options, initData, WXRenderStrategy.APPEND_ASYNC);
    }

    private void showError(String message) {
        loading.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
        // The second line asks the user to tap to reload, which tvError's click handler does.
        tvError.setText(message + "\n点击重新加载");
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // addView throws when the child already has a parent, so the view is detached from any
        // earlier parent first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        // The spinner is hidden only on success or error; until then it stays visible above the
        // container.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // The container keeps any view added before the failure; the error text shows the
        // renderer's code and message.
        showError("页面加载失败(" + errCode + "): " + msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_weex_error:
                // A retry reuses url and initData unchanged.
                render();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The instance is released before the base class runs its own teardown.
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
        super.onDestroy();
    }
}
