package com.welrolio.cloud.main.servicecates;

import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.main.NowAndFindTabsTest.find;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.routing.BridgeWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** All services by category, from the Now tab and on the older screen; a servant opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends StandInTest {

    /**
     * The wait only peeks, which leaves the started intent for getNextStartedActivity to consume.
     * The intent must target BridgeWebActivity, and its "banner_url" extra is what the callers
     * compare with the servant's page.
     */
    private String opened(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("banner_url");
    }

    /** Taps the servant in whichever grid of the list shows it. */
    private static void tapServant(View list, String title) {
        // The tile's direct parent must be a GridView or the cast fails. The click passes the
        // tile's index among the grid's children and an id of 0.
        View tile = find(list, title);
        GridView grid = (GridView) tile.getParent();
        grid.performItemClick(tile, grid.indexOfChild(tile), 0);
    }

    @Test
    public void servantsByCategoryOpenTheirPagesOnBothScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        // Home content arrives asynchronously, so the entry is polled for before its parent, the
        // clickable container, is clicked.
        waitFor(() -> find(home, "全部") != null);
        ((View) find(home, "全部").getParent()).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(ServicesListActivityNew.class.getName(), all.getComponent().getClassName());
        ServicesListActivityNew screen = Robolectric.buildActivity(ServicesListActivityNew.class, all).setup().get();
        View list = screen.findViewById(R.id.listView_services_list);
        // The test waits until the hotel category's text appears and then compares the whole list
        // text in one assertion. The recommended group repeats servants that also appear in the
        // other groups.
        waitFor(() -> texts(list).contains("酒店服务"));
        assertEquals("为你推荐\n（当前“此刻”场景服务）\n天气\n周边美食\n打车\n停车缴费\n快递查询\n生活服务\n天气\n周边美食\n打车\n快递查询\n"
                + "商场服务\n停车缴费\n商场导览\n会员积分\n酒店服务\n客房服务\n叫醒服务\n", texts(list));
        tapServant(list, "打车");
        assertEquals(server.baseUrl() + "pages/servants/servant-taxi.html", opened(screen));
        // This servant is expected to start the login screen rather than a web page.
        tapServant(list, "会员积分");
        assertEquals(FastLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The older screen is started on its own, with no intent from home. Its grid is a
        // RecyclerView, and only the start of its text is checked.
        ServicesListActivity older = Robolectric.setupActivity(ServicesListActivity.class);
        RecyclerView grid = (RecyclerView) older.findViewById(R.id.id_tab_recycler_view);
        waitFor(() -> find(grid, "停车缴费") != null);
        assertTrue(texts(grid).startsWith("为你推荐\n天气\n周边美食\n打车\n停车缴费\n快递查询\n生活服务\n天气\n"));
        ((View) find(grid, "停车缴费").getParent()).performClick();
        assertEquals(server.baseUrl() + "pages/servants/servant-parking.html", opened(older));
    }
}
