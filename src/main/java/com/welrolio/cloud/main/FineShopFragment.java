/*
 * Every path to a page goes through onViewCreated: it wires the page client, the retry tap and the
 * bridge handlers, then calls loadShop. loadShop either fetches a token for a member or clears it,
 * and then loadUrl. shopToken is the state shared by the token fetch, the getShopToken reply and
 * the intents for pushed pages. loadFailed is shared between the page callbacks, so the error
 * panel reflects the latest load only. Login results, retries and the first load all rerun
 * loadShop. onDestroyView unregisters the handlers before destroying the web view.
 */
package com.welrolio.cloud.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.jsbridge.BridgeHandler;
import com.welrolio.cloud.jsbridge.BridgeWebView;
import com.welrolio.cloud.jsbridge.BridgeWebViewClient;
import com.welrolio.cloud.jsbridge.CallBackFunction;
import com.welrolio.cloud.jsbridge.ShopActivity;
import com.welrolio.cloud.main.fineentity.StartShop;
import com.welrolio.cloud.utils.BridgeRegistHandler;
import com.welrolio.cloud.utils.ConstantValues;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The shop tab of the main screen: the shop page in a bridge web view. A logged-in member's shop
 * token is fetched first and handed to the page; pages the shop pushes open in ShopActivity. When
 * the page fails to load, ll_load_error is shown and a tap on it loads again.
 */
public class FineShopFragment extends BaseFragment {
    /**
     * Used both for the login that registHandler starts and for matching that result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_LOGIN = 1001;

    /**
     * Both views must be set before onViewCreated, which dereferences them without a null check.
     */
    BridgeWebView mWebView;
    LinearLayout llLoadError;

    private BridgeRegistHandler registHandler;
    /**
     * Null for a guest, for a failed request or for a response without a body; otherwise it is the
     * latest token from startShop.
     */
    private String shopToken;
    /**
     * True only when an error arrived since the latest page start.
     */
    private boolean loadFailed;

    public static FineShopFragment newInstance(int index) {
        FineShopFragment fragment = new FineShopFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_fine_shop;
    }

    @Override
    public String getFragmentName() {
        return "FineShopFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView, getActivity()) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Resetting here lets a later successful reload hide the panel when it finishes.
                loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (llLoadError != null) {
                    // The finish callback may follow an error, so the flag keeps the panel shown
                    // in that case instead of hiding it.
                    llLoadError.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
                if (llLoadError != null) {
                    llLoadError.setVisibility(View.VISIBLE);
                }
            }
        });
        llLoadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying goes through loadShop, not a bare reload, so a member's token is
                // fetched again first.
                llLoadError.setVisibility(View.GONE);
                loadShop();
            }
        });

        // Registers the shared bridge handlers on this web view; login requests they start report
        // back to this fragment with REQUEST_CODE_LOGIN.
        registHandler = new BridgeRegistHandler(null);
        registHandler.registHandler(mWebView, getActivity(), REQUEST_CODE_LOGIN, null, null);
        registHandler.registFragmentLogin(this, REQUEST_CODE_LOGIN);
        mWebView.registerHandler("getShopToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies "token,userId" when a token is held, for example "abc,42". Without a
                // token it replies "noLogin" when user info is present, and an empty string when
                // it is null.
                if (!TextUtils.isEmpty(shopToken)) {
                    function.onCallBack(shopToken + "," + mSession.getUserId());
                } else {
                    function.onCallBack(mSession.getUserInfo() == null ? "" : "noLogin");
                }
            }
        });
        mWebView.registerHandler("isFromTab", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with the tab origin constant for every call, whatever data the page
                // sends.
                function.onCallBack(ShopActivity.FROM_TYPE_TAB);
            }
        });
        mWebView.registerHandler("pushSubViewController", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty data or a fragment no longer attached to an activity opens nothing.
                // Otherwise ShopActivity gets the tab origin, the current token (null for a guest)
                // and the resolved URL.
                if (!TextUtils.isEmpty(data) && getActivity() != null) {
                    startActivity(new Intent(getActivity(), ShopActivity.class)
                            .putExtra("from_type", ShopActivity.FROM_TYPE_TAB)
                            .putExtra("shopToken", shopToken)
                            .putExtra("URL", toShopUrl(data)));
                }
            }
        });
        // The first load; later loads come only from the retry tap or a successful login.
        loadShop();
    }

    /**
     * Absolute http or https paths pass through unchanged. Any other path is appended directly to
     * the shop base after one leading "./" is dropped, with no separator added; for example
     * "./goods/1" becomes the base followed by "goods/1". The path must be non-null, which the
     * caller ensures by rejecting empty data.
     */
    private static String toShopUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return ConstantValues.getShopUrl() + (path.startsWith("./") ? path.substring(2) : path);
    }

    /**
     * A logged-in member gets a shop token before the page loads; without one, or when the token
     * request fails, the page loads as a guest.
     */
    private void loadShop() {
        // Both the login flag and the user info are required, because the request needs the user's
        // id.
        if (mSession.isLogin() && mSession.getUserInfo() != null) {
            HttpFactory.getInstance().startShop(mSession.getUserInfo().getId()).enqueue(new Callback<StartShop>() {
                @Override
                public void onResponse(Call<StartShop> call, Response<StartShop> response) {
                    StartShop body = response.body();
                    // A null body gives a null token, so the page still loads, as a guest.
                    shopToken = body == null ? null : body.getToken();
                    // onDestroyView nulls registHandler, so a response that arrives after the view
                    // is gone skips this step.
                    if (registHandler != null) {
                        registHandler.setShopToken(shopToken);
                    }
                    // Loading only after the token is stored lets the page's getShopToken call see
                    // it.
                    loadUrl();
                }

                @Override
                public void onFailure(Call<StartShop> call, Throwable t) {
                    shopToken = null;
                    loadUrl();
                }
            }, true);
        } else {
            shopToken = null;
            loadUrl();
        }
    }

    private void loadUrl() {
        if (mWebView != null) {
            // Always loads the shop base URL; pushed sub-pages open in ShopActivity rather than
            // here.
            mWebView.loadUrl(ConstantValues.getShopUrl());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (registHandler != null) {
            // Runs on every resume while the handlers are registered.
            registHandler.checkRequestPayment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login reloads, which fetches a token for the new member.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            loadShop();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first and nulling the field makes late token responses skip registHandler.
        if (registHandler != null) {
            registHandler.unRegistHandler();
            registHandler = null;
        }
        if (mWebView != null) {
            // The web view is detached from its parent, stopped and destroyed before the base
            // class tears the view down.
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
