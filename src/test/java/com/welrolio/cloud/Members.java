package com.welrolio.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.login.FavorateActivity;
import com.welrolio.cloud.main.login.NickAndSexSetActivity;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.views.TelInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.server.BackendServer;

import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;

/**
 * Makes logged-in members through the app's own log-in screens (FastLoginActivity, as the My tab's
 * "登录/注册" opens it), against the backend stand-in.
 */
public final class Members {

    private static final int[] CODE_BOXES = {R.id.et_pwd1, R.id.et_pwd2, R.id.et_pwd3, R.id.et_pwd4, R.id.et_pwd5, R.id.et_pwd6};

    private Members() {
    }

    /**
     * Lets the replies still on their way reach this test's screens, then drops the Session
     * singleton, which outlives a test, so the next one reads its own storage.
     */
    public static void reset() {
        try {
            for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(20)) {
                ShadowLooper.idleMainLooper();
            }
            Field instance = Session.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs a new member up by fast log-in: phone, the SMS code that the stand-in sent, then
     * nickname, sex and password in NickAndSexSetActivity. Leaves the member logged in, on the
     * interests screen (FavorateActivity), and returns the interests screen's intent.
     */
    public static Intent signUp(BackendServer server, String phone, String nickname, String password) throws Exception {
        ActivityController<FastLoginActivity> fastLogin = Robolectric.buildActivity(FastLoginActivity.class).setup();
        enterCode(server, fastLogin.get(), phone);
        Intent next = awaitStarted(NickAndSexSetActivity.class);
        // The code page's 60 s countdown runs on a timer thread that would outlive the test.
        fastLogin.pause().stop().destroy();
        final NickAndSexSetActivity nick = Robolectric.buildActivity(NickAndSexSetActivity.class, next).setup().get();
        type(nick, R.id.et_nick_name, nickname);
        nick.findViewById(R.id.rb_man).performClick();
        type(nick, R.id.et_pwd, password);
        nick.findViewById(R.id.btn_next).performClick();
        return awaitStarted(FavorateActivity.class);
    }

    /** Forgets the member on this device, as the log-out does, without asking the stand-in. */
    public static void leave() {
        Session.get().setUserInfo(null);
        Session.get().setGuid("");
    }

    /** Logs in with phone and password through the account log-in of FastLoginActivity. */
    public static PersonInfo logIn(String phone, String password) throws Exception {
        final FastLoginActivity fast = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        fast.findViewById(R.id.tv_user_login).performClick();
        ShadowLooper.idleMainLooper();
        typeTel(fast, phone);
        type(fast, R.id.et_pwd, password);
        fast.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fast.isFinishing();
            }
        });
        return Session.get().getUserInfo();
    }

    /** Types the phone on the fast log-in page, asks for the code and types the code that was sent. */
    public static void enterCode(BackendServer server, final Activity host, String phone) throws Exception {
        typeTel(host, phone);
        host.findViewById(R.id.bt_get_code).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.findViewById(R.id.smc_code) != null;
            }
        });
        typeCode(host, server.lastSmsCode(phone));
    }

    /** Types a code digit by digit into the six boxes of the code page. */
    public static void typeCode(Activity host, String code) {
        for (int i = 0; i < CODE_BOXES.length; i++) {
            ((EditText) host.findViewById(CODE_BOXES[i])).setText(code.substring(i, i + 1));
        }
    }

    public static void typeTel(Activity host, String phone) {
        ((EditText) ((TelInputLayout) host.findViewById(R.id.et_tel)).getChildAt(0)).setText(phone);
    }

    public static void type(Activity host, int id, String text) {
        ((TextView) host.findViewById(id)).setText(text);
    }

    /**
     * Waits, running the clock on for countdowns such as the reward popup's, until a screen of the
     * type is started, and returns its intent; screens started before it are passed over.
     */
    public static Intent awaitStarted(final Class<? extends Activity> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                for (Intent next; started[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    started[0] = type.getName().equals(next.getComponent().getClassName()) ? next : null;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits for a toast that says the text, then clears the toasts for the next wait. */
    public static void awaitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text);
            }
        });
        ShadowToast.reset();
    }

    /** The views' texts under a view, for checks on what a screen shows. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
