/*
 * Exercises the beacon place features. It covers creating, renaming, closing and reopening a
 * member's places, binding beacon serials as trigger conditions, the shake screen with zero, one
 * or two beacons nearby, the home's beacon report, the indoor map screens and the detail search
 * screens. Helpers imported from PlacesTest and NowAndFindTabsTest drive dialogs and lists by
 * their visible text. BRTBeaconManager.setNearby sets which beacons are around, and tearDown
 * empties that after each test. Bluetooth state and sensors are set per test through Robolectric
 * shadows.
 */
package com.welrolio.cloud.main.cplace;

import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static com.welrolio.cloud.main.scenes.PlacesTest.answer;
import static com.welrolio.cloud.main.NowAndFindTabsTest.find;
import static com.welrolio.cloud.main.scenes.PlacesTest.locate;
import static com.welrolio.cloud.main.scenes.PlacesTest.picture;
import static com.welrolio.cloud.main.scenes.PlacesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.BRTBeaconManager;
import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.WelroLioApplication;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.StartActivity;
import com.welrolio.cloud.main.StartAndHomeTest;
import com.welrolio.cloud.main.cplace.entity.CpSence;
import com.welrolio.cloud.main.cplace.entity.CpSenceListItem;
import com.welrolio.cloud.main.cplace.shake.ShakeActivity;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.scene.AddBaseSceneActivity;
import com.welrolio.cloud.main.scenes.RTMapActivity;
import com.welrolio.cloud.main.search.InDoorActivity;
import com.welrolio.cloud.main.search.LocationDetailSearchActivity;
import com.welrolio.cloud.main.search.SearchDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Beacon places: my places and their trigger conditions, shake, the home's beacon scan, indoor maps
 * and the detail search screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconPlacesTest extends StandInTest {

    /**
     * MALL and HOTEL share the second and third constructor arguments. They differ in MAC, in the
     * fourth argument (1 against 2) and in the last (-60 against -70). Alone MALL is expected to
     * resolve to "万达广场", and together they give two places, one of them "希尔顿酒店".
     */
    private static final BRTBeacon MALL = new BRTBeacon("C2:00:00:00:00:01", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 10001, 1, -60);
    private static final BRTBeacon HOTEL = new BRTBeacon("C2:00:00:00:00:02", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 10001, 2, -70);

    @After
    public void tearDown() {
        // Calls setNearby with no beacons, so the next test starts with none around unless it sets
        // its own.
        BRTBeaconManager.setNearby();
    }

    /** Makes a place in AddBaseSceneActivity, as the list's create button starts it, and answers it. */
    private static CpSence makePlace(Activity from, String title) throws Exception {
        // The caller must have just clicked a create button, because this takes the intent that
        // click started.
        Intent started = shadowOf(from).getNextStartedActivity();
        AddBaseSceneActivity base = Robolectric.buildActivity(AddBaseSceneActivity.class, started).setup().get();
        ((EditText) base.findViewById(R.id.et_title)).setText(title);
        ((EditText) base.findViewById(R.id.et_desc)).setText(title + "的介绍");
        base.findViewById(R.id.choose_image).performClick();
        // The image chooser's for-result intent is answered with RESULT_OK and picture(), as if a
        // photo had been picked.
        shadowOf(base).receiveResult(shadowOf(base).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picture());
        ShadowLooper.idleMainLooper();
        base.findViewById(R.id.btn_create).performClick();
        // Creating may wait on a reply, so this polls until the screen finishes. Its result intent
        // then holds the new place under "cpScene".
        waitFor(base::isFinishing);
        return (CpSence) shadowOf(base).getResultIntent().getSerializableExtra("cpScene");
    }

    /** The member's places list, as the My tab's 我的场景号 opens it. */
    private static ActivityController<CpSenceActivity> myPlaces() {
        // Opens the home from launch(), switches to the tv4 tab, clicks my_scene and builds the
        // activity that click started. The controller is returned so callers can pause and resume
        // the list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartAndHomeTest.launch()).setup().get();
        main.findViewById(R.id.tv4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_scene).performClick();
        return Robolectric.buildActivity(CpSenceActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void myBeaconPlacesAreListedAddedEditedClosedAndOpenedAgain() throws Exception {
        // A freshly signed-up member has no places, which is why the empty-state text is awaited
        // first.
        Members.signUp(server, "13717000001", "造场景的人", "abc123");
        ActivityController<CpSenceActivity> controller = myPlaces();
        CpSenceActivity mine = controller.get();
        waitFor(() -> texts(mine.getWindow().getDecorView()).contains("您还没有创建场景"));
        mine.findViewById(R.id.tv_create_cpscence).performClick();
        makePlace(mine, "我的书房");
        // The tap that follows relies on this pause and resume to bring the new place into the
        // list.
        controller.pause().resume();
        tap(mine.findViewById(R.id.sence_list), "我的书房");

        CpScenceManagerActivity manager = Robolectric.buildActivity(CpScenceManagerActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        manager.findViewById(R.id.img_bianji).performClick();
        Intent edit = shadowOf(manager).getNextStartedActivityForResult().intent;
        AddBaseSceneActivity base = Robolectric.buildActivity(AddBaseSceneActivity.class, edit).setup().get();
        ((EditText) base.findViewById(R.id.et_title)).setText("安静的书房");
        base.findViewById(R.id.btn_create).performClick();
        waitFor(base::isFinishing);
        // The edit result is handed back to the manager by hand with the base screen's own code
        // and intent, because the two activities were built separately.
        shadowOf(manager).receiveResult(edit, shadowOf(base).getResultCode(), shadowOf(base).getResultIntent());
        assertEquals("安静的书房", ((TextView) manager.findViewById(R.id.tv_title)).getText().toString());

        // Closing is confirmed in the "关闭场景" dialog, after which the manager finishes and the
        // reloaded list marks the place "已关闭".
        manager.findViewById(R.id.tv_delete).performClick();
        answer("关闭场景", R.id.dialog_btn_right);
        waitFor(manager::isFinishing);
        controller.pause().resume();
        View list = mine.findViewById(R.id.sence_list);
        waitFor(() -> find(list, "已关闭") != null);
        tap(list, "安静的书房");
        // Tapping a closed place offers "开启场景" and then "确认开启" instead of opening it. Once it is
        // reopened, the same tap starts CpScenceManagerActivity.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开启场景");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认开启");
        waitFor(() -> find(list, "已关闭") == null);
        tap(list, "安静的书房");
        assertEquals(CpScenceManagerActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beaconsAreBoundToAPlaceOnceAndUnbound() throws Exception {
        Members.signUp(server, "13717000002", "绑设备的人", "abc123");
        CpSenceActivity mine = myPlaces().get();
        mine.findViewById(R.id.tv_create_cpscence).performClick();
        CpSence place = makePlace(mine, "我的车库");
        // The manager is built straight from an intent holding the new place, without going
        // through the list.
        CpScenceManagerActivity manager = Robolectric.buildActivity(CpScenceManagerActivity.class,
                new Intent().putExtra("cpScene", place)).setup().get();
        manager.findViewById(R.id.rl_touch_scan).performClick();
        TriggeringConditionsActivity triggers = Robolectric.buildActivity(TriggeringConditionsActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        View list = triggers.findViewById(R.id.mlist);
        waitFor(() -> triggers.findViewById(R.id.tv_create_cpscence).isShown());

        // Two serials are bound in turn. The first is new, and the second is MALL's MAC, which
        // ends in the "已绑定其他场景" failure toast checked below.
        for (String sn : new String[]{"C2:00:00:00:00:09", "C2:00:00:00:00:01"}) {
            // Resetting before each round means the wait sees only this round's toast.
            ShadowToast.reset();
            tap(triggers.findViewById(R.id.toolbar), "添加");
            answer("绑定设备", R.id.tv_olinda);
            EditText box = ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
            box.setText(sn);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals("添加失败该设备已绑定其他场景", ShadowToast.getTextOfLatestToast());
        // Only the first serial makes it into the list of conditions.
        waitFor(() -> find(list, "SN: C2:00:00:00:00:09") != null);

        ListView rows = (ListView) list;
        // Clicking row 0 opens its options, and unbinding it brings back the empty-state create
        // button.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解绑此触发条件");
        waitFor(() -> triggers.findViewById(R.id.tv_create_cpscence).isShown());
    }

    private static void bluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** Shakes the phone: two accelerometer samples far apart, 80 ms after each other. */
    private static void shake(Sensor accelerometer) throws Exception {
        // The looper is then advanced 3 seconds so delayed work from the shake completes before
        // the caller checks results.
        shakeWithoutWaiting(accelerometer);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static void shakeWithoutWaiting(Sensor accelerometer) throws Exception {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Two samples go out 80 ms apart, x = y = 0 and then x = y = 30, with 9.8 on z throughout.
        // The jump of 30 on two axes is the shake.
        for (float x : new float[]{0, 30}) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{x, x, 9.8f}).setTimestamp(System.nanoTime()).build());
            Thread.sleep(80);
        }
    }

    private static ShakeActivity shakeScreen(Sensor accelerometer) {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the activity starts, so the sensor is present when the screen
        // starts. Repeat calls add the same sensor again.
        shadowOf(sm).addSensor(accelerometer);
        return Robolectric.buildActivity(ShakeActivity.class).setup().get();
    }

    @Test
    public void aShakeFindsThePlacesOfTheBeaconsAroundOrSaysWhyNot() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartAndHomeTest.launch()).setup().get();
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // With Bluetooth off, just opening the shake screen must bring up a dialog containing
        // "需要开启蓝牙", with no shake sent.
        bluetooth(false);
        shakeScreen(accelerometer);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("需要开启蓝牙"));

        bluetooth(true);
        // With Bluetooth on and no beacons nearby, the shake ends in "这里没有找到场景", and that dialog's
        // right button starts FastLoginActivity.
        ShakeActivity none = shakeScreen(accelerometer);
        shake(accelerometer);
        answer("这里没有找到场景", R.id.dialog_btn_right);
        assertEquals("com.welrolio.cloud.main.login.FastLoginActivity", shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        // With one beacon nearby, its place's name appears on the shake screen itself.
        BRTBeaconManager.setNearby(MALL);
        ShakeActivity one = shakeScreen(accelerometer);
        shake(accelerometer);
        TextView found = one.findViewById(R.id.shake_result_txt_name);
        waitFor(() -> "万达广场".equals(found.getText().toString()));

        // With two beacons, the screen starts CpSenceMoreActivity with both places under
        // "CPMORELIST". Picking "希尔顿酒店" there must change the title of the home built at the start
        // of this test.
        BRTBeaconManager.setNearby(MALL, HOTEL);
        ShakeActivity two = shakeScreen(accelerometer);
        shake(accelerometer);
        waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);
        Intent more = shadowOf(two).getNextStartedActivity();
        assertEquals(2, ((CpSenceListItem) more.getSerializableExtra("CPMORELIST")).getScenes().size());
        CpSenceMoreActivity list = Robolectric.buildActivity(CpSenceMoreActivity.class, more).setup().get();
        tap(list.findViewById(R.id.sence_list), "希尔顿酒店");
        TextView title = main.findViewById(R.id.tv_scenes);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return "希尔顿酒店".equals(title.getText().toString());
        });
    }

    @Test
    public void aShakeAnsweredAfterTheScreenIsLeftShowsNoDialogAndListensNoMore() throws Exception {
        bluetooth(true);
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accelerometer);
        ActivityController<ShakeActivity> left = Robolectric.buildActivity(ShakeActivity.class).setup();
        // The shake is sent without waiting, then the screen is paused and finished before any
        // answer is processed.
        shakeWithoutWaiting(accelerometer);
        left.pause();
        left.get().finish();
        View loading = left.get().findViewById(R.id.shake_loading);
        // Once the loading view is gone the answer has been handled. No dialog may have been
        // shown, and no sensor listener may remain registered.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return loading.getVisibility() == View.GONE;
        });
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(sm).getListeners().isEmpty());
    }

    @Test
    public void theHomesBeaconScanReportsTheBeaconsAround() throws Exception {
        Intent launch = StartAndHomeTest.launch();
        // the app comes back to the foreground: the home is its one started screen, not just opened
        int started = WelroLioApplication.mFinalCount;
        // Both fields are static and outlive this test, so their values are saved here and
        // restored in the finally block.
        boolean first = StartActivity.isFirst;
        WelroLioApplication.mFinalCount = 0;
        StartActivity.isFirst = false;
        bluetooth(true);
        BRTBeaconManager.setNearby(MALL);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, launch).setup();
        try {
            // locate sets the device position to latitude 39.9088, longitude 116.4734. The wait
            // then polls server.behaviour for this session's guid until it contains MALL's MAC.
            locate(39.9088, 116.4734);
            waitFor(() -> {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                String sent = server.behaviour(Session.get().getGuid());
                return sent != null && sent.contains("C2:00:00:00:00:01");
            });
        } finally {
            // The home is taken through pause, stop and destroy before the statics are restored.
            home.pause().stop().destroy();
            WelroLioApplication.mFinalCount = started;
            StartActivity.isFirst = first;
        }
    }

    @Test
    public void indoorMapsOpenAndSayWhenTheMapCannotLoad() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartAndHomeTest.launch()).setup().get();
        // Routing "LSRtMapIndoor" with no options must open RTMapActivity, which is expected to
        // toast "地图下载失败".
        RoutingUtil.push(main, "LSRtMapIndoor", new java.util.HashMap<String, String>());
        Robolectric.buildActivity(RTMapActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> "地图下载失败".equals(ShadowToast.getTextOfLatestToast()));

        java.util.Map<String, String> building = new java.util.HashMap<>();
        building.put("urlString", "B000A83M61");
        ConfigurationInfo gl = new ConfigurationInfo();
        // In reqGlEsVersion the major version sits in the upper 16 bits, so 0x20000 reports OpenGL
        // ES 2.0 to the activity manager before the indoor screen opens.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // "LSIndoor" carries a building id under urlString, and the InDoorActivity it opens must
        // toast a message starting with "地图加载失败".
        RoutingUtil.push(main, "LSIndoor", building);
        Robolectric.buildActivity(InDoorActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return ShadowToast.getTextOfLatestToast().startsWith("地图加载失败");
        });
    }

    @Test
    public void theDetailSearchScreensOpenWithTheirSearchBox() {
        // Each screen is built with an empty intent and must start with focus in an EditText.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(LocationDetailSearchActivity.class, SearchDetailActivity.class)) {
            Activity a = Robolectric.buildActivity(screen, new Intent()).setup().get();
            assertTrue(a.getWindow().getDecorView().findFocus() instanceof EditText);
        }
    }
}
