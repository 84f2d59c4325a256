/*
 * Drives the content editors end to end against the test server: a member is signed up, a scene
 * account is made through the app's own request, and an article, vote or atlas is written in its
 * editor, handed to PublishActivity and published. Each test then reads the result back through
 * HttpFactory, through myCards or the content detail, and checks its title, account and decoded
 * datum. Helpers from SceneAccountsTest open screens, run pickers and wait, so each step idles the
 * main looper before the next one reads the screen.
 */
package com.welrolio.cloud.main.scene;

import static com.welrolio.cloud.main.NowAndFindTabsTest.find;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.account;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.card;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.clickInDialog;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.count;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.homeTab;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.click;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.myCards;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.open;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.pick;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.row;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.draft.DraftActivity;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumBlockEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumContentEntity;
import com.welrolio.cloud.main.nowentitys.ContentBean;
import com.welrolio.cloud.main.scene.editor.EditorArticleActivity;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.search.LocationSearchActivity;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Writing and publishing contents against the stand-in: an article, a vote and an image atlas
 * published in a member's scene account (or in none), an edit of one, the drafts that editors
 * keep, and the article editor of another version (EditArticleActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends StandInTest {

    @Before
    public void setUp() {
        // Runs before each test so any screen that checks this permission finds it granted rather
        // than asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ConstantValues.PERMISSION_COMMENT);
    }

    /** A picture on the device, as a picker hands it back. */
    private static String picture() throws Exception {
        // Each call writes a new blank 40 by 30 RGB PNG to a temp file and returns its path, the
        // form the editors get back from the photo picker.
        File picked = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        return picked.getPath();
    }

    /** The home, once its Now tab shows the card of that title (it has loaded the current scene, which publishing starts from). */
    private static MainActivity home(String card) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Now tab fills after its scene loads; waiting for a known card's text makes sure that
        // scene is there before a create button is used.
        waitFor(() -> find(main.findViewById(R.id.mRecycleView), card) != null);
        return main;
    }

    /** Publishes what the editor hands to PublishActivity, in the account that it shows. */
    private static void publish(Activity editor, String account) throws Exception {
        // The editor starts PublishActivity only after its own checks, so this waits until
        // something was started; peek leaves the intent for pick to take.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        pick(editor, PublishActivity.class, screen -> {
            TextView shown = (TextView) screen.findViewById(R.id.tv_mid_scene_account);
            // Publish is pressed only once the label shows the expected account, so the test
            // checks which account is offered.
            waitFor(() -> account.equals(shown.getText().toString()));
            click(screen, R.id.btn_publish);
        });
        waitFor(editor::isFinishing);
    }

    @Test
    public void anArticleWithAPictureIsPublishedInTheAccountAndShowsOnTheNowTab() throws Exception {
        // account() and myCards() use Session's user id, so each test signs up its own member
        // first.
        Members.signUp(server, "13715000001", "写作者", "abc123");
        String market = account("周末市集", "scene-mall");
        MainActivity main = home("万达美食节的文章");
        // tv5 opens the create dialog whose article entry starts the editor taken below.
        click(main, R.id.tv5);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_article).performClick();
        EditorArticleActivity editor = open(EditorArticleActivity.class, shadowOf(main).getNextStartedActivity());
        // With no title the right action only shows the empty-title toast; the test then fills the
        // title and the first block.
        click(editor, R.id.tv_right);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_article_title)).setText("市集攻略");
        ((EditText) ((ViewGroup) editor.findViewById(R.id.ll_article_blocks)).getChildAt(0)).setText("早点去，人少。");
        // The picker's answer carries the chosen paths as a String array under mImgUrl, one path
        // here.
        click(editor, R.id.tv_add_image);
        Intent photos = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(photos, Activity.RESULT_OK, new Intent().putExtra("mImgUrl", new String[]{picture()}));
        click(editor, R.id.tv_right);
        publish(editor, "周末市集");

        CardBlocksEntity.ContentBlockBean card = myCards().get(0);
        assertEquals("市集攻略", card.getContentTitle());
        assertEquals(market, card.getSceneAccountId());
        // The datum holds a url under the server's images path, so the picture was uploaded before
        // publishing.
        assertTrue(card.getDatum().contains(server.baseUrl() + "images/"));
        // Opening the account's own list and then the home checks that the article shows in both;
        // home() waits for its title on the Now tab.
        SceneContentActivity own = open(SceneContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), SceneContentActivity.class)
                .putExtra("sceneAccountId", market));
        waitFor(() -> find(own.findViewById(R.id.mRecycleView), "市集攻略") != null);
        home("市集攻略");
    }

    @Test
    public void aMemberWithoutAnAccountPublishesInNone() throws Exception {
        Members.signUp(server, "13715000007", "随笔作者", "abc123");
        // Opened straight from an intent with a scene bean instead of from the home, so no account
        // is chosen beforehand.
        EditorArticleActivity editor = open(EditorArticleActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditorArticleActivity.class)
                .putExtra("baseSceneBean", new BaseSceneBean("scene-park", "", "公园")));
        ((EditText) editor.findViewById(R.id.et_article_title)).setText("随手记");
        ((EditText) ((ViewGroup) editor.findViewById(R.id.ll_article_blocks)).getChildAt(0)).setText("散步");
        click(editor, R.id.tv_right);
        pick(editor, PublishActivity.class, screen -> {
            // A member with no account is shown the create-account layout; publishing is pressed
            // anyway.
            waitFor(() -> screen.findViewById(R.id.layout_click_create).isShown());
            click(screen, R.id.btn_publish);
        });
        CardBlocksEntity.ContentBlockBean card = myCards().get(0);
        assertEquals("随手记", card.getContentTitle());
        // Such a card lands in the account id default and reports isSceneValid false.
        assertEquals("default", card.getSceneAccountId());
        assertFalse(card.isSceneValid());
    }

    /** Types the text into the option row at the index of the vote editor. */
    private static void option(EditVoteActivity vote, int index, String text) {
        // Index counts rows of the vote container; it must be within the rows added so far or
        // getChildAt returns null.
        View row = ((ViewGroup) vote.findViewById(R.id.ll_vote_container)).getChildAt(index);
        ((EditText) row.findViewById(R.id.et_content)).setText(text);
    }

    @Test
    public void aVoteIsWrittenWithItsOptionsTypeAndDeadlineAndPublished() throws Exception {
        Members.signUp(server, "13715000002", "投票人", "abc123");
        String club = account("读书会", "scene-park");
        // The account's own content list, given the scene as a BaseSceneBean; its flow button
        // offers the vote choice.
        SceneContentActivity own = open(SceneContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), SceneContentActivity.class)
                .putExtra("sceneAccountId", club).putExtra("sceneId", new BaseSceneBean("scene-park", "", "公园")));
        click(own, R.id.flow_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_vote).performClick();
        EditVoteActivity vote = open(EditVoteActivity.class, shadowOf(own).getNextStartedActivity());
        ((EditText) vote.findViewById(R.id.et_vote_title)).setText("下期读什么");
        // With a title but no option, saving only shows the empty-options toast.
        click(vote, R.id.layout_right);
        assertEquals("选项不能为空", ShadowToast.getTextOfLatestToast());
        // Three clicks give the option rows that option() fills at indexes 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            click(vote, R.id.tv_add_more);
        }
        option(vote, 0, "红楼梦");
        option(vote, 1, "不读了");
        option(vote, 2, "三体");
        click(vote, R.id.layout_right);
        // Options alone are not enough: without a deadline the save shows the choose-deadline
        // toast.
        assertEquals("请选择截止日期", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) vote.findViewById(R.id.ll_vote_container)).getChildAt(1).findViewById(R.id.btnDelete).performClick();
        click(vote, R.id.ll_vote_type);
        // Picking multiple choice in the type dialog is what the datum records as votingType
        // multi.
        clickInDialog("多选");
        click(vote, R.id.ll_vote_limit_data);
        View deadline = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) deadline.findViewById(R.id.wv_data)).setCurrentItem(1);
        deadline.findViewById(R.id.tv_complet).performClick();
        click(vote, R.id.layout_right);
        publish(vote, "读书会");

        CardBlocksEntity.ContentBlockBean card = myCards().get(0);
        assertEquals("下期读什么", card.getContentTitle());
        assertEquals("vote", card.getContentShowType());
        // The datum is a JSON string; Gson decodes it to read the vote type and options.
        CardDatumBlockEntity drawn = new Gson().fromJson(card.getDatum(), CardDatumBlockEntity.class);
        assertEquals("multi", drawn.getAdditionProps().getVotingType());
        assertEquals(2, drawn.getMediaContent().size());
        assertEquals("三体", drawn.getMediaContent().get(1).getTitle());

        // Reopening the vote by its content id and account loads the saved options; the wait is on
        // the third text being shown.
        EditVoteActivity again = open(EditVoteActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditVoteActivity.class)
                .putExtra("contentId", card.getId()).putExtra("sceneAccountId", club));
        waitFor(() -> find(again.findViewById(R.id.ll_vote_container), "三体") != null);
        option(again, 0, "水浒传");
        // After one option is changed, back must not finish the editor but show the give-up
        // dialog.
        again.onBackPressed();
        assertFalse("an edited option is not dropped", again.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_give_up).isShown());
    }

    /** Hands the pictures back to the screen that opened the photo picker. */
    private static void picked(Activity screen, int pictures) throws Exception {
        // The first picture builds the ClipData and each further one adds an item, so pictures 2
        // gives two uris; any value below 2 still gives one.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(new File(picture())));
        for (int i = 1; i < pictures; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(new File(picture()))));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // The result answers the activity the screen started last and consumes that intent, then
        // the main looper runs so the screen handles it.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the row at the position long, as a drag starts, and drags it up by the rows. */
    private static void dragUp(RecyclerView list, int position, int rows) {
        // The row must be laid out already, or findViewHolderForAdapterPosition returns null.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, then one second idle so the long-press timeout passes and the drag can start.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Moves a quarter row at a time for rows * 4 + 1 steps; with rows 2 that is 9 steps ending
        // 2.25 rows above the start, 20 ms apart so the drag can follow.
        for (int i = 1; i <= rows * 4 + 1; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - i * row.getHeight() / 4f, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // The release is at the same point as the last move, (rows + 0.25) row heights up.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - (rows + 0.25f) * row.getHeight(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAtlasIsMadeOfPicturesOrderedAndCaptionedAndPublished() throws Exception {
        Members.signUp(server, "13715000003", "摄影师", "abc123");
        // The id is not needed; the account only has to exist so PublishActivity can show it.
        account("街拍", "scene-mall");
        MainActivity main = home("万达美食节的文章");
        click(main, R.id.tv5);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_pic).performClick();
        // Answers the picker that the picture choice started with two pictures, after which the
        // home starts the atlas designer.
        picked(main, 2);
        DesignArticleAtlasActivity atlas = open(DesignArticleAtlasActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) atlas.findViewById(R.id.tv_titile)).setText("商场一日");
        ((EditText) atlas.findViewById(R.id.tv_desc)).setText("从早到晚");
        // Two pictures are below the minimum of three, so next step only shows the toast.
        click(atlas, R.id.tv_next_step);
        assertEquals("请至少上传3张图片", ShadowToast.getTextOfLatestToast());
        click(atlas, R.id.img_to_select_photo);
        // A third picture makes three, the count the published atlas has.
        picked(atlas, 1);

        RecyclerView list = (RecyclerView) ((PullToRefreshBase<?>) atlas.findViewById(R.id.matlas_list)).getRefreshableView();
        // The caption box is opened from the row at adapter position 3 by a lone ACTION_UP on its
        // description view, then filled and confirmed.
        View last = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_desc);
        long t = SystemClock.uptimeMillis();
        last.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        ((EditText) atlas.findViewById(R.id.et_img_desc)).setText("入口");
        click(atlas, R.id.tv_imgdesc_sure);
        // Dragging that row two rows up makes the captioned picture the first media item, as the
        // assertion below expects.
        dragUp(list, 3, 2);
        click(atlas, R.id.tv_next_step);
        publish(atlas, "街拍");

        CardBlocksEntity.ContentBlockBean card = myCards().get(0);
        assertEquals("gallery", card.getContentShowType());
        CardDatumBlockEntity drawn = new Gson().fromJson(card.getDatum(), CardDatumBlockEntity.class);
        assertEquals(3, drawn.getMediaContent().size());
        assertEquals("the captioned one dragged first", "入口", drawn.getMediaContent().get(0).getDescription());
        // The atlas description typed first becomes the first text item.
        assertEquals("从早到晚", drawn.getTextContent().get(0).getMatter());
    }

    /** The member's content of the kind (article, gallery, vote) in the account, published by the app's own request; returns its id. */
    static String published(String account, String title, String kind) throws Exception {
        // The title is put into the datum JSON as is, so titles passed here must hold no quote or
        // backslash.
        JsonObject body = new JsonObject();
        body.addProperty("showType", kind);
        body.addProperty("version", "0.1");
        body.addProperty("datum", "{\"title\":\"" + title + "\",\"mainContent\":[{\"type\":\"text\",\"matter\":\"" + title + "\"}]}");
        // execute() runs the call on the calling thread and the id comes from the response body.
        return HttpFactory.getInstance().sceneContents(Session.get().getUserId(), account, body).execute().body().getId();
    }

    @Test
    public void aPublishedArticleIsEditedAndItsDetailShowsTheChange() throws Exception {
        Members.signUp(server, "13715000004", "改稿人", "abc123");
        String notes = account("探店笔记", "scene-mall");
        // Published by request, so the test starts from an existing article rather than the
        // editor.
        String id = published(notes, "新店开业", "article");
        SceneContentActivity own = open(SceneContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), SceneContentActivity.class)
                .putExtra("sceneAccountId", notes));
        View list = own.findViewById(R.id.mRecycleView);
        waitFor(() -> find(list, "新店开业") != null);
        // The card's option menu offers edit, which starts the editor with that content.
        card(list, "新店开业").findViewById(R.id.iv_option).performClick();
        clickInDialog("编辑");
        EditorArticleActivity editor = open(EditorArticleActivity.class, shadowOf(own).getNextStartedActivity());
        EditText title = (EditText) editor.findViewById(R.id.et_article_title);
        // Waits for the saved title to load before the new one is typed.
        waitFor(() -> "新店开业".equals(title.getText().toString()));
        title.setText("新店开业啦");
        ((EditText) ((ViewGroup) editor.findViewById(R.id.ll_article_blocks)).getChildAt(0)).setText("周末全场八折");
        click(editor, R.id.tv_right);
        publish(editor, "探店笔记");

        // Read back by the same id: the title and text changed and the member still has one card,
        // so publishing edited it instead of adding another.
        CardBlocksEntity.ContentBlockBean detail = HttpFactory.getInstance().sceneContentsDetail(Session.get().getUserId(), notes, id).execute().body();
        assertEquals("新店开业啦", detail.getContentTitle());
        assertTrue(detail.getDatum().contains("周末全场八折"));
        assertEquals("edited, not added", 1, myCards().size());
    }

    @Test
    public void anArticleLeftUnsentIsKeptAsADraftThatOpensInItsEditorAndIsDeleted() throws Exception {
        Members.signUp(server, "13715000005", "草稿人", "abc123");
        MyHomeActivity home = open(MyHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyHomeActivity.class));
        // Tab 1 of my home is articles; with none yet its create button starts the editor.
        homeTab(home, "文章", 1).findViewById(R.id.bt_to_create).performClick();
        EditorArticleActivity editor = open(EditorArticleActivity.class, shadowOf(home).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.et_article_title)).setText("没写完的游记");
        // Back with an unsent title asks what to do; saving as draft finishes the editor.
        click(editor, R.id.iv_back);
        clickInDialog("存为草稿");
        assertTrue(editor.isFinishing());

        click(home, R.id.tv_draft);
        DraftActivity drafts = open(DraftActivity.class, shadowOf(home).getNextStartedActivity());
        View list = drafts.findViewById(R.id.mRecycleView);
        // The drafts list opens the draft in the article editor with its title restored.
        row(list, "没写完的游记").performClick();
        EditorArticleActivity again = open(EditorArticleActivity.class, shadowOf(drafts).getNextStartedActivity());
        assertEquals("没写完的游记", ((TextView) again.findViewById(R.id.et_article_title)).getText().toString());
        // Deleting after confirmation empties the list, shows its empty view and empties Session's
        // draft list, where drafts are kept.
        row(list, "没写完的游记").findViewById(R.id.iv_del_draft).performClick();
        clickInDialog("确认删除");
        assertEquals(0, count(list));
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.layout_nothing_back).getVisibility());
        assertTrue(Session.get().getDraftList().isEmpty());
    }

    @Test
    public void theOtherArticleEditorPublishesABareImageWordAsTyped() throws Exception {
        Members.signUp(server, "13715000008", "标价人", "abc123");
        String shop = account("小店上新", "scene-mall");
        // This editor takes the account and scene ids as plain string extras.
        EditArticleActivity editor = open(EditArticleActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditArticleActivity.class)
                .putExtra("sceneAccountId", shop).putExtra("sceneId", "scene-mall"));
        ((EditText) editor.findViewById(R.id.et_title)).setText("新品");
        ((EditText) editor.findViewById(R.id.et_content)).setText("价格[Image待定\n");
        click(editor, R.id.layout_add_tag);
        pick(editor, ChooseSceneTagActivity.class, tags -> {
            row(tags.findViewById(R.id.mRecycleView), "美食").performClick();
            click(tags, R.id.layout_right);
        });
        PrintStream err = System.err;
        // a publish that does not get past the text prints the same trace again and again
        System.setErr(new PrintStream(new ByteArrayOutputStream() {
            @Override
            public synchronized void write(byte[] b, int off, int len) {
                // size() counts all bytes written so far, so the assertion throws on the write
                // that passes 100000 and ends the click.
                assertTrue("the publish never gets past the text", size() < 100000);
                super.write(b, off, len);
            }
        }));
        try {
            click(editor, R.id.layout_right);
        } finally {
            System.setErr(err);
        }
        waitFor(editor::isFinishing);
        CardBlocksEntity.ContentBlockBean detail = HttpFactory.getInstance().sceneContentsDetail(Session.get().getUserId(), shop, myCards().get(0).getId()).execute().body();
        // The datum decodes to CardDatumContentEntity; the text with its bracket and word must
        // come back as one text item, unchanged, newline included.
        List<ContentBean> sent = new Gson().fromJson(detail.getDatum(), CardDatumContentEntity.class).getMainContent();
        assertEquals(1, sent.size());
        assertEquals("价格[Image待定\n", sent.get(0).getMatter());
    }

    @Test
    public void theOtherArticleEditorPublishesItsTextTagPictureAndPlaceInThePickedAccount() throws Exception {
        Members.signUp(server, "13715000006", "老编辑", "abc123");
        String hotel = account("酒店早餐", "scene-hotel");
        EditArticleActivity editor = open(EditArticleActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditArticleActivity.class));
        ((EditText) editor.findViewById(R.id.et_title)).setText("早餐测评");
        EditText text = (EditText) editor.findViewById(R.id.et_content);
        text.setText("煎蛋不错\n");
        // The cursor is moved to the end before the picture and place are added; the test then
        // expects them after the text.
        text.setSelection(text.length());
        click(editor, R.id.layout_right);
        // Text alone: the first publish asks for a category.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        click(editor, R.id.layout_add_tag);
        pick(editor, ChooseSceneTagActivity.class, tags -> {
            row(tags.findViewById(R.id.mRecycleView), "美食").performClick();
            click(tags, R.id.layout_right);
        });
        click(editor, R.id.layout_right);
        // With a tag but no scene, the next asks for the scene.
        assertEquals("请选择所属场景", ShadowToast.getTextOfLatestToast());
        click(editor, R.id.layout_scene);
        // The scene is chosen by tapping the first account and confirming with add_scene.
        pick(editor, MySceneActivity.class, mine -> {
            tap(mine.findViewById(R.id.mRecycleView), 0);
            click(mine, R.id.add_scene);
        });
        click(editor, R.id.edit_article_image);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("mImgUrl", new String[]{picture()}));
        click(editor, R.id.edit_article_location);
        pick(editor, LocationSearchActivity.class, search -> {
            ((EditText) search.findViewById(R.id.et_search)).setText("希尔顿");
            // After the query is typed, the wait lasts until the named place is in the list.
            ListView places = (ListView) search.findViewById(R.id.lv_location);
            waitFor(() -> find(places, "北京希尔顿酒店") != null);
            // find returns the text view; its parent is the list row that performItemClick needs
            // with its position.
            View row = (View) find(places, "北京希尔顿酒店").getParent();
            places.performItemClick(row, places.getPositionForView(row), 0);
        });
        click(editor, R.id.layout_right);
        waitFor(() -> {
            // the editor queues its uploads and its publishing every half second
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return editor.isFinishing();
        });

        String id = myCards().get(0).getId();
        // The detail is read from the created account, so it checks that the account picked in
        // MySceneActivity was that one.
        CardBlocksEntity.ContentBlockBean detail = HttpFactory.getInstance().sceneContentsDetail(Session.get().getUserId(), hotel, id).execute().body();
        CardDatumContentEntity sent = new Gson().fromJson(detail.getDatum(), CardDatumContentEntity.class);
        assertEquals("早餐测评", sent.getTitle());
        assertEquals(1, sent.getTags().size());
        List<String> kinds = new ArrayList<>();
        for (ContentBean item : sent.getMainContent()) {
            kinds.add(item.getType());
        }
        // Text, then image, then map: the order the editor was filled in.
        assertEquals(Arrays.asList("text", "image", "map"), kinds);
        // The image matter is a url under the server's images path and the map matter names the
        // place picked.
        assertTrue(sent.getMainContent().get(1).getMatter().startsWith(server.baseUrl() + "images/"));
        assertTrue(sent.getMainContent().get(2).getMatter().contains("北京希尔顿酒店"));
    }
}
