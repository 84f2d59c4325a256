package com.welrolio.cloud;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.cloud.lashou.utils.AppUtils;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.server.BackendServer;

/**
 * A test against the backend stand-in, started in-process for each test with the app pointed at it.
 * Afterwards the stand-in stops, the replies still on their way reach their screens and the Session
 * is dropped (Members.reset), and then the screens that start() started are destroyed: a code page's
 * countdown timer would outlive them.
 */
public abstract class StandInTest {

    protected BackendServer server;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startStandIn() throws ReflectiveOperationException {
        Members.reset();
        // The double-tap guard keeps its last tap across tests, whose clocks all start anew.
        Field last = AppUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        server = BackendServer.start(0);
        ConstantValues.changeEnvironment(server.baseUrl(), null);
    }

    @After
    public void stopStandIn() {
        server.stop();
        Members.reset();
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
        started.clear();
    }

    /** Starts the screen of the type for the intent (which names it, if it names one), to be destroyed after the test. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        if (intent != null && intent.getComponent() != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        return screen.get();
    }

    /** The controller of a screen that start() started. */
    protected static ActivityController<?> screen(Activity activity) {
        for (ActivityController<?> screen : started) {
            if (screen.get() == activity) {
                return screen;
            }
        }
        throw new AssertionError(activity + " not opened");
    }
}
