/*
 * Hosts NowFragment in a bare AppCompatActivity with an accelerometer and a magnetic-field sensor
 * registered, then runs one long scenario in a fixed order: the first-start guide dialogs, paging
 * back through past days until all are loaded, the no_net refresh, and a papapa gesture under a
 * German default locale. The papapa helper feeds sensor events through Robolectric's SensorManager
 * shadow. Every wait goes through StartAndHomeTest.waitFor. The steps share the list and the
 * first-page count `today`, so they cannot be reordered.
 */
package com.welrolio.cloud.main;

import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Now tab of another version (NowFragment), in a plain host: its papapa guide and papapa, the
 * contents of the last day, past days and the refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class NowFragmentTest extends StandInTest {

    /** Tilts the phone up and lays it down again, three times, as a papapa does. */
    private static void papapa(Sensor accelerometer, Sensor compass) throws Exception {
        // Events reach only listeners already registered with the shadowed SensorManager, so the
        // fragment must be showing before this runs.
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A single magnetic reading goes out first, so both sensors have reported before the
        // gravity samples arrive.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass)
                .setValues(new float[]{20, 0, -40}).setTimestamp(System.nanoTime()).build());
        // Seven samples alternate gravity on z for even i (0, 2, 4, 6: flat) and on y for odd i
        // (1, 3, 5: upright), giving flat-up-flat three times.
        for (int i = 0; i < 7; i++) {
            float[] gravity = i % 2 == 0 ? new float[]{0, 0, 9.8f} : new float[]{0, 9.8f, 0};
            // 150 ms between samples spreads the nanoTime timestamps over about a second in all.
            Thread.sleep(150);
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(gravity).setTimestamp(System.nanoTime()).build());
        }
    }

    @Test
    public void papapaGuidePapapaPastDaysAndRefresh() throws Exception {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are created and added before the fragment starts, so they exist when it
        // looks them up.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sm).addSensor(accelerometer);
        shadowOf(sm).addSensor(compass);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NowFragment now = NowFragment.newInstance(0);
        // commitNow adds the fragment synchronously, so its view and the guide dialogs exist for
        // the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, now).commitNow();

        // the first start's guide: two dialogs, then the small papapa
        ShadowDialog.getLatestDialog().findViewById(R.id.click2second).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_iknow).performClick();
        assertTrue(now.getView().findViewById(R.id.papa_small).getAnimation() != null);

        // The id is the pull-to-refresh wrapper, and getRefreshableView gives the RecyclerView
        // inside it, whose adapter count the rest of the test reads.
        final RecyclerView list = (RecyclerView) ((PullToRefreshBase<?>) now.getView().findViewById(R.id.mRecycleView)).getRefreshableView();
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        int today = list.getAdapter().getItemCount();
        // Scrolling to the last position and idling lays out the footer row, so the list's
        // findViewById can reach the history text.
        list.scrollToPosition(today - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView history = list.findViewById(R.id.tv_lookfor_history);
        history.performClick();
        waitFor(() -> list.getAdapter().getItemCount() > today);
        for (int day = 2; day <= 5; day++) {
            history.performClick();
        }
        // all 21 cards, with the header and the footer
        waitFor(() -> "已加载全部".equals(history.getText().toString()) && list.getAdapter().getItemCount() == 21 + 2);

        // the refresh of contents asks for all the day's cards, then for those since
        now.getView().findViewById(R.id.no_net).performClick();
        // The first refresh replaces the loaded history with only the day's cards, bringing the
        // count back to today.
        waitFor(() -> list.getAdapter().getItemCount() == today);
        // With nothing new since the last refresh, the second one must leave the count at today
        // after idling around a 500 ms pause.
        now.getView().findViewById(R.id.no_net).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(today, list.getAdapter().getItemCount());

        // the sensor's angles are formatted the same under a comma-decimal locale
        Locale before = Locale.getDefault();
        // Germany's locale uses a comma as decimal separator, so anything formatted with the
        // default locale would change form here.
        Locale.setDefault(Locale.GERMANY);
        try {
            papapa(accelerometer, compass);
        } finally {
            // The default locale is global to the JVM, so it is restored even if the gesture
            // throws.
            Locale.setDefault(before);
        }
        TextView news = now.getView().findViewById(R.id.tv_news_num);
        waitFor(() -> "啪中一个福利,赶快查看吧~".equals(news.getText().toString()));
        // Winning adds exactly one card to the list.
        assertEquals(today + 1, list.getAdapter().getItemCount());
    }
}
