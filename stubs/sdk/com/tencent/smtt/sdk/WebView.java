/*
 * Stand-in for the web view engine SDK's WebView, which no registry serves: it is Android's own
 * WebView, so pages load in the system engine, and its settings come back as this package's
 * WebSettings.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    private WebSettings settings;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WebSettings getSettings() {
        // The system WebView may ask for its settings while its constructor still runs, before
        // this class's fields are set, so the wrapper is made on first use.
        if (settings == null) {
            settings = new WebSettings(super.getSettings());
        }
        return settings;
    }
}
