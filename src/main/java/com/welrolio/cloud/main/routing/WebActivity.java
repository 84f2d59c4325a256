/*
 * Shows one web page in a Tencent WebView, with a progress bar, a title and an error view.
 * onCreate reads the title and the url from the Intent, sets up the view and its two clients, then
 * either loads the url or shows an empty-address error. loadFailed follows each load:
 * onPageStarted clears it, onReceivedError sets it, and onPageFinished copies the page title only
 * when there was no error and no title was passed in.
 */
package com.welrolio.cloud.main.routing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.lashou.utils.ShowMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

/**
 * A plain web page: loads "banner_url" (or, without one, "redirect") and shows "title", or the
 * page's own title when none is given. Back walks the page history before closing.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private ProgressBar progressBar;
    private TextView tvTitle;
    private TextView tvError;
    private String title;
    private String url;
    private boolean loadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_horizontal);
        tvTitle = (TextView) findViewById(R.id.tv_titile);
        tvError = (TextView) findViewById(R.id.tv_web_error);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvError.setOnClickListener(this);

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("banner_url");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("redirect");
        }
        // A null title shows as empty text; onPageFinished fills it from the page later if title
        // stays empty.
        tvTitle.setText(title);

        // Enables JavaScript and DOM storage for pages that need scripts and local storage; the
        // wide viewport with overview mode scales the page to the screen width.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown again below it, so a reload or a new navigation brings
                // the bar back.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https itself. This url parameter
                // shadows the activity's url field, which keeps the first address.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Other schemes (tel:, mailto:...) go to the app that handles them.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No installed app handles the scheme; catching the exception shows a toast
                    // instead of crashing.
                    ShowMessage.showToast(mContext, "无法打开此链接");
                }
                // Returns true in both branches, so the WebView never tries to load a non-http
                // scheme itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset for each load, so an earlier error does not block the title of a later
                // successful page.
                loadFailed = false;
                tvError.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Also hidden here, as well as in onProgressChanged, in case progress never
                // reports 100.
                progressBar.setVisibility(View.GONE);
                // Skipped after an error, so the header does not take the error page's title.
                if (!loadFailed && TextUtils.isEmpty(title)) {
                    tvTitle.setText(view.getTitle());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Marks the load as failed so the title is kept; onPageStarted of the next load
                // clears it.
                loadFailed = true;
                tvError.setText("页面加载失败: " + description + "\n点击重新加载");
                tvError.setVisibility(View.VISIBLE);
            }
        });
        // With no address the page stays blank and the error text explains why; tapping it does
        // nothing because onClick checks url.
        if (TextUtils.isEmpty(url)) {
            tvError.setText("页面地址为空");
            tvError.setVisibility(View.VISIBLE);
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_web_error:
                if (!TextUtils.isEmpty(url)) {
                    // reload repeats the WebView's current page, which after navigation may differ
                    // from the url field.
                    mWebView.reload();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited in this view before leaving the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        // The view is detached from its parent first, then stopped and destroyed before the
        // activity's own teardown; nothing may call it after destroy.
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroy();
    }
}
