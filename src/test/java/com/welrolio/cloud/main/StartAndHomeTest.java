/*
 * Covers the path from StartActivity to MainActivity and what the running home does: switching
 * tabs, the version check with its upgrade download, and routing a push message. waitFor and
 * launch are public statics that other test classes import. waitFor polls a condition while
 * running the main looper. launch returns the intent StartActivity fires after its delay. Each
 * test builds a fresh MainActivity from such an intent and works against the server field
 * inherited from StandInTest.
 */
package com.welrolio.cloud.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.main.routing.BridgeWebActivity;
import com.welrolio.cloud.main.versionUpdate.UpgradeDialog;
import com.welrolio.cloud.utils.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The start: the launcher leads to the home, whose tabs, version check and push routing run
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest extends StandInTest {

    /** Runs the main looper until the condition holds, for the stand-in's replies to arrive. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A condition still false after 30000 ms fails with "timed out" instead of hanging the
        // run.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round runs the tasks queued on the main looper, so callbacks posted there by
            // background work get delivered. The 20 ms sleep then lets other threads proceed.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** What the launcher hands to the home. */
    public static Intent launch() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        // Advancing the main looper by 2 seconds runs the start screen's delayed work. Afterwards
        // it must be finishing and must have started its successor.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(start.isFinishing());
        // getNextStartedActivity also removes that intent from the shadow's queue.
        return shadowOf(start).getNextStartedActivity();
    }

    /**
     * Returns the fragment that is added, not hidden and placed in R.id.container, or null if
     * there is none. A second such fragment fails the assertion.
     */
    private static Fragment shownFragment(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.container) {
                assertEquals("one tab shows at a time", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void launcherLeadsToHomeAndEachTabShowsItsFragment() throws Exception {
        Intent home = launch();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra(MainActivity.From_START_OR_GUIDE_PAGE, false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) instanceof NowFragmentForWeexList);

        // Tabs are clicked tv2, tv3, tv4 and then back to tv1, paired by index with the expected
        // class. The last step checks that returning to the first tab shows NowFragmentForWeexList
        // again.
        int[] tabs = {R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv1};
        Class<?>[] fragments = {FindFragment.class, FineShopFragment.class, MyFragment.class, NowFragmentForWeexList.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(shownFragment(main)));
        }
    }

    @Test
    public void upgradeDialogShowsOnlyWhenTheStandInHasANewerVersion() throws Exception {
        Intent home = launch();
        final MainActivity same = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // With the server left on its default version, the half-second wait and the idle give the
        // check time to answer, and no showing UpgradeDialog may result.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(shown instanceof UpgradeDialog && shown.isShowing());
        same.finish();

        // The server now reports 2.0.0. External storage is marked mounted because the download is
        // expected under getExternalStorageDirectory, as the path check below shows.
        server.setLatestVersion("2.0.0", "更快", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final MainActivity newer = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpgradeDialog;
            }
        });
        final UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_version)).getText().toString().contains("2.0.0"));

        // Upgrading first starts PermissionActivity, and answering it with PERMISSIONS_GRANTED
        // lets the download begin.
        dialog.findViewById(R.id.btn_upgrade_now).performClick();
        Intent ask = shadowOf(newer).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(newer).receiveResult(ask, PermissionActivity.PERMISSIONS_GRANTED, null);
        // The loop peeks rather than takes, so the ACTION_VIEW intent is still queued for
        // getNextStartedActivity below.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(newer).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            }
        });
        Intent install = shadowOf(newer).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "welrolio-2.0.0.apk"), apk);
        byte[] bytes = Files.readAllBytes(apk.toPath());
        // The file must be 65536 bytes, with byte i equal to seed[i % seed.length]. The seed is 15
        // UTF-8 bytes, so byte 15 repeats byte 0, byte 16 repeats byte 1, and so on.
        assertEquals(64 * 1024, bytes.length);
        byte[] seed = "welrolio 2.0.0\n".getBytes("UTF-8");
        for (int i = 0; i < bytes.length; i++) {
            assertEquals("byte " + i, seed[i % seed.length], bytes[i]);
        }
    }

    @Test
    public void pushMessageWithARouteOpensThatScreen() {
        String page = server.baseUrl() + "news/1.html";
        // The custom extra carries JSON with route "H5" and an urlString option pointing at a page
        // on the server's base URL.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("custom", "{\"link\":{\"route\":\"H5\",\"options\":{\"urlString\":\"" + page + "\"}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();

        // The routed screen starts during setup, so it is already the next started activity, with
        // the URL handed over as banner_url.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra("banner_url"));
    }
}
