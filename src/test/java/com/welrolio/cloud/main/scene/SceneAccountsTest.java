/*
 * Covers a member's scene accounts through the app's screens and HttpFactory calls: accounts and
 * contents are set up by request, then list, picker, detail, edit and delete screens are driven
 * and the effect read back from the screens, the server or Session. The static helpers here are
 * shared with PublishTest; each one idles the main looper or waits, so a screen's posted work has
 * run before the next step reads it. open takes the activity its caller started last, so the
 * caller's click must come first.
 */
package com.welrolio.cloud.main.scene;

import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.main.NowAndFindTabsTest.find;
import static com.welrolio.cloud.main.NowAndFindTabsTest.pull;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.google.gson.JsonObject;
import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.ReportActivity;
import com.welrolio.cloud.main.draft.DraftActivity;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.scene.adapter.SceneContentAdapter;
import com.welrolio.cloud.main.scene.editor.EditorArticleActivity;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.scene.entity.FollowActionBean;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.scene.entity.ServerBean;
import com.welrolio.cloud.main.views.CardViewLayout;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.Published;

/**
 * A member's scene accounts against the stand-in: create, list, edit, delete, their detail and
 * contents, my home and my follows, and the pickers that a new account is made with.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneAccountsTest extends StandInTest {

    /**
     * Fails at once if the caller started another screen than the one expected, then builds the
     * activity from that intent through create, start, resume and visible, and idles the main
     * looper so work posted during setup has run.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Opens the screen that caller started for a result, lets act pick there, and hands the result back. */
    static <T extends Activity> void pick(Activity caller, Class<T> type, Picker<T> act) throws Exception {
        // Takes the caller's next started intent; that intent is also the request that
        // receiveResult matches when the result is handed back.
        Intent asked = shadowOf(caller).getNextStartedActivity();
        T screen = open(type, asked);
        act.pick(screen);
        // The result is read only after the picker has finished, so its code and intent are final;
        // act must make the picker finish for this wait to succeed.
        waitFor(screen::isFinishing);
        shadowOf(caller).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Like a Consumer, but pick may throw, since helpers used inside it such as waitFor declare
     * Exception.
     */
    interface Picker<T> {
        void pick(T screen) throws Exception;
    }

    /** The row of the list on screen that shows the text. */
    static View row(View root, String text) throws Exception {
        // Idles first so adapter updates already posted have bound their rows.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> find(root, text) != null);
        View shown = find(root, text);
        // Climbs from the text view to the direct child of the RecyclerView, the row itself; text
        // outside any RecyclerView makes the walk fail with an exception.
        while (!(shown.getParent() instanceof RecyclerView)) {
            shown = (View) shown.getParent();
        }
        return shown;
    }

    /** Clicks the view, then lets the screen settle (ButterKnife takes one click a frame). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks what shows the text in the latest dialog. */
    static void clickInDialog(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Clicks what shows the text under the view. */
    static void clickText(View root, String text) {
        View shown = find(root, text);
        // Climbs to the first view, the text view included, that has a click listener, so a text
        // inside a clickable row clicks the row.
        while (!shown.hasOnClickListeners()) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of a pull-to-refresh list. */
    static RecyclerView rows(View list) {
        // The view must be a PullToRefreshBase whose refreshable view is a RecyclerView, or the
        // casts throw.
        return (RecyclerView) ((PullToRefreshBase<?>) list).getRefreshableView();
    }

    /** How many items the list shows, its headers and footers aside. */
    static int count(View list) {
        // The adapter must be a SlideRecycleViewAdapter.
        return ((SlideRecycleViewAdapter<?>) rows(list).getAdapter()).getAdvanceCount();
    }

    /** Taps the row at the position of the list once it shows it. */
    static void tap(View list, int position) throws Exception {
        RecyclerView rows = rows(list);
        // Waits until that position has a bound view holder, that is until the list has laid out
        // that row.
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The member's new public account in the scene, made through the app's own request; returns its id. */
    static String account(String title, String sceneId) throws Exception {
        // Every account made here is public in the given scene, with a description of the title
        // plus a fixed suffix; the description check in a later test expects exactly that text.
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("description", title + "的简介");
        body.addProperty("cover", "pages/covers/" + title + ".png");
        body.addProperty("sceneId", sceneId);
        body.addProperty("visitType", "public");
        // execute() runs synchronously; a failed request gives a null body and this line throws.
        return HttpFactory.getInstance().addSceneAccounts(Session.get().getUserId(), body).execute().body().getId();
    }

    @Test
    public void myAccountsOfAPlaceAreListedAndOneIsPicked() throws Exception {
        Members.signUp(server, "13714000002", "选号人", "abc123");
        // Two accounts in the same scene and one elsewhere; only the two must be listed.
        account("商场快讯", "scene-mall");
        account("酒店早餐", "scene-hotel");
        String mine = account("停车指南", "scene-mall");
        // isSelect puts the screen in picking mode, and cpScene limits it to that place's
        // accounts.
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), MySceneActivity.class).putExtra("isSelect", true)
                .putExtra("cpScene", new BaseSceneBean("scene-mall", "wanda_plaza", "万达广场"));
        MySceneActivity select = open(MySceneActivity.class, asked);
        View list = select.findViewById(R.id.mRecycleView);
        // Waits for the newest account before counting.
        row(list, "停车指南");
        assertEquals("the place's accounts, newest first", 2, count(list));
        assertTrue(texts(list).indexOf("停车指南") < texts(list).indexOf("商场快讯"));
        // Confirming with nothing tapped only shows the choose-account toast.
        click(select, R.id.add_scene);
        assertEquals("请选择场景号", ShadowToast.getTextOfLatestToast());

        // Row 0 is the newest, created last, so the picked bean's id is the last account's.
        tap(list, 0);
        click(select, R.id.add_scene);
        assertTrue(select.isFinishing());
        SceneAccountsBean picked = (SceneAccountsBean) shadowOf(select).getResultIntent().getSerializableExtra("sceneAccountsBean");
        assertEquals(mine, picked.getId());
    }

    @Test
    public void aMemberCreatesAnAccountWithItsCoverPlaceAndPassword() throws Exception {
        Members.signUp(server, "13714000001", "开号人", "abc123");
        // The controller is kept so the home can be paused and resumed later, which reloads its
        // list.
        ActivityController<MyHomeActivity> shown = Robolectric.buildActivity(MyHomeActivity.class).setup();
        MyHomeActivity home = shown.get();
        click(home, R.id.iv_create_scene_account);
        AddSceneActivity add = open(AddSceneActivity.class, shadowOf(home).getNextStartedActivity());
        // An empty form leaves add_scene disabled; layout_add_content with no title shows the
        // title toast, and clicking the disabled button changes nothing.
        assertFalse("an empty form", add.findViewById(R.id.add_scene).isEnabled());
        click(add, R.id.layout_add_content);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        click(add, R.id.add_scene);
        assertFalse("nothing to save yet", add.findViewById(R.id.add_scene).isEnabled());

        click(add, R.id.choose_image);
        pick(add, ChooseSceneBackImageActivity.class, covers -> {
            // the covers' page comes once the categories have arrived
            waitFor(() -> covers.findViewById(R.id.back_image_container).findViewById(R.id.mRecycleView) != null);
            // Taps the cover at position 1 and confirms with layout_right.
            tap(covers.findViewById(R.id.back_image_container).findViewById(R.id.mRecycleView), 1);
            click(covers, R.id.layout_right);
        });
        ((EditText) add.findViewById(R.id.et_title)).setText("周末市集");
        ((EditText) add.findViewById(R.id.et_desc)).setText("每周六的手作市集");
        click(add, R.id.layout_add_application_scenarios);
        pick(add, ChooseSceneActivity.class, places -> {
            waitFor(() -> find(places.findViewById(R.id.layout_most_use), "万达广场") != null);
            // The place is picked by clicking its text in the most-used section; this alone
            // finishes the picker.
            find(places.findViewById(R.id.layout_most_use), "万达广场").performClick();
        });
        click(add, R.id.layout_add_who_see);
        // The password option of the visibility dialog starts the password screen, which pick
        // takes; both fields must match.
        clickInDialog("密码访问");
        pick(add, SetScenePasswordActivity.class, password -> {
            ((EditText) password.findViewById(R.id.et_password)).setText("246810");
            ((EditText) password.findViewById(R.id.et_password_again)).setText("246810");
            click(password, R.id.btn_confirm);
        });
        // With cover, title, description, place and password set, saving is enabled; it finishes
        // and starts the new account's content list.
        assertTrue(add.findViewById(R.id.add_scene).isEnabled());
        click(add, R.id.add_scene);
        waitFor(add::isFinishing);
        Intent contents = shadowOf(add).getNextStartedActivity();
        assertEquals(SceneContentActivity.class.getName(), contents.getComponent().getClassName());

        SceneContentActivity own = open(SceneContentActivity.class, contents);
        waitFor(() -> find(own.findViewById(R.id.mRecycleView), "周末市集") != null);
        // The content list shows the account's title and the picked place's name.
        assertTrue(texts(own.findViewById(R.id.mRecycleView)).contains("万达广场"));
        // Pausing and resuming the home reloads its accounts; the new row's image_clock is visible
        // for this password-access account.
        shown.pause().resume();
        View row = row(home.findViewById(R.id.viewPager_tab), "周末市集");
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_clock).getVisibility());
    }

    /** The member's cards, of all kinds, as the app asks for them. */
    static List<CardBlocksEntity.ContentBlockBean> myCards() throws Exception {
        // Only the first page of ten is asked for, so tests keep each member to ten cards or
        // fewer.
        return HttpFactory.getInstance().getMyContents(Session.get().getUserId(), 10, 1, null).execute().body().getContentBlocks();
    }

    @Test
    public void anAccountIsEditedAndDeletedWithOrWithoutItsContents() throws Exception {
        Members.signUp(server, "13714000003", "改号人", "abc123");
        // Two contents in one account and one in another, so the two delete modes can be told
        // apart.
        String books = account("读书会", "scene-mall");
        PublishTest.published(books, "读书会的书单", "article");
        PublishTest.published(books, "读书会的投票", "vote");
        PublishTest.published(account("跑步日记", "scene-park"), "五公里", "article");
        ActivityController<MySceneActivity> shown = Robolectric.buildActivity(MySceneActivity.class).setup();
        MySceneActivity mine = shown.get();
        View list = mine.findViewById(R.id.mRecycleView);
        // The account row opens its content list, and scene_edit there opens AddSceneActivity
        // filled with the account.
        row(list, "读书会").performClick();
        SceneContentActivity contents = open(SceneContentActivity.class, shadowOf(mine).getNextStartedActivity());
        waitFor(() -> find(contents.findViewById(R.id.mRecycleView), "读书会的投票") != null);
        contents.findViewById(R.id.scene_edit).performClick();
        AddSceneActivity edit = open(AddSceneActivity.class, shadowOf(contents).getNextStartedActivity());
        EditText title = (EditText) edit.findViewById(R.id.et_title);
        // The title loads after the screen opens, so it is replaced only once it shows the old
        // value.
        waitFor(() -> "读书会".equals(title.getText().toString()));
        title.setText("周末读书会");
        click(edit, R.id.add_scene);
        waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Resuming reloads the list so the edited title can be found.
        shown.pause().resume();
        row(list, "周末读书会").findViewById(R.id.image_menu).performClick();
        clickInDialog("删除");
        // Deleting with its contents removes the account and its two cards.
        clickInDialog("同步删除");
        waitFor(() -> find(list, "周末读书会") == null);
        row(list, "跑步日记").findViewById(R.id.image_menu).performClick();
        clickInDialog("删除");
        // Releasing keeps the card but moves it out of any account; with both accounts gone the
        // empty view is shown.
        clickInDialog("释放到随笔");
        waitFor(() -> mine.findViewById(R.id.layout_nothing_back).isShown());
        List<CardBlocksEntity.ContentBlockBean> left = myCards();
        // Three published, two deleted with the first account: one card remains, and it reports
        // isSceneValid false.
        assertEquals(1, left.size());
        assertEquals("五公里", left.get(0).getContentTitle());
        assertFalse("in no account now", left.get(0).isSceneValid());
    }

    @Test
    public void anAccountWhoseDescriptionAloneIsEditedAsksBeforeTheEditIsGivenUp() throws Exception {
        Members.signUp(server, "13714000009", "改简介的人", "abc123");
        String books = account("读书会", "scene-mall");
        AddSceneActivity edit = open(AddSceneActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddSceneActivity.class)
                .putExtra("sceneAccountId", books));
        EditText desc = (EditText) edit.findViewById(R.id.et_desc);
        waitFor(() -> "读书会的简介".equals(desc.getText().toString()));
        desc.setText("每周日下午读一本书");
        click(edit, R.id.layout_left);
        assertFalse("an edited description is not dropped", edit.isFinishing());
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放弃编辑") != null);
    }

    /** The detail of the running club's account, as the Find tab and cards open it. */
    private static SceneDetailActivity runningClub() throws Exception {
        // Opened by the account id under the sceneId extra; the wait ends once the loaded title
        // shows.
        SceneDetailActivity detail = open(SceneDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SceneDetailActivity.class).putExtra("sceneId", "sa-run"));
        waitFor(() -> "夜跑团".equals(((TextView) detail.findViewById(R.id.titile_scene_detail)).getText().toString()));
        return detail;
    }

    /**
     * The follower count as the detail shows it, read as text.
     */
    private static String followers(Activity detail) {
        return ((TextView) detail.findViewById(R.id.tv_focus_num)).getText().toString();
    }

    @Test
    public void anAccountsDetailPagesItsCardsAndIsFollowedAndUnfollowed() throws Exception {
        Members.signUp(server, "13714000004", "跑者", "abc123");
        for (int i = 1; i <= 5; i++) {
            // Published.card adds cards to that account directly on the server.
            Published.card(server, "sa-run", "夜跑第" + i + "站", "文章");
        }
        SceneDetailActivity detail = runningClub();
        // With the five added the detail counts 12 cards, so the first page of 10 leaves 2 for the
        // pull below.
        assertEquals("12", ((TextView) detail.findViewById(R.id.tv_content_num)).getText().toString());
        assertEquals("0", followers(detail));
        click(detail, R.id.iv_focus);
        // Following raises the count to one; unfollowing asks for confirmation first and lowers it
        // back.
        waitFor(() -> "1".equals(followers(detail)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.iv_focus);
        clickInDialog("确定");
        waitFor(() -> "0".equals(followers(detail)));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());

        View list = detail.findViewById(R.id.scene_detail_list);
        assertEquals("the first page", 10, count(list));
        // The pull loads the rest, bringing the list from 10 to 12.
        pull((PullToRefreshBase<?>) list, true);
        waitFor(() -> count(list) == 12);
    }

    /** Opens the detail's share board and taps the target at the position. */
    private static void shareTo(SceneDetailActivity detail, int position) {
        // layout_right opens the share board as a popup; the item click uses a view built by its
        // adapter, with position as both position and id.
        click(detail, R.id.layout_right);
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView targets = (GridView) board.getContentView().findViewById(R.id.share_viewboard);
        targets.performItemClick(targets.getAdapter().getView(position, null, targets), position, position);
    }

    @Test
    public void aDetailIsSharedWithItsLink() throws Exception {
        // The package is registered as installed before sharing; target 0 is then expected to send
        // an ACTION_SEND intent.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        SceneDetailActivity detail = runningClub();
        shareTo(detail, 0);
        waitFor(() -> "分享成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the title, the place and category line and the creator line, and
        // ends with the share url carrying the account id.
        assertTrue(text, text.startsWith("夜跑团\n奥林匹克公园 | 运动\n跑步爱好者 创建于"));
        assertTrue(text, text.endsWith(ConstantValues.getShareUrl() + "?sceneAccountId=sa-run"));
    }

    @Test
    public void aDetailIsReportedWithThePickedReason() throws Exception {
        Members.signUp(server, "13714000005", "举报者", "abc123");
        SceneDetailActivity detail = runningClub();
        // Target 4 starts the report screen for a result; its button stays disabled until a reason
        // is tapped.
        shareTo(detail, 4);
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        ReportActivity report = open(ReportActivity.class, asked);
        ListView reasons = (ListView) report.findViewById(R.id.report_list);
        waitFor(() -> reasons.getAdapter() != null);
        assertFalse(report.findViewById(R.id.report_button).isEnabled());
        shadowOf(reasons).performItemClick(2);
        click(report, R.id.report_button);
        waitFor(report::isFinishing);
        // The server records one report naming the account and the reason at list position 2.
        assertEquals(Arrays.asList("sceneAccount sa-run: 广告骚扰"), server.reports(Session.get().getUserId()));
        // Handing the result back must not change following: a fresh detail still shows 0.
        shadowOf(detail).receiveResult(asked, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        assertEquals("a report follows no one", "0", followers(runningClub()));
    }

    /** The card of the list that shows the title, scrolled to. */
    static CardViewLayout card(View list, String title) {
        // Scrolls each position into view so its row is laid out, searches only that row for the
        // title, and climbs to the enclosing CardViewLayout; if no row shows it, fails with the
        // title in the message.
        RecyclerView rows = rows(list);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View shown = find(rows.getLayoutManager().findViewByPosition(i), title);
            if (shown != null) {
                while (!(shown instanceof CardViewLayout)) {
                    shown = (View) shown.getParent();
                }
                return (CardViewLayout) shown;
            }
        }
        throw new AssertionError("no card " + title);
    }

    @Test
    public void theOwnerOpensPinsEditsAndDeletesAnAccountsCards() throws Exception {
        Members.signUp(server, "13714000006", "店主", "abc123");
        String food = account("美食地图", "scene-mall");
        // One card of each kind, so the gallery click, the vote menu and the article edit can each
        // be checked.
        String dish = PublishTest.published(food, "招牌菜", "article");
        PublishTest.published(food, "哪家好吃", "vote");
        String corner = PublishTest.published(food, "店内一角", "gallery");
        SceneContentActivity own = open(SceneContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), SceneContentActivity.class)
                .putExtra("sceneAccountId", food).putExtra("sceneId", new BaseSceneBean("scene-mall", "", "万达广场")));
        View list = own.findViewById(R.id.mRecycleView);
        waitFor(() -> find(list, "店内一角") != null);
        card(list, "店内一角").performClick();
        Intent page = shadowOf(own).getNextStartedActivity();
        // A gallery card opens a page whose banner_url is the server's content page for that id,
        // with the id also as contentId.
        assertEquals(server.baseUrl() + "pages/contents/" + corner + ".html?contentId=" + corner, page.getStringExtra("banner_url"));

        card(list, "招牌菜").findViewById(R.id.iv_option).performClick();
        clickInDialog("置顶");
        // After pinning, the adapter's first item is the pinned article.
        SceneContentAdapter cards = (SceneContentAdapter) rows(list).getAdapter();
        waitFor(() -> "招牌菜".equals(cards.getItem(0).getContentTitle()));
        card(list, "招牌菜").findViewById(R.id.iv_option).performClick();
        clickInDialog("编辑");
        Intent editor = shadowOf(own).getNextStartedActivity();
        // The editor is started with the article's content id, and loads its title.
        assertEquals(dish, editor.getStringExtra("contentId"));
        EditorArticleActivity article = open(EditorArticleActivity.class, editor);
        waitFor(() -> "招牌菜".equals(((TextView) article.findViewById(R.id.et_article_title)).getText().toString()));

        card(list, "哪家好吃").findViewById(R.id.iv_option).performClick();
        clickInDialog("查看投票结果");
        String results = shadowOf(own).getNextStartedActivity().getStringExtra("banner_url");
        // The results url ends with memberVoteResult=1, and the test server answers it with HTTP
        // 200.
        assertTrue(results.endsWith("&memberVoteResult=1"));
        assertEquals(200, ((HttpURLConnection) new URL(results).openConnection()).getResponseCode());
        card(list, "哪家好吃").findViewById(R.id.iv_option).performClick();
        clickInDialog("删除");
        // After confirming, the deleted vote leaves two cards in the list and two in myCards.
        clickInDialog("确认");
        waitFor(() -> count(list) == 2);
        assertEquals(2, myCards().size());
    }

    /** The page of my home that the tab shows, once it lists what the stand-in answered. */
    static View homeTab(MyHomeActivity home, String tab, int index) throws Exception {
        // Switches by clicking the tab's text, then waits for the pager to land on index, which
        // must be that tab's position.
        clickText(home.findViewById(R.id.ps_tabview), tab);
        waitFor(() -> ((ViewPager) home.findViewById(R.id.viewPager_tab)).getCurrentItem() == index);
        // The fragment comes from the pager's adapter at that index; its view is returned for the
        // caller to search.
        Fragment page = ((FragmentStatePagerAdapter) ((ViewPager) home.findViewById(R.id.viewPager_tab)).getAdapter()).getItem(index);
        return page.getView();
    }

    @Test
    public void myHomeListsMyAccountsAndCardsByKindAndOpensMyDrafts() throws Exception {
        Members.signUp(server, "13714000007", "写手", "abc123");
        String diary = account("生活记录", "scene-park");
        PublishTest.published(diary, "早餐", "article");
        PublishTest.published(diary, "午餐", "article");
        PublishTest.published(diary, "晚饭吃什么", "vote");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tv4 shows the tab whose my_home entry starts my home.
        click(main, R.id.tv4);
        click(main, R.id.my_home);
        MyHomeActivity home = open(MyHomeActivity.class, shadowOf(main).getNextStartedActivity());
        // Waits for the account row before any tab is switched.
        row(home.findViewById(R.id.viewPager_tab), "生活记录");

        View articles = homeTab(home, "文章", 1);
        waitFor(() -> find(articles, "午餐") != null);
        // Two articles and one vote were published, so the article tab counts 2, the gallery tab
        // is empty with its create button, and the vote tab lists the vote.
        assertEquals(2, count(articles.findViewById(R.id.mRecycleView)));
        View galleries = homeTab(home, "图集", 2);
        waitFor(() -> galleries.findViewById(R.id.ll_empty).isShown());
        assertEquals("发布图集", ((TextView) galleries.findViewById(R.id.bt_to_create)).getText().toString());
        View votes = homeTab(home, "投票", 3);
        waitFor(() -> find(votes, "晚饭吃什么") != null);

        click(home, R.id.tv_draft);
        assertEquals(DraftActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The ids of the accounts that the member follows, as the app asks for them. */
    private static List<String> followed() throws Exception {
        // Only the first page of ten follows is read.
        List<String> ids = new ArrayList<>();
        for (SceneAccountsBean a : HttpFactory.getInstance().getMyFollowsSceneAccounts(Session.get().getUserId(), 10, 1, null)
                .execute().body().getSceneAccounts()) {
            ids.add(a.getId());
        }
        return ids;
    }

    @Test
    public void myFollowsListTheFollowedAccountsOneOpensAndOneIsUnfollowed() throws Exception {
        Members.signUp(server, "13714000008", "关注者", "abc123");
        for (String id : new String[]{"sa-run", "sa-cinema"}) {
            FollowActionBean follow = new FollowActionBean();
            follow.setTargetId(id);
            follow.setTargetType("sceneAccount");
            // Action 1 follows; both accounts are followed by request before the screen opens.
            follow.setAction("1");
            HttpFactory.getInstance().postFollowsSceneAccounts(Session.get().getUserId(), follow).execute();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv4);
        click(main, R.id.my_followed);
        MyFollowActivity mine = open(MyFollowActivity.class, shadowOf(main).getNextStartedActivity());
        View list = mine.findViewById(R.id.mRecycleView);
        row(list, "万达影城").performClick();
        // The account followed last is listed first, and tapping its row opens its detail by
        // sceneId.
        assertTrue("newest follow first", texts(list).indexOf("万达影城") < texts(list).indexOf("夜跑团"));
        assertEquals("sa-cinema", shadowOf(mine).getNextStartedActivity().getStringExtra("sceneId"));

        row(list, "夜跑团").findViewById(R.id.bt_follow).performClick();
        clickInDialog("确定");
        // Unfollowing from the row's button, after confirming, leaves only the other account
        // followed on the server.
        waitFor(() -> followed().size() == 1);
        assertEquals(Arrays.asList("sa-cinema"), followed());
    }

    @Test
    public void theServantPickerReturnsTheTappedServant() throws Exception {
        ChooseServerActivity servants = open(ChooseServerActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChooseServerActivity.class));
        View list = servants.findViewById(R.id.mRecycleView);
        row(list, "天气");
        // The picker lists nine servants; tapping one finishes it with the bean under
        // servantsBean.
        assertEquals(9, count(list));
        row(list, "打车").performClick();
        assertTrue(servants.isFinishing());
        ServerBean.ServantsBean picked = (ServerBean.ServantsBean) shadowOf(servants).getResultIntent().getSerializableExtra("servantsBean");
        assertEquals("打车", picked.getTitle());
    }

    @Test
    public void theTagPickerReturnsTheTagsPickedWithinItsBounds() throws Exception {
        // selectTag preselects one tag id, so the counter starts at 1/5, five being the limit.
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), ChooseSceneTagActivity.class)
                .putExtra("type", "sceneAccount").putExtra("selectTag", "[\"sa-tag2\"]");
        ChooseSceneTagActivity tags = open(ChooseSceneTagActivity.class, asked);
        TextView picked = (TextView) tags.findViewById(R.id.tv_count);
        waitFor(() -> "1/5".equals(picked.getText().toString()));
        View list = tags.findViewById(R.id.mRecycleView);
        // That row is the preselected tag: tapping it leaves none picked, so confirming shows the
        // at-least-one toast.
        row(list, "购物").performClick();
        click(tags, R.id.layout_right);
        assertEquals("请至少选择1个标签", ShadowToast.getTextOfLatestToast());
        // Five other tags reach 5/5.
        for (String tag : new String[]{"美食", "电影", "亲子", "运动", "旅行"}) {
            row(list, tag).performClick();
        }
        assertEquals("5/5", picked.getText().toString());
        // A sixth tap is refused, so the result lists the five picked ids and not sa-tag2.
        row(list, "购物").performClick();
        click(tags, R.id.layout_right);
        assertEquals("a sixth stays unpicked", "[\"sa-tag1\",\"sa-tag3\",\"sa-tag4\",\"sa-tag5\",\"sa-tag6\"]",
                shadowOf(tags).getResultIntent().getStringExtra("tagsId"));
    }
}
