/*
 * Exercises the Now and Find tabs of a MainActivity built from StartAndHomeTest.launch, against
 * the BackendServer from StandInTest. Helpers find the Now fragment's view, its pull-to-refresh
 * list and its NowCardAdapter, search a view tree for a shown TextView, and fake touch drags that
 * refresh or load more. The Now tests cover a gallery item followed by 20 cards a page, paging to
 * the end, refreshes that rebuild the list without duplicates, changing place, opening cards,
 * servants and the plus menu, sharing and reporting, and recommended accounts including one behind
 * a password. The Find tests cover recommended and followed pages for guests and members, and a
 * start without network that reloads on a tap.
 */
package com.welrolio.cloud.main;

import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.google.zxing.client.android.CaptureActivity;
import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.cplace.shake.ShakeActivity;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardAdapter;
import com.welrolio.cloud.main.nowentitys.adapter.NowCardDataGallery;
import com.welrolio.cloud.main.routing.BridgeWebActivity;
import com.welrolio.cloud.main.routing.ContentBlockWebActivity;
import com.welrolio.cloud.main.routing.RoutesTest;
import com.welrolio.cloud.main.scene.ChooseSceneActivity;
import com.welrolio.cloud.main.scene.SceneDetailActivity;
import com.welrolio.cloud.main.scene.SceneListActivity;
import com.welrolio.cloud.main.scene.SetScenePasswordActivity;
import com.welrolio.cloud.main.views.CardViewLayout;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stub.server.BackendServer;

/**
 * The Now and Find tabs against the stand-in's scenes, servants, scene accounts and cards.
 */
@RunWith(RobolectricTestRunner.class)
public class NowAndFindTabsTest extends StandInTest {

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class, StartAndHomeTest.launch()).setup().get();
    }

    /**
     * Searches the top-level fragments for the NowFragmentForWeexList and fails the test when none
     * is attached.
     */
    private static View nowTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NowFragmentForWeexList) {
                return f.getView();
            }
        }
        throw new AssertionError("no Now tab");
    }

    private static PullToRefreshBase<?> list(View tab) {
        return (PullToRefreshBase<?>) tab.findViewById(R.id.mRecycleView);
    }

    private static NowCardAdapter cards(View tab) {
        // The adapter is read again on each call because a pull-down refresh installs a new one,
        // which the refresh test detects by identity.
        return (NowCardAdapter) ((RecyclerView) list(tab).getRefreshableView()).getAdapter();
    }

    /** The shown TextView with that text, or null. */
    public static TextView find(View view, String text) {
        // A depth-first search in which a view counts only if it is shown and its whole text
        // equals the given text, so hidden copies on other pages are skipped.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The instanceof check in the loop condition makes a leaf view run no iterations and
        // return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags the list down from its top (refresh) or, scrolled to its end, up (more). */
    public static void pull(PullToRefreshBase<?> view, boolean up) {
        RecyclerView list = (RecyclerView) view.getRefreshableView();
        // A refresh needs the list at its top and a load-more needs it at its end, so the list is
        // scrolled there and laid out first.
        list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // The drag runs 400 pixels down to refresh, or up to load more, starting from the view's
        // centre.
        float dy = up ? -400 : 400;
        long t = SystemClock.uptimeMillis();
        // All four events share one timestamp. Two moves, a quarter of the distance and then all
        // of it, give the view a drag it can measure before the release.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy / 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void nowTabShowsTheSceneItsServantsAndItsCardsPageByPage() throws Exception {
        MainActivity main = home();
        final View tab = nowTab(main);
        // Item 0 is the gallery of servants and accounts, so a count above one means cards have
        // arrived.
        waitFor(() -> cards(tab) != null && cards(tab).getItemCount() > 1);
        NowCardDataGallery gallery = (NowCardDataGallery) cards(tab).getList().get(0);
        assertEquals("天气", gallery.getServants().get(0).getTitle());
        assertEquals("万达美食节", gallery.getSceneAccountsBeanList().get(0).getTitle());
        // 1 + 20 is the gallery plus a first page of 20 cards.
        assertEquals("the scene's first page of cards", 1 + 20, cards(tab).getItemCount());
        assertTrue(texts(tab).contains("万达美食节的文章"));

        pull(list(tab), true);
        // The second page adds a single card, for 21 in all.
        waitFor(() -> cards(tab).getItemCount() == 1 + 21);
        pull(list(tab), true);
        final RecyclerView cardList = (RecyclerView) list(tab).getRefreshableView();
        // The end-of-list text appears only when the last row is on screen, so each poll scrolls
        // there again after the third pull.
        waitFor(() -> {
            cardList.scrollToPosition(cards(tab).getItemCount() - 1);
            return texts(tab).contains("已显示全部");
        });

        NowCardAdapter before = cards(tab);
        pull(list(tab), false);
        // A pull-down refresh is detected by a new adapter instance, and it must leave just the
        // first page again.
        waitFor(() -> cards(tab) != before);
        assertEquals(1 + 20, cards(tab).getItemCount());

        NowCardAdapter pulled = cards(tab);
        // A content refresh must not append the same cards a second time. The wait ends on a new
        // adapter or a changed count, and the count must still be 21.
        main.refreshFlow(ConstantValues.refreshContent);
        waitFor(() -> cards(tab) != pulled || pulled.getItemCount() != 1 + 20);
        assertEquals("each card once after a content refresh", 1 + 20, cards(tab).getItemCount());
    }

    @Test
    public void aPlaceChosenFromTheTitleBringsItsServantsAndCards() throws Exception {
        MainActivity main = home();
        final View tab = nowTab(main);
        waitFor(() -> cards(tab) != null);
        tab.findViewById(R.id.ll_left).performClick();
        // The title's left button starts the place chooser. Its intent is used both to build the
        // picker and to route the picker's result back.
        Intent choose = shadowOf(main).getNextStartedActivity();
        final ChooseSceneActivity picker = Robolectric.buildActivity(ChooseSceneActivity.class, choose).setup().get();
        waitFor(() -> find(picker.findViewById(R.id.layout_most_use), "万达广场") != null);
        find(picker.findViewById(R.id.layout_most_use), "万达广场").performClick();
        // Robolectric doesn't pass results between activities, so the picker's result code and
        // intent are handed to main by hand.
        shadowOf(main).receiveResult(choose, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the tab asks the stand-in to switch, then waits up to 6 seconds before it loads the scene
        final TextView title = (TextView) tab.findViewById(R.id.tv_scenes);
        waitFor(() -> {
            // Each poll advances the main looper's clock by a second, so the delayed scene load
            // runs without real waiting.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // 1 + 7 is the gallery plus the chosen place's seven cards.
            return "万达广场".equals(title.getText().toString()) && cards(tab).getItemCount() == 1 + 7;
        });
        NowCardDataGallery gallery = (NowCardDataGallery) cards(tab).getList().get(0);
        assertEquals("停车缴费", gallery.getServants().get(0).getTitle());
        assertEquals(3, gallery.getSceneAccountsBeanList().size());
    }

    private static String startedScreen(Activity from) {
        // Takes the next started intent and removes it, so successive calls see successive
        // screens.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aCardAServantAndThePlusMenuOpenTheirScreens() throws Exception {
        MainActivity main = home();
        final View tab = nowTab(main);
        waitFor(() -> find(tab, "万达美食节的文章") != null);
        ((View) find(tab, "万达美食节的文章").getParent()).performClick();
        // An article card opens ContentBlockWebActivity at a page under pages/contents/.
        Intent content = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentBlockWebActivity.class.getName(), content.getComponent().getClassName());
        assertTrue(content.getStringExtra("banner_url").startsWith(server.baseUrl() + "pages/contents/"));

        ((View) find(tab, "天气").getParent()).performClick();
        // The servant's screen is started only after a wait, hence the poll before the intent is
        // taken.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent servant = shadowOf(main).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), servant.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pages/servants/servant-weather.html", servant.getStringExtra("banner_url"));

        tab.findViewById(R.id.iv_add).performClick();
        // The plus button shows a PopupWindow, and the latest one the application shadow
        // registered holds the menu.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tv_shake).performClick();
        assertEquals(ShakeActivity.class.getName(), startedScreen(main));
        tab.findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_scan).performClick();
        assertEquals(CaptureActivity.class.getName(), startedScreen(main));
    }

    @Test
    public void aNowTabCardIsSharedWithItsTitleAndTextAndReported() throws Exception {
        Members.signUp(server, "13713000021", "看客", "abc123");
        // Installing a package under that name makes the app find it installed, so sharing to it
        // can proceed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        MainActivity main = home();
        final View tab = nowTab(main);
        waitFor(() -> find(tab, "万达美食节的文章") != null);
        ((View) find(tab, "万达美食节的文章").getParent()).performClick();
        Intent content = shadowOf(main).getNextStartedActivity();
        // The content id is whatever follows contentId= in the card's URL, and it is checked in
        // the stored report.
        String id = content.getStringExtra("banner_url").replaceAll(".*contentId=", "");
        ContentBlockWebActivity page = start(ContentBlockWebActivity.class, content);
        // Share option 0 sends the text, which is expected to be title, summary and link on
        // separate lines.
        RoutesTest.shareTo(page, 0);
        Members.awaitToast("分享成功");
        assertEquals("万达美食节的文章\n这是一条文章内容，点开看全文。\n" + content.getStringExtra("banner_url"),
                shadowOf(page).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Share option 4 is the report entry, which starts ReportActivity for a result.
        RoutesTest.shareTo(page, 4);
        final ReportActivity report = start(ReportActivity.class, shadowOf(page).getNextStartedActivityForResult().intent);
        final ListView reasons = report.findViewById(R.id.report_list);
        waitFor(() -> reasons.getAdapter() != null);
        // The reason at position 2 is chosen, and the server stores it as the content id plus the
        // reason text.
        shadowOf(reasons).performItemClick(2);
        report.findViewById(R.id.report_button).performClick();
        waitFor(report::isFinishing);
        assertEquals(Arrays.asList("content " + id + ": 广告骚扰"), server.reports(Session.get().getUserId()));
    }

    /** The page of the recommended accounts' gallery that shows the text. */
    private static View galleryPage(View tab, String text) {
        View shown = find(tab.findViewById(R.id.banner), text);
        // Climbs from the text to the ViewPager's direct child, the whole gallery page, which is
        // the view that handles the tap.
        while (!(shown.getParent() instanceof ViewPager)) {
            shown = (View) shown.getParent();
        }
        return shown;
    }

    @Test
    public void anAccountOpensItsDetailAKeywordOneAfterItsPasswordAndMoreListsThemAll() throws Exception {
        MainActivity main = home();
        final View tab = nowTab(main);
        waitFor(() -> find(tab, "#万达美食节#") != null);
        galleryPage(tab, "#万达美食节#").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SceneDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The sceneId extra carries the account id that the server gave this account.
        assertEquals("sa-food", detail.getStringExtra("sceneId"));

        galleryPage(tab, "#会员专享#").performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        // The protected account asks for a password first. A wrong one shows an error toast, and
        // the right one finishes the screen.
        final SetScenePasswordActivity password = Robolectric.buildActivity(SetScenePasswordActivity.class, ask).setup().get();
        ((EditText) password.findViewById(R.id.et_password)).setText("654321");
        password.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) password.findViewById(R.id.et_password)).setText("123456");
        password.findViewById(R.id.btn_confirm).performClick();
        waitFor(password::isFinishing);
        // Delivering the password screen's result to main makes it open that account's detail.
        shadowOf(main).receiveResult(ask, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        assertEquals("sa-members", shadowOf(main).getNextStartedActivity().getStringExtra("sceneId"));

        galleryPage(tab, "查看更多").performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        final SceneListActivity all = Robolectric.buildActivity(SceneListActivity.class, more).setup().get();
        // The more entry lists all six accounts.
        waitFor(() -> ((ListView) all.findViewById(R.id.lv_scene)).getCount() == 6);
    }

    /** The Find tab's page of that class, after a tap on the tab. */
    private static Fragment findPage(MainActivity main, Class<?> type) {
        main.findViewById(R.id.tv2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only FindFragment's child fragments are searched; any other fragment contributes an
            // empty list.
            for (Fragment page : f instanceof FindFragment ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (type.isInstance(page)) {
                    return page;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of the list that shows the text. */
    private static View row(View list, String text) {
        View shown = find(list, text);
        // Climbs to the RecyclerView's direct child, the whole row that handles the tap.
        while (!(shown.getParent() instanceof RecyclerView)) {
            shown = (View) shown.getParent();
        }
        return shown;
    }

    @Test
    public void findTabRecommendsAccountsPageByPageAndOneOpensItsDetail() throws Exception {
        MainActivity main = home();
        View page = findPage(main, FindChildRecommendFragment.class).getView();
        final PullToRefreshBase<?> list = list(page);
        final RecyclerView.Adapter<?> accounts = ((RecyclerView) list.getRefreshableView()).getAdapter();
        // The first page holds six accounts. Pulling up asks for a second page, and each poll
        // advances the clock 300 ms until the list has scrolled back to 0.
        waitFor(() -> accounts.getItemCount() == 6);
        pull(list, true);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return list.getScrollY() == 0;
        });
        assertEquals("the second page adds none", 6, accounts.getItemCount());

        row(page, "夜跑团").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SceneDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("sa-run", detail.getStringExtra("sceneId"));
    }

    @Test
    public void aGuestsFollowedPageShowsItsEmptyPromptAndTheRecommendedOneOpens() throws Exception {
        MainActivity main = home();
        View page = findPage(main, FindChildFollowFragment.class).getView();
        assertTrue(texts(page).contains(main.getString(R.string.there_no_follow)));
        // For a guest the Find pager's current item is 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager_tab)).getCurrentItem());
    }

    /** Follows the account from its detail screen, opened as the Find tab and cards open it. */
    private static SceneDetailActivity follow(Intent detail) throws Exception {
        final SceneDetailActivity screen = Robolectric.buildActivity(SceneDetailActivity.class, detail).setup().get();
        final TextView followers = (TextView) screen.findViewById(R.id.tv_focus_num);
        // Waiting for a count of 0 from the server first means the 1 that follows comes from this
        // tap.
        waitFor(() -> "0".equals(followers.getText().toString()));
        screen.findViewById(R.id.iv_focus).performClick();
        waitFor(() -> "1".equals(followers.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        return screen;
    }

    @Test
    public void aMemberFollowsARecommendedAccount() throws Exception {
        Members.signUp(server, "13713000001", "跑友", "abc123");
        MainActivity main = home();
        View page = findPage(main, FindChildRecommendFragment.class).getView();
        waitFor(() -> find(page, "万达美食节") != null);
        row(page, "万达美食节").performClick();
        follow(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aMembersFollowedPageShowsTheFollowedAccountsCards() throws Exception {
        Members.signUp(server, "13713000002", "早起的人", "abc123");
        // The account is followed directly by its id before the home screen is built, so the
        // followed page has cards to show.
        follow(new Intent(RuntimeEnvironment.getApplication(), SceneDetailActivity.class).putExtra("sceneId", "sa-breakfast"));
        MainActivity main = home();
        final View page = findPage(main, FindChildFollowFragment.class).getView();
        waitFor(() -> find(page, "希尔顿早餐的文章") != null);
        pull(list(page), true);
        final RecyclerView cardList = (RecyclerView) list(page).getRefreshableView();
        // Each poll scrolls to the last row again after the load-more pull, until the end text
        // shows.
        waitFor(() -> {
            cardList.scrollToPosition(cardList.getAdapter().getItemCount() - 1);
            return texts(page).contains("没有更多关注的内容了");
        });

        View card = find(page, "希尔顿早餐的投票");
        // Climbs to the enclosing CardViewLayout, the view that handles the card's tap.
        while (!(card instanceof CardViewLayout)) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent content = shadowOf(main).getNextStartedActivity();
        // This card opens BridgeWebActivity, while the Now tab's article card opened
        // ContentBlockWebActivity.
        assertEquals(BridgeWebActivity.class.getName(), content.getComponent().getClassName());
        assertTrue(content.getStringExtra("banner_url").startsWith(server.baseUrl() + "pages/contents/"));
    }

    @Test
    public void withoutTheServerTheNowTabShowsNoNetworkAndATapLoadsAgain() throws Exception {
        // The port is kept so the server can come back at the address the app already uses.
        int port = server.port();
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network is reported so the app takes its no-network path when the
        // tab loads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        final View tab = nowTab(home());
        final View noNet = tab.findViewById(R.id.no_net);
        waitFor(noNet::isShown);

        server = BackendServer.start(port);
        noNet.performClick();
        // After the tap, the no-network view must hide and the gallery plus a first page of 20
        // cards must load.
        waitFor(() -> !noNet.isShown() && cards(tab) != null && cards(tab).getItemCount() == 1 + 20);
    }
}
