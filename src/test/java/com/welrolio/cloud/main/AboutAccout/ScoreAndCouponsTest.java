/*
 * Drives the My tab's score and coupon entries under Robolectric against the BackendServer that
 * the StandInTest base supplies as the server field. The score test signs a member up and picks
 * the first interest tag. It then expects a score of 120 on the My tab and two records on the
 * score screen's first tab, with the later reward listed first. Last, it expects a link to the
 * credit shop page that carries the member id. The coupon test starts as a guest, answers the
 * log-in request with RESULT_OK, checks that MyCouponActivity follows, and then reads the coupon
 * screen's three tab labels.
 */
package com.welrolio.cloud.main.AboutAccout;

import static com.welrolio.cloud.Members.awaitStarted;
import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.FavorateActivity;
import com.welrolio.cloud.main.routing.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The My tab's score and coupons, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScoreAndCouponsTest extends StandInTest {

    /**
     * Builds a fresh MainActivity through its whole lifecycle and taps the tv4 tab. It then idles
     * the main looper so the tab switch and any work it posts have run before the caller reads
     * views.
     */
    private static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The records that the score screen's tab lists once the stand-in has answered. */
    private static RecyclerView.Adapter<?> records(final MyScoreActivity score, int tab) throws Exception {
        ((android.support.v4.view.ViewPager) score.findViewById(R.id.viewPager_tab)).setCurrentItem(tab);
        // A one-slot array lets the anonymous Callable hand the fragment it finds back to this
        // method; if several match, the loop keeps the last one.
        final ScoreListFragment[] shown = new ScoreListFragment[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : score.getSupportFragmentManager().getFragments()) {
                    // More than one ScoreListFragment can be attached at once, so only one whose
                    // user-visible hint is set and whose view exists counts as the shown tab.
                    if (f instanceof ScoreListFragment && f.getUserVisibleHint() && f.getView() != null) {
                        shown[0] = (ScoreListFragment) f;
                    }
                }
                // True only once a shown fragment is found and its adapter holds at least one
                // record, so the caller never reads a list whose request is still in flight.
                return shown[0] != null && shown[0].mRecycleView.getRefreshableView().getAdapter().getItemCount() > 0;
            }
        });
        return shown[0].mRecycleView.getRefreshableView().getAdapter();
    }

    @Test
    public void scoreListsTheRewardsOfSignUpAndInterestsAndOpensTheScoreShop() throws Exception {
        // The value Members.signUp returns serves as the launch intent, so the interest screen
        // opens for the member just registered.
        FavorateActivity favorite = Robolectric.buildActivity(FavorateActivity.class,
                Members.signUp(server, "13710000001", "积分", "abc123")).setup().get();
        final ViewGroup tags = (ViewGroup) favorite.findViewById(R.id.fl_myfavors);
        // The interest tags arrive from the server, so the test waits until at least one tag view
        // has been added before it taps.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getChildCount() > 0;
            }
        });
        // Choosing the first tag and pressing next is what earns the second reward counted below.
        tags.getChildAt(0).performClick();
        favorite.findViewById(R.id.btn_next).performClick();
        final MainActivity main = myTab();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 120 is the sum of the two rewards asserted further down, +100 and +20.
                return "120".equals(((TextView) main.findViewById(R.id.tv_my_score_num)).getText().toString());
            }
        });

        main.findViewById(R.id.tv_my_score).performClick();
        // The tap only records a started intent; awaitStarted hands it back so the score screen is
        // built with the same extras.
        final MyScoreActivity score = Robolectric.buildActivity(MyScoreActivity.class, awaitStarted(MyScoreActivity.class)).setup().get();
        assertEquals("120", ((TextView) score.findViewById(R.id.tv_score_title)).getText().toString());
        RecyclerView.Adapter<?> all = records(score, 0);
        assertEquals(2, all.getItemCount());
        String listed = texts(score.findViewById(R.id.viewPager_tab));
        // The interests record, earned after sign-up, must appear before the sign-up record.
        assertTrue(listed, listed.indexOf("添加信息奖励：添加兴趣爱好\n") < listed.indexOf("注册奖励：注册成功\n"));
        assertTrue(listed, listed.contains("+100") && listed.contains("+20"));

        // The tap is repeated on each poll until it starts an activity, so a tap made before the
        // screen can act on it does no harm.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                score.findViewById(R.id.my_score_tv).performClick();
                return shadowOf(score).peekNextStartedActivity() != null;
            }
        });
        String url = awaitStarted(WebActivity.class).getStringExtra("banner_url");
        // The expected link is the server's base URL, then the credit shop page, with the
        // signed-in member's id as memberId.
        assertEquals(server.baseUrl() + "pages/creditshop.html?memberId=" + Session.get().getUserId(), url);
    }

    @Test
    public void couponsShowTheirThreeTabs() throws Exception {
        MainActivity guest = myTab();
        guest.findViewById(R.id.tv_coupon).performClick();
        // A guest's tap asks the log-in screen for a result instead of opening the coupons, and
        // the test keeps that intent so it can answer it.
        Intent login = shadowOf(guest).getNextStartedActivityForResult().intent;
        // Signing up before the result is delivered means the session is logged in when
        // MainActivity handles RESULT_OK.
        Members.signUp(server, "13710000002", "优惠", "abc123");
        shadowOf(guest).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertEquals("after the log-in", MyCouponActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // With the session now logged in, a fresh My tab's coupon tap starts the coupon screen
        // directly, and awaitStarted returns its intent.
        myTab().findViewById(R.id.tv_coupon).performClick();
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, awaitStarted(MyCouponActivity.class)).setup().get();
        // Idling lets the coupon screen lay out its tab labels before their texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(coupons.getWindow().getDecorView());
        assertTrue(shown, shown.contains("我的优惠券\n未使用\n已使用\n已过期\n"));
        assertTrue(shown, shown.contains("以下优惠券可在下单时使用"));
    }
}
