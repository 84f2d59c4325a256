/*
 * Plays the shop web page's side of the JavaScript bridge in a BridgeWebView under Robolectric.
 * fineTab opens the Fine tab and fakes the page-load callbacks, send posts a bridge message to the
 * native interface by reflection, and answer reads the reply the app evaluates back into the page.
 * The tests cover the shop token for a known member and for one the server doesn't know, pushing a
 * sub page into ShopActivity, the load-error view and its reload, and the happy local list with
 * its offer links.
 */
package com.welrolio.cloud.main;

import static com.welrolio.cloud.Members.awaitStarted;
import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.HttpFactoryTest;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.jsbridge.BridgeWebView;
import com.welrolio.cloud.jsbridge.ShopActivity;
import com.welrolio.cloud.main.fineentity.StartShop;
import com.welrolio.cloud.main.happylocal.HappyLocalActivity;
import com.welrolio.cloud.main.routing.WebActivity;
import com.welrolio.cloud.utils.ConstantValues;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import retrofit2.Response;
import stub.server.BackendServer;

/**
 * The Fine tab's shop page and the happy local list, against the backend stand-in. The test plays
 * the shop page's part: it sends the bridge's own messages and reads what the app answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FineTabTest extends StandInTest {

    /** Opens the home's Fine tab; returns its web view once the shop page was asked for and has loaded. */
    private static BridgeWebView fineTab() throws Exception {
        // A fresh MainActivity is built through its whole lifecycle; tapping tv3 and idling the
        // looper runs the tab switch and the load it starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final BridgeWebView web = (BridgeWebView) main.findViewById(R.id.bwv);
        // The shop URL is loaded only after the tab's own work, so the test waits for any loaded
        // URL before checking it is the shop URL.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        assertEquals(ConstantValues.getShopUrl(), shadowOf(web).getLastLoadedUrl());
        // Robolectric's web view doesn't run a page, so the client's onPageStarted and
        // onPageFinished are called directly to trigger what the app does on a loaded page.
        shadowOf(web).getWebViewClient().onPageStarted(web, ConstantValues.getShopUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, ConstantValues.getShopUrl());
        return web;
    }

    /** Posts the page's bridge message {handlerName, data, callbackId} to the app. */
    private static void send(BridgeWebView web, String handler, String data) throws Exception {
        // The native side is looked up under the name the app registers it with, and postMessage
        // is taken from its runtime class; setAccessible lets the call through even if that class
        // is not public.
        Object nativeSide = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method post = nativeSide.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // The callbackId is built from the handler name so answer can match the reply; a null data
        // leaves the key out, since JSONObject.put removes a key given null.
        post.invoke(nativeSide, new JSONObject().put("handlerName", handler).put("data", data)
                .put("callbackId", "cb_" + handler).toString());
        // Idling runs the handler and any reply it posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app answers the page's call of the handler. */
    private static String answer(BridgeWebView web, String handler) throws Exception {
        send(web, handler, null);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The reply is in the last evaluated script; the JSON between its first '(' and last ')'
        // is the message, so a script f({...}) yields {...}.
        JSONObject reply = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        // The responseId must echo the callbackId that was sent, which ties the reply to this
        // call.
        assertEquals("cb_" + handler, reply.getString("responseId"));
        return reply.getString("responseData");
    }

    @Test
    public void fineTabLoadsTheShopWithTheMembersTokenAndAnswersThePage() throws Exception {
        Members.signUp(server, "13710000011", "悦享", "abc123");
        String id = Session.get().getUserId();
        BridgeWebView web = fineTab();
        // The expected token is fetched separately, through the server's startShop for the same
        // member id.
        String token = ((StartShop) ((Response<?>) HttpFactoryTest.await(HttpFactory.getInstance().startShop(id))).body()).getToken();
        // The page gets the token and the member id joined by a comma.
        assertEquals(token + "," + id, answer(web, "getShopToken"));
        assertEquals(ShopActivity.FROM_TYPE_TAB, answer(web, "isFromTab"));

        send(web, "pushSubViewController", "tmpl/product_detail.html?goods_id=1");
        Intent pushed = awaitStarted(ShopActivity.class);
        assertEquals(token, pushed.getStringExtra("shopToken"));
        // The pushed path is appended to the shop URL, and the ShopActivity it starts carries the
        // same token.
        assertEquals(ConstantValues.getShopUrl() + "tmpl/product_detail.html?goods_id=1", pushed.getStringExtra("URL"));
    }

    @Test
    public void aMemberWithoutAShopTokenGetsNoLoginAndALoadErrorLoadsAgainOnATap() throws Exception {
        Members.signUp(server, "13710000012", "悦享二", "abc123");
        // The member signed up above stays logged in on the device, but the restarted server has
        // no record of that member.
        server.stop();
        // A new stand-in knows no member, so it gives the one on this device no shop token.
        server = BackendServer.start(0);
        // ConstantValues is repointed at the new server's base URL, so the tab's requests reach
        // it.
        ConstantValues.changeEnvironment(server.baseUrl(), null);
        final BridgeWebView web = fineTab();
        // noLogin is what the page receives when no token can be had.
        assertEquals("noLogin", answer(web, "getShopToken"));

        View error = ((View) web.getParent()).findViewById(R.id.ll_load_error);
        // An error callback for the shop URL must make the load-error view visible.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", ConstantValues.getShopUrl());
        assertEquals(View.VISIBLE, error.getVisibility());
        // Makes later loads on this web view run the client's started and finished callbacks, so
        // the reload the tap starts goes through the app's page-finished path.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page loaded again: the app gave it the bridge's page side.
                return shadowOf(web).getLastEvaluatedJavascript().contains("WebViewJavascriptBridgeReady");
            }
        });
    }

    @Test
    public void happyLocalListsTheOffersOfTheFinePageAndATapOpensOnesLink() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // FineFragment is hosted in a bare FragmentActivity, outside MainActivity, and commitNow
        // attaches it at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FineFragment.newInstance(2)).commitNow();
        // Attaching the fragment shows a dialog, and its left button is tapped to go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The local list view appears only after the fine page's data has arrived.
                return host.findViewById(R.id.local_list) != null;
            }
        });
        String fine = texts(host.findViewById(R.id.fine_content).getRootView());
        assertTrue(fine, fine.contains("23°\n上海 晴\n空气良\n") && fine.contains("开心本地\n"));
        // The Fine page lists two offers, while the full list screen opened below shows at least
        // three.
        assertEquals(2, ((ListView) host.findViewById(R.id.local_list)).getAdapter().getCount());

        host.findViewById(R.id.item_title).performClick();
        HappyLocalActivity local = Robolectric.buildActivity(HappyLocalActivity.class, awaitStarted(HappyLocalActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String listed = texts(local.getWindow().getDecorView());
        assertTrue(listed, listed.startsWith("开心本地\n咖啡买一送一\n周一至周五 10:00-18:00\n¥18\n亲子乐园半价\n"));
        assertTrue(listed, listed.contains("电影双人套票\n"));
        // Position 1 is the list's second offer, whose link is the local2 page.
        shadowOf((ListView) local.findViewById(R.id.local_list)).performItemClick(1);
        assertEquals(server.baseUrl() + "pages/local2.html", awaitStarted(WebActivity.class).getStringExtra("banner_url"));
    }
}
