package com.welrolio.cloud.main.routing;

import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.Week.WeexPublicActivity;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.jsbridge.ShopActivity;
import com.welrolio.cloud.main.CustomActivity;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.ReportActivity;
import com.welrolio.cloud.main.AboutAccout.OrderDetailActivity;
import com.welrolio.cloud.main.AboutAccout.OrderListActivity;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.nowentitys.SharedInfo;
import com.welrolio.cloud.main.scene.SceneDetailActivity;
import com.welrolio.cloud.main.scenes.RTMapActivity;
import com.welrolio.cloud.main.search.InDoorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Routes from push messages and pages, the web screens, share and report, and CustomActivity,
 * against the backend stand-in, whose pages the web screens load.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest extends StandInTest {

    private String page(String name) {
        return server.baseUrl() + "pages/" + name;
    }

    /** A push message with a link, as the home receives it; returns the screen that it started. */
    private Intent pushed(String route, String options) {
        // The options text is spliced into the JSON unchanged, so callers must pass valid JSON;
        // for route weex the extra reads {"link":{"route":"weex","options":{"urlString":...}}}.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("custom", "{\"link\":{\"route\":\"" + route + "\",\"options\":" + options + "}}");
        // The home reads the extra while it is set up, and the first activity it records starting
        // is the route's screen, or null if it started none.
        return shadowOf(Robolectric.buildActivity(MainActivity.class, home).setup().get()).getNextStartedActivity();
    }

    /** A push message whose route asks the stand-in first; returns the screen that its reply opened. */
    private Intent pushedAfterReply(Class<? extends Activity> type, String route, String options) throws Exception {
        Intent started = pushed(route, options);
        return started != null && type.getName().equals(started.getComponent().getClassName())
                ? started : Members.awaitStarted(type);
    }

    /** The page's side of the bridge: posts a message to the web view's native side. */
    private static void pageSends(WebView view, String message) throws Exception {
        Object nativeSide = shadowOf(view).getJavascriptInterface("WebViewJavascriptBridgeNative");
        // The interface object is reached by reflection, and setAccessible lets the call through
        // even when its class is not public.
        Method post = nativeSide.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(nativeSide, message);
        // Idling runs the work the bridge posts to the main thread, so its effects are in place
        // when the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page in BridgeWebActivity asks the bridge to push the route; returns the screen that it started. */
    private Intent fromPage(String route, String options) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BridgeWebActivity.class).putExtra("banner_url", page("home.html"));
        BridgeWebActivity web = Robolectric.buildActivity(BridgeWebActivity.class, intent).setup().get();
        // The bridge message names the push handler and carries the route under the router key,
        // with the options as its data.
        pageSends((WebView) web.findViewById(R.id.banner_web),
                "{\"handlerName\":\"push\",\"data\":{\"router\":\"" + route + "\",\"options\":" + options + "}}");
        return shadowOf(web).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the target first makes a wrong route fail on the class name instead of building
        // the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A content page (ContentBlockWebActivity, opened from a page) whose share info names the picture. */
    private ContentBlockWebActivity contentPage(String reportTargetId) throws Exception {
        // The share and report info travel as JSON strings inside a JSON string value, so their
        // quotes are escaped twice: the Java literal \\\" becomes \" in the message, which the
        // page's JSON reads as a plain quote.
        String shared = "{\\\"title\\\":\\\"春日游园\\\",\\\"desc\\\":\\\"花开正好\\\",\\\"thumbnail\\\":\\\"" + page("spring.png")
                + "\\\",\\\"sharedUrl\\\":\\\"" + page("spring.html") + "\\\"}";
        String report = "{\\\"reportType\\\":\\\"content\\\",\\\"reportTargetId\\\":\\\"" + reportTargetId + "\\\"}";
        Intent intent = fromPage("H5", "{\"urlString\":\"" + page("spring.html") + "\",\"contentBlockType\":\"article\","
                + "\"sharedInfo\":\"" + shared + "\",\"reportInfo\":\"" + report + "\"}");
        return open(ContentBlockWebActivity.class, intent);
    }

    /** Opens the share board from the page's share button and taps the target at the position. */
    public static PopupWindow shareTo(Activity page, int position) {
        page.findViewById(R.id.iv_right).performClick();
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        // Moving the clock on by a second lets the board finish what it posted before a target is
        // tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridView grid = (GridView) board.getContentView().findViewById(R.id.share_viewboard);
        // The grid's click listener gets a view the adapter built for that position, as a real tap
        // would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return board;
    }

    @Test
    public void eachRouteOpensItsScreenWithItsExtras() throws Exception {
        Intent h5 = pushed("H5", "{\"urlString\":\"" + page("news.html") + "\",\"shareInfo\":{\"title\":\"新闻\"},"
                + "\"reportInfo\":{\"reportType\":\"content\",\"reportTargetId\":\"c9\"}}");
        BridgeWebActivity web = open(BridgeWebActivity.class, h5);
        assertEquals(page("news.html"), shadowOf((WebView) web.findViewById(R.id.banner_web)).getLastLoadedUrl());
        // The shareInfo carries only a title, so the shared URL handed on is the page's own
        // urlString.
        assertEquals(page("news.html"), ((SharedInfo) h5.getParcelableExtra("shared_info")).getSharedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_right).getVisibility());

        // From a page, an H5 route with a contentBlockType opens ContentBlockWebActivity, and
        // naviTitle arrives as the title extra.
        Intent article = fromPage("H5", "{\"urlString\":\"" + page("a.html") + "\",\"contentBlockType\":\"gallery\",\"naviTitle\":\"图集\"}");
        ContentBlockWebActivity gallery = open(ContentBlockWebActivity.class, article);
        assertEquals("gallery", gallery.getIntent().getStringExtra("contentBlockType"));
        assertEquals("no share info, no share", View.GONE, gallery.findViewById(R.id.iv_right).getVisibility());
        assertEquals("图集", article.getStringExtra("title"));

        WeexPublicActivity weex = open(WeexPublicActivity.class, pushed("weex", "{\"urlString\":\"" + page("w.js") + "\"}"));
        // The weex screen shows its error view for this page.
        assertEquals(View.VISIBLE, weex.findViewById(R.id.tv_weex_error).getVisibility());

        Intent mall = pushed("LSMall", "{\"urlString\":\"" + page("mall.html") + "\"}");
        ShopActivity shop = open(ShopActivity.class, mall);
        assertEquals("2", mall.getStringExtra("from_type"));
        assertEquals(page("mall.html"), shadowOf((WebView) shop.findViewById(R.id.bwv)).getLastLoadedUrl());

        assertEquals("B1", open(InDoorActivity.class, pushed("LSIndoor", "{\"urlString\":\"B1\"}")).getIntent().getStringExtra("urlString"));
        assertEquals("室内地图", open(RTMapActivity.class, pushed("LSRtMapIndoor", "{}")).getIntent().getStringExtra("title"));
        assertEquals("s1", open(SceneDetailActivity.class, pushed("LSSceneAccountHomePage", "{\"sceneAccountId\":\"s1\"}")).getIntent().getStringExtra("sceneId"));

        Intent orders = fromPage("orderList", "{\"defaultIndex\":\"2\"}");
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("orderType", -1));
        // A defaultIndex that is not a number falls back to order type 0.
        assertEquals(0, fromPage("orderList", "{\"defaultIndex\":\"abc\"}").getIntExtra("orderType", -1));
        Intent order = fromPage("orderDetails", "{\"orderId\":\"o7\"}");
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o7", order.getStringExtra("order_id"));

        // The dial route turns the number into a tel URI: the dash is dropped, the extension mark
        // becomes a comma pause and a trailing # is added, encoded as %23, giving
        // tel:0108888,123%23.
        Intent dial = pushed("singleNoCall", "{\"urlString\":\"010-8888转123\"}");
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:0108888,123%23", dial.getDataString());
    }

    @Test
    public void mallAndScoreRoutesOfAMemberOpenWhatTheStandInAnswers() throws Exception {
        Members.signUp(server, "13712000090", "路由", "abc123");
        Intent mall = pushedAfterReply(ShopActivity.class, "LSMall", "{\"urlString\":\"" + page("mall.html") + "\"}");
        assertEquals(Session.get().getUserId(), mall.getStringExtra("userId"));
        assertTrue(mall.getStringExtra("shopToken").length() > 0);

        Intent score = pushedAfterReply(WebActivity.class, "LSScore", "{\"urlString\":\"" + page("gift.html") + "\"}");
        assertEquals(page("gift.html"), score.getStringExtra("redirect"));
        assertTrue(score.getStringExtra("banner_url").startsWith(page("creditshop.html")));
    }

    @Test
    public void webScreensLoadTheirPageShowTheTitleAndWalkBack() throws Exception {
        Intent score = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("redirect", page("score.html"));
        WebActivity plain = open(WebActivity.class, score.putExtra("title", "积分商城"));
        ShadowWebView view = shadowOf((WebView) plain.findViewById(R.id.web_view));
        assertEquals(page("score.html"), view.getLastLoadedUrl());
        assertEquals("积分商城", ((TextView) plain.findViewById(R.id.tv_titile)).getText().toString());
        // With history to go back to, the back button steps back once and the screen stays open;
        // without it, the screen finishes.
        view.setCanGoBack(true);
        plain.findViewById(R.id.iv_back).performClick();
        assertEquals(1, view.getGoBackInvocations());
        assertFalse(plain.isFinishing());
        view.setCanGoBack(false);
        plain.findViewById(R.id.iv_back).performClick();
        assertTrue(plain.isFinishing());

        BridgeWebActivity bridge = open(BridgeWebActivity.class, fromPage("H5", "{\"urlString\":\"" + page("b.html") + "\",\"naviTitle\":\"活动\"}"));
        assertEquals(page("b.html"), shadowOf((WebView) bridge.findViewById(R.id.banner_web)).getLastLoadedUrl());
        assertEquals("活动", ((TextView) bridge.findViewById(R.id.tv_titile)).getText().toString());
        bridge.onBackPressed();
        assertTrue(bridge.isFinishing());

        // Marks external storage as mounted so the picture save below has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentBlockWebActivity content = contentPage("c1");
        WebView contentView = (WebView) content.findViewById(R.id.bridge_web_view);
        assertEquals(page("spring.html"), shadowOf(contentView).getLastLoadedUrl());
        // The long press is made to hit the picture, so the dialog offers to save it, and its
        // right button confirms.
        shadowOf(contentView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, page("spring.png")));
        shadowOf(contentView).getOnLongClickListener().onLongClick(contentView);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        // The saved picture lands in a welrolio folder under the public Pictures directory, and
        // the wait ends when that folder holds one file.
        final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "welrolio");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved.list() != null && saved.list().length == 1;
            }
        });
        File png = saved.listFiles()[0];
        assertTrue(png.getName().endsWith(".png"));
        byte[] bytes = Files.readAllBytes(png.toPath());
        // Bytes 1 to 3 of a PNG file's signature spell PNG, so this checks that the saved file is
        // a PNG.
        assertEquals("PNG", new String(Arrays.copyOfRange(bytes, 1, 4), "US-ASCII"));
    }

    @Test
    public void shareFromAContentPageHandsTheLinkToTheShareIntent() throws Exception {
        // Installing a package under this name makes the share target at position 0 count as
        // installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ContentBlockWebActivity content = contentPage("c2");
        final PopupWindow board = shareTo(content, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "分享成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
        assertFalse(board.isShowing());
        Intent sent = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text joins the share info's title, description and URL with newlines.
        assertEquals("春日游园\n花开正好\n" + page("spring.html"), sent.getStringExtra(Intent.EXTRA_TEXT));

        // The clock moves on a second between shares, so the previous board's posted work runs
        // first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shareTo(content, 2);
        // The client for position 2 is not installed, so the board only shows a toast.
        assertEquals("您还没有安装微博客户端", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shareTo(content, 4);
        // Position 4 with no member signed in asks for login by starting FastLoginActivity for a
        // result.
        assertEquals(FastLoginActivity.class.getName(), shadowOf(content).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void reportFromTheShareBoardSendsThePickedReason() throws Exception {
        Members.signUp(server, "13712000041", "举报人", "abc123");
        ContentBlockWebActivity content = contentPage("c3");
        shareTo(content, 4);
        // With a member signed in, position 4 opens the report screen for a result instead.
        final ReportActivity report = open(ReportActivity.class, shadowOf(content).getNextStartedActivityForResult().intent);
        final ListView reasons = (ListView) report.findViewById(R.id.report_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reasons.getAdapter() != null;
            }
        });
        assertEquals(6, reasons.getAdapter().getCount());
        View send = report.findViewById(R.id.report_button);
        assertFalse(send.isEnabled());
        shadowOf(reasons).performItemClick(0);
        // Reasons are single choice, and a second tap on a row clears it: 0 then 2 picks 2,
        // tapping 2 again leaves none and the send button off, and a third tap picks 2 again.
        shadowOf(reasons).performItemClick(2);
        shadowOf(reasons).performItemClick(2);
        assertFalse(send.isEnabled());
        shadowOf(reasons).performItemClick(2);
        assertTrue(send.isEnabled());
        send.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return report.isFinishing();
            }
        });
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("content c3: 广告骚扰"), server.reports(Session.get().getUserId()));
    }

    @Test
    public void customActivityLoadsItsPageAnswersTheBridgeAndFollowsNewLinks() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomActivity.class);
        ActivityController<CustomActivity> controller = Robolectric.buildActivity(CustomActivity.class, start).setup();
        CustomActivity custom = controller.get();
        // webView1 is a container whose first child is the WebView.
        WebView view = (WebView) ((ViewGroup) custom.findViewById(R.id.webView1)).getChildAt(0);
        ShadowWebView shadow = shadowOf(view);
        assertTrue(shadow.getLastLoadedUrl().contains("articleShow"));
        // The shadow web view loads nothing, so the test signals the finished page itself before
        // the bridge is used.
        shadow.getWebViewClient().onPageFinished(view, shadow.getLastLoadedUrl());
        pageSends(view, "{\"handlerName\":\"setTitle\",\"data\":{\"nickname\":\"园主\"},\"callbackId\":\"cb_1\"}");
        // The reply is evaluated as JavaScript, carrying the message's callbackId as responseId
        // and an escaped complete flag set to true.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\"responseId\":\"cb_1\""));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("complete\\\":true"));

        // A new VIEW intent makes the running screen load its URI in the same web view.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page("next.html"))));
        assertEquals(page("next.html"), shadow.getLastLoadedUrl());
        shadow.setCanGoBack(true);
        // The back key steps back in the web view's history when it can, leaving the screen open.
        custom.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(custom.isFinishing());
    }
}
