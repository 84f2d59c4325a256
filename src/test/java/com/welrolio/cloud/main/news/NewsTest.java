package com.welrolio.cloud.main.news;

import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The message screens: the list, the system messages from the stand-in, and the managers. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends StandInTest {

    @Test
    public void listOpensSystemNewsAndTheManagersDeleteACategory() throws Exception {
        NewsListActivity list = Robolectric.setupActivity(NewsListActivity.class);
        list.findViewById(R.id.rl_system_news).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        final SystemNewsActivity system = Robolectric.buildActivity(SystemNewsActivity.class, next).setup().get();
        final RecyclerView news = (RecyclerView) system.findViewById(R.id.rv_favor);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return news.getAdapter().getItemCount() == 3 && news.getChildCount() == 3;
            }
        });
        String shown = texts(news);
        // Each title must come before the next in the joined text, and that text is the failure
        // message.
        assertTrue(shown, shown.indexOf("系统维护通知") < shown.indexOf("服务升级") && shown.indexOf("服务升级") < shown.indexOf("欢迎使用"));

        list.findViewById(R.id.tv_right).performClick();
        next = shadowOf(list).getNextStartedActivity();
        NewsManagerActivity2 manager = Robolectric.buildActivity(NewsManagerActivity2.class, next).setup().get();
        ListView names = (ListView) manager.findViewById(R.id.smHeaderList);
        // texts joins the text of every view in the rows, one per line, so each category row reads
        // as its name and then its delete label.
        assertEquals("系统信息\n删除\n快递信息\n删除\n", texts(names));
        ((ViewGroup) names.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("快递信息\n删除\n", texts(names));

        // the older manager holds the same list in its header; 取消 asks, and 删除 leaves
        NewsManagerActivity older = Robolectric.setupActivity(NewsManagerActivity.class);
        View rows = older.findViewById(R.id.mRecycleView);
        assertTrue(texts(rows).contains("系统信息\n删除\n快递信息\n删除\n"));
        older.findViewById(R.id.tv_left).performClick();
        // The latest popup is the confirmation the left button asks for.
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ask.isShowing());
        ask.getContentView().findViewById(R.id.tv_male).performClick();
        assertTrue(older.isFinishing());
        // Only the older manager finishes; the manager built earlier is a separate activity and
        // stays open.
        assertFalse(manager.isFinishing());
    }
}
