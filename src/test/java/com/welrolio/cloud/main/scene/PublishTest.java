package com.welrolio.cloud.main.scene;

import static com.welrolio.cloud.main.NowAndFindTabsTest.find;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.account;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.click;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.myCards;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.open;
import static com.welrolio.cloud.main.scene.SceneAccountsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.scene.editor.EditorArticleActivity;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stub.server.BackendServer;

/**
 * Writing and publishing contents against the stand-in: an article, a vote and an image atlas
 * published in a member's scene account, an edit of one, and the drafts that editors keep.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private BackendServer server;

    @Before
    public void setUp() {
        Members.reset();
        server = BackendServer.start(0);
        ConstantValues.changeEnvironment(server.baseUrl(), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ConstantValues.PERMISSION_COMMENT);
    }

    @After
    public void tearDown() {
        server.stop();
        Members.reset();
    }

    /** A picture on the device, as a picker hands it back. */
    private static String picture() throws Exception {
        File picked = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        return picked.getPath();
    }

    /** The home, once its Now tab shows the card of that title (it has loaded the current scene, which publishing starts from). */
    private static MainActivity home(String card) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> find(main.findViewById(R.id.mRecycleView), card) != null);
        return main;
    }

    /** Publishes what the editor hands to PublishActivity, in the account that it shows. */
    private static void publish(Activity editor, String account) throws Exception {
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        pick(editor, PublishActivity.class, screen -> {
            TextView shown = (TextView) screen.findViewById(R.id.tv_mid_scene_account);
            waitFor(() -> account.equals(shown.getText().toString()));
            click(screen, R.id.btn_publish);
        });
        waitFor(editor::isFinishing);
    }

    @Test
    public void anArticleWithAPictureIsPublishedInTheAccountAndShowsOnTheNowTab() throws Exception {
        Members.signUp(server, "13715000001", "写作者", "abc123");
        String market = account("周末市集", "scene-mall");
        MainActivity main = home("万达美食节的文章");
        click(main, R.id.tv5);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_article).performClick();
        EditorArticleActivity editor = open(EditorArticleActivity.class, shadowOf(main).getNextStartedActivity());
        click(editor, R.id.tv_right);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_article_title)).setText("市集攻略");
        ((EditText) ((ViewGroup) editor.findViewById(R.id.ll_article_blocks)).getChildAt(0)).setText("早点去，人少。");
        click(editor, R.id.tv_add_image);
        Intent photos = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(photos, Activity.RESULT_OK, new Intent().putExtra("mImgUrl", new String[]{picture()}));
        click(editor, R.id.tv_right);
        publish(editor, "周末市集");

        CardBlocksEntity.ContentBlockBean card = myCards().get(0);
        assertEquals("市集攻略", card.getContentTitle());
        assertEquals(market, card.getSceneAccountId());
        assertTrue(card.getDatum().contains(server.baseUrl() + "images/"));
        SceneContentActivity own = open(SceneContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), SceneContentActivity.class)
                .putExtra("sceneAccountId", market));
        waitFor(() -> find(own.findViewById(R.id.mRecycleView), "市集攻略") != null);
        home("市集攻略");
    }
}
