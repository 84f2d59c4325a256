package com.welrolio.cloud.main.AboutAccout;

import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.Members.type;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.HttpFactoryTest;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;
import com.welrolio.cloud.main.AboutAccout.entity.Orders;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import retrofit2.Response;
import stub.server.BackendServer;

/**
 * The My tab and the member's own account (person info, e-mail, phone, password, settings, the
 * assistant) through the app's screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private BackendServer server;

    @Before
    public void setUp() {
        Members.reset();
        server = BackendServer.start(0);
        ConstantValues.changeEnvironment(server.baseUrl(), null);
    }

    @After
    public void tearDown() {
        server.stop();
        Members.reset();
    }

    static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen shows the text. */
    static void awaitText(final Activity screen, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(screen.getWindow().getDecorView()).contains(text);
            }
        });
    }

    static void awaitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text);
            }
        });
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Drags a finger down the view, as a member pulls a list to refresh it. */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 1500; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 1500, 0));
    }

    private static PersonInfo memberOnServer() {
        return (PersonInfo) ((Response<?>) HttpFactoryTest.await(HttpFactory.getInstance().getUserInfo(Session.get().getUserId(), ""))).body();
    }

    @Test
    public void myTabShowsTheMembersNameScoreAndOrderCountsAndAPullReloadsThem() throws Exception {
        Members.signUp(server, "13708000001", "阿明", "abc123");
        final MainActivity main = myTab();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "阿明".equals(text(main, R.id.tv_user_name)) && "100".equals(text(main, R.id.tv_my_score_num))
                        && "4".equals(text(main, R.id.tv_dot_process)) && "1".equals(text(main, R.id.tv_dot_unevaluation));
            }
        });

        String id = Session.get().getUserId();
        PersonInfo renamed = new PersonInfo();
        renamed.setNickname("阿明明");
        HttpFactoryTest.await(HttpFactory.getInstance().changeUserInfo(id, renamed));
        Orders toPay = (Orders) ((Response<?>) HttpFactoryTest.await(HttpFactory.getInstance().getOrders(id, 1, 10, "processing"))).body();
        for (OrderDetail order : toPay.getOrders()) {
            if ("f0".equals(order.getStatus())) {
                HttpFactoryTest.await(HttpFactory.getInstance().orderCancel(id, order.getOrderId()));
            }
        }
        pullDown(main.findViewById(R.id.mine_scroll));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "阿明明".equals(text(main, R.id.tv_user_name)) && "3".equals(text(main, R.id.tv_dot_process));
            }
        });
    }
}
