/*
 * Robolectric tests that drive the place screens from end to end: picking a place, turning a point
 * into a base scene, searching an address, managing my places, switching the current place and
 * parking. Screens are chained by hand. The intent one activity starts is read from its shadow and
 * used to build the next activity, and that activity's result code and intent go back through
 * receiveResult, as the system would deliver them. The static helpers do the device's part. They
 * fake a GPS fix, tap rows by their text, type a search, supply a picked picture and answer
 * dialogs. Each wait goes through waitFor, which polls until the view or state shows up.
 */
package com.welrolio.cloud.main.scenes;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.main.NowAndFindTabsTest.find;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.StartAndHomeTest;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.nowentitys.NowSceneAndServants;
import com.welrolio.cloud.main.scene.AddBaseSceneActivity;
import com.welrolio.cloud.main.scenes.park.AppendCarNumberActivity;
import com.welrolio.cloud.main.scenes.park.MyCarActivity;
import com.welrolio.cloud.main.scenes.park.ParkRecordActivity;
import com.welrolio.cloud.main.scenes.park.PayForNoparkActivity;
import com.welrolio.cloud.main.scenes.park.PayForParkActivityst;
import com.welrolio.cloud.main.scenes.park.PayforParkActivity;
import com.welrolio.cloud.main.scenes.park.customview.GridPasswordView;
import com.welrolio.cloud.main.scenes.park.customview.XKeyboardView;
import com.welrolio.cloud.main.scene.ChooseSceneActivity;
import com.welrolio.cloud.main.scene.entity.SceneInnerBean;
import com.welrolio.cloud.main.search.LocationSearchActivity;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Places: choose one (nearby, searched, or made of a point of interest), add a base scene, search a
 * location, manage my places, switch the current place, parking.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest extends StandInTest {

    /** The device is at the point given, as the location service reports it. */
    public static void locate(double latitude, double longitude) {
        // The permission is granted on the same application whose location service the shadows
        // fake next, so code that checks for fine location before reading a fix finds it granted.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        // Stamps the fix with the current time instead of leaving its time at zero.
        l.setTime(System.currentTimeMillis());
        // The provider is enabled first. The last known location then serves callers that read it
        // directly, and simulateLocation pushes the fix to the listeners registered at this
        // moment. A listener that registers later misses it, which is why the first test calls
        // locate a second time.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        shadowOf(lm).simulateLocation(l);
    }

    /** The row of the clicked text: its nearest clickable ancestor. */
    public static void tap(View root, String text) throws Exception {
        // The lookup is repeated after the wait because views fill asynchronously, so the second
        // find is the one known to be non-null.
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        // The matched view is often a label inside a row, so the loop climbs parents until it
        // reaches the one that handles clicks.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static void search(Activity screen, String words) {
        // Focus is taken before the text is set, so the box receives the words the way typing
        // would. Callers then wait for results to appear, relying on the change itself to start
        // the search.
        EditText box = screen.findViewById(R.id.search_text);
        box.requestFocus();
        box.setText(words);
    }

    /** What the picker hands back: a small picture file. */
    public static Intent picture() throws Exception {
        // Every call writes the same cover.png in the cache directory, so each picture overwrites
        // the last.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 ARGB bitmap is enough for any screen that decodes it. PNG is lossless, so
            // the quality of 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path goes both as the data Uri and as the "mImgUrl" extra, so the image reaches the
        // receiver whichever of the two it reads.
        return new Intent().setData(Uri.fromFile(file)).putExtra("mImgUrl", file.getAbsolutePath());
    }

    /** Waits for a dialog that says the text, and taps its button. */
    public static void answer(String says, int button) throws Exception {
        // A match needs the latest dialog to be showing and to contain the text, so an older or
        // dismissed dialog with other words is not mistaken for the expected one.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(says);
        });
        // The button is found by id inside the dialog, for example R.id.dialog_btn_left or
        // R.id.dialog_btn_right.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void aPlaceIsChosenNearbyOrBySearchAndGoesBack() throws Exception {
        // The fix is set before the picker is built, so it is already there as the last known
        // location when the picker starts.
        locate(39.9088, 116.4734);
        final ChooseSceneActivity picker = Robolectric.buildActivity(ChooseSceneActivity.class).setup().get();
        // the picker asks for a fresh fix once the stand-in's places arrive; the next fix answers it
        LocationManager lm = (LocationManager) picker.getSystemService(Context.LOCATION_SERVICE);
        // Once a listener is registered, the second locate reaches it through simulateLocation.
        // Without this wait, that fix could be sent before anyone listens.
        waitFor(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty());
        locate(39.9088, 116.4734);
        final View current = picker.findViewById(R.id.layout_current);
        // The current-location area is filled only after the fresh fix is answered.
        waitFor(() -> find(current, "万达广场(CBD店)") != null);

        // Searching waits until the inherited server holds an entry for this session's guid.
        waitFor(() -> server.behaviour(Session.get().getGuid()) != null);
        search(picker, "希尔顿");
        // A row showing a distance such as "4.4km" means the search results have been bound to the
        // recycler.
        waitFor(() -> find(picker.findViewById(R.id.mRecycleView), "4.4km") != null);
        tap(picker.findViewById(R.id.mRecycleView), "希尔顿酒店");
        // The picker returns its choice as the serializable "sceneInnerBean" extra of its result
        // intent.
        SceneInnerBean chosen = (SceneInnerBean) shadowOf(picker).getResultIntent().getSerializableExtra("sceneInnerBean");
        assertEquals("scene-hotel", chosen.getId());

        // the device has told the stand-in where it is: 万达广场, some metres away, is nearby
        final ChooseSceneActivity again = Robolectric.buildActivity(ChooseSceneActivity.class).setup().get();
        waitFor(() -> find(again.findViewById(R.id.layout_near_by), "万达广场") != null);
        // The hotel found by search earlier must not appear among the nearby places.
        assertEquals(null, find(again.findViewById(R.id.layout_near_by), "希尔顿酒店"));

        // a place made of a point: the point that 万达广场 stands for is offered as it
        final ChooseSceneActivity create = Robolectric.buildActivity(ChooseSceneActivity.class,
                new Intent().putExtra("isCreatePoi", true)).setup().get();
        search(create, "万达广场(CBD");
        tap(create.findViewById(R.id.mRecycleView), "万达广场(CBD店)");
        // The left button accepts the existing scene, and the picker returns it as its result.
        answer("所选位置已：万达广场", R.id.dialog_btn_left);
        chosen = (SceneInnerBean) shadowOf(create).getResultIntent().getSerializableExtra("sceneInnerBean");
        assertEquals("scene-mall", chosen.getId());
    }

    @Test
    public void aPointWithoutAPlaceBecomesABaseScene() throws Exception {
        // A member is signed up first, since this test goes on to create a scene.
        Members.signUp(server, "13716000001", "公园迷", "abc123");
        final ChooseSceneActivity create = Robolectric.buildActivity(ChooseSceneActivity.class,
                new Intent().putExtra("isCreatePoi", true)).setup().get();
        search(create, "朝阳公园");
        tap(create.findViewById(R.id.mRecycleView), "朝阳公园");
        // The right button is pressed on the dialog shown when no scene matches the point, and it
        // leads to the add-base-scene screen.
        answer("所选位置暂无对应场景", R.id.dialog_btn_right);

        // The same intent builds the add screen and later serves as the request intent when its
        // result is handed back.
        Intent add = shadowOf(create).getNextStartedActivityForResult().intent;
        final AddBaseSceneActivity base = Robolectric.buildActivity(AddBaseSceneActivity.class, add).setup().get();
        base.findViewById(R.id.choose_image).performClick();
        Intent pick = shadowOf(base).getNextStartedActivityForResult().intent;
        // The picker result is delivered as if the chooser the screen started had returned the
        // cover picture.
        shadowOf(base).receiveResult(pick, Activity.RESULT_OK, picture());
        // Work posted while the image is handled runs before create is pressed.
        ShadowLooper.idleMainLooper();
        base.findViewById(R.id.btn_create).performClick();
        // The add screen finishing marks creation as done, after which its result code and intent
        // can be read.
        waitFor(base::isFinishing);
        // The add screen's result goes back to the picker, which should then return the new place
        // as its own result.
        shadowOf(create).receiveResult(add, shadowOf(base).getResultCode(), shadowOf(base).getResultIntent());
        SceneInnerBean made = (SceneInnerBean) shadowOf(create).getResultIntent().getSerializableExtra("sceneInnerBean");
        assertEquals("朝阳公园", made.getTitle());

        // the place is now found by search, as a park
        final ChooseSceneActivity again = Robolectric.buildActivity(ChooseSceneActivity.class).setup().get();
        search(again, "朝阳公园");
        tap(again.findViewById(R.id.mRecycleView), "朝阳公园");
        // A later search for the same name returns the very scene made above, matched by id.
        assertEquals(made.getId(), ((SceneInnerBean) shadowOf(again).getResultIntent().getSerializableExtra("sceneInnerBean")).getId());
    }

    /** Picks the address through LocationSearchActivity, as the add screen starts it, by the keyword and the result's title. */
    private static void pickAddress(AddScenesActivity add, String keyword, String title) throws Exception {
        // The map button starts LocationSearchActivity for a result. Its intent is reused as the
        // request key when the result is delivered.
        add.findViewById(R.id.scenes_select_map).performClick();
        Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, asked).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        ListView list = search.findViewById(R.id.lv_location);
        waitFor(() -> find(list, title) != null);
        // getChildAt covers only child views that are laid out. Each row containing the title is
        // clicked, with its index passed as both position and id.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, title) != null) {
                list.performItemClick(row, i, i);
            }
        }
        // The search screen's result is delivered to the add screen, which fills its address from
        // it.
        shadowOf(add).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private static void grantAll() {
        // Both permission sets from ConstantValues are granted, so checks against them pass on the
        // add and manage screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ConstantValues.PERMISSION_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ConstantValues.PERMISSION_COMMENT);
    }

    @Test
    public void aLocationSearchedAndPickedGoesBackAndNoResultSaysSo() throws Exception {
        grantAll();
        AddScenesActivity add = Robolectric.buildActivity(AddScenesActivity.class).setup().get();
        // The order of the checks is part of the test. An empty save first reports the missing
        // name, and only after a name is set does it report the missing address.
        add.findViewById(R.id.saveBtn_add_scenes).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("我的家");
        add.findViewById(R.id.saveBtn_add_scenes).performClick();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        pickAddress(add, "国贸", "国贸商城");
        // Picking the title fills the address field with that result's street address, not with
        // its title.
        assertEquals("建国门外大街1号", ((TextView) add.findViewById(R.id.et_address)).getText().toString());

        add.findViewById(R.id.scenes_select_map).performClick();
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("火星基地");
        TextView tip = search.findViewById(R.id.tv_location_tip);
        // A keyword with no results leaves no row to click, so the test waits for the tip that
        // echoes the keyword instead.
        waitFor(() -> tip.getText().toString().equals("没有找到“火星基地”相关的地点"));
    }

    /** The places the manage screen lists, as its rows show them. */
    private static String rows(ScenesManageActivity manage) {
        // The rows' text comes back as one string from texts, and the later checks match within
        // it.
        return texts(manage.findViewById(R.id.listView_scenes_manage));
    }

    /** Saves the add screen and hands its result to the manage screen, which reloads a second later. */
    private static void save(AddScenesActivity add, ScenesManageActivity manage, Intent asked) throws Exception {
        add.findViewById(R.id.saveBtn_add_scenes).performClick();
        waitFor(() -> {
            // Each poll advances the main looper clock by one second, so delayed work on the add
            // screen gets to run before the next check.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return add.isFinishing();
        });
        // The add screen's result goes back to the manage screen under the request intent that
        // started it.
        shadowOf(manage).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The manage screen reloads a second after the result arrives, so the clock moves forward
        // by one second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void myPlacesAreAddedWithTheirPictureEditedAndDeleted() throws Exception {
        Members.signUp(server, "13716000002", "恋家的人", "abc123");
        grantAll();
        // the switch screen's manage button shows under 我的场景
        ScenesSwitchActivityCopy scenes = Robolectric.buildActivity(ScenesSwitchActivityCopy.class).setup().get();
        // The manage button is reached only under this entry of the switch screen.
        tap(scenes.getWindow().getDecorView(), "我的场景");
        waitFor(() -> scenes.findViewById(R.id.btn_scenes_manage).isShown());
        scenes.findViewById(R.id.btn_scenes_manage).performClick();
        final ScenesManageActivity manage = Robolectric.buildActivity(ScenesManageActivity.class, shadowOf(scenes).getNextStartedActivity()).setup().get();
        // The layout shown here before any place is added is waited on again after the delete
        // below.
        waitFor(() -> manage.findViewById(R.id.scenesManage_qusheng_layout).isShown());

        manage.findViewById(R.id.change_scenes_add_newaddress).performClick();
        Intent asked = shadowOf(manage).getNextStartedActivityForResult().intent;
        AddScenesActivity add = Robolectric.buildActivity(AddScenesActivity.class, asked).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("我的家");
        pickAddress(add, "国贸", "国贸商城");
        RecyclerView tags = add.findViewById(R.id.scenes_flag_recycl);
        // An unmeasured RecyclerView binds no children, so the test measures it and lays it out at
        // 1000 by 100 before tapping a tag, letting find see the tag views.
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 100);
        tap(tags, "家");
        add.findViewById(R.id.picture_select).performClick();
        // The picture chooser started by picture_select is answered with the cover file.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picture());
        save(add, manage, asked);
        waitFor(() -> rows(manage).contains("我的家:建国门外大街1号"));
        // The row text starts with the chosen tag, followed by a newline.
        assertTrue(rows(manage).startsWith("家\n"));

        // The row's edit button opens the add screen again for a result, this time for the saved
        // place.
        find(manage.findViewById(R.id.listView_scenes_manage), "编辑").performClick();
        asked = shadowOf(manage).getNextStartedActivityForResult().intent;
        AddScenesActivity edit = Robolectric.buildActivity(AddScenesActivity.class, asked).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("老家");
        save(edit, manage, asked);
        waitFor(() -> rows(manage).contains("老家:建国门外大街1号"));

        find(manage.findViewById(R.id.listView_scenes_manage), "删除").performClick();
        // The delete confirmation comes up in a popup window, and its btn_pick_photo button
        // confirms it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return manage.findViewById(R.id.scenesManage_qusheng_layout).isShown();
        });
    }

    @Test
    public void aPlacePickedInTheSwitchScreensBecomesTheNowTabsScene() throws Exception {
        final ScenesSwitchActivityNew screen = Robolectric.buildActivity(ScenesSwitchActivityNew.class).setup().get();
        RecyclerView types = screen.findViewById(R.id.scenes_gallary_recycler);
        final View places = screen.findViewById(R.id.secnes_details_recycler);
        // The places list first shows the current-location entry. It goes away once a type is
        // tapped and the list reloads for that type.
        waitFor(() -> find(places, "当前定位") != null);
        tap(types, "家");
        waitFor(() -> find(places, "当前定位") == null);
        tap(places, "管理我的场景");
        // Nobody is signed in here, so managing places starts the fast login screen instead.
        assertEquals(FastLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Scrolling to position 6 makes the recycler bind the hotel type before the test taps it.
        types.scrollToPosition(6);
        tap(types, "酒店");
        tap(places, "希尔顿酒店");
        waitFor(screen::isFinishing);
        // This screen returns the choice as a NowSceneAndServants under "scenesbody", not as a
        // SceneInnerBean.
        NowSceneAndServants now = (NowSceneAndServants) shadowOf(screen).getResultIntent().getSerializableExtra("scenesbody");
        assertEquals("scene-hotel", now.getId());

        // the older screen answers at once, here with a recommended place
        final ScenesSwichActivity older = Robolectric.buildActivity(ScenesSwichActivity.class).setup().get();
        // selectedID is set asynchronously, so the test polls until it is non-null.
        waitFor(() -> older.selectedID != null);
        // The place picked on the newer screen is a hotel, so the older screen opens on that type.
        assertEquals("starts on the current place's type", "hotel", older.selectedID);
        tap(older.findViewById(R.id.recyclerView_change_scenes), "万达广场");
        waitFor(older::isFinishing);

        // A new main activity shows the older screen's pick as its title, so the choice outlives
        // both switch screens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartAndHomeTest.launch()).setup().get();
        TextView title = main.findViewById(R.id.tv_scenes);
        waitFor(() -> "万达广场".equals(title.getText().toString()));
    }

    @Test
    public void parkingAddsACarListsRecordsAndPays() throws Exception {
        ScenesSwitchActivityCopy screen = Robolectric.buildActivity(ScenesSwitchActivityCopy.class).setup().get();
        screen.findViewById(R.id.tingche).performClick();
        AppendCarNumberActivity append = Robolectric.buildActivity(AppendCarNumberActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        XKeyboardView keyboard = append.findViewById(R.id.view_keyboard);
        assertTrue(keyboard.isShown());
        View confirm = append.findViewById(R.id.sure_append);
        // Confirm stays disabled until the last of the plate's seven characters has been keyed.
        for (char c : "京A12345".toCharArray()) {
            assertTrue(!confirm.isEnabled());
            // Each character is passed as the key code, with no key-code array.
            keyboard.onKey(c, null);
        }
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class, shadowOf(append).getNextStartedActivity()).setup().get();
        assertTrue(texts(cars.findViewById(R.id.mHeaderList)).contains("京A12345"));

        cars.findViewById(R.id.record_park).performClick();
        ParkRecordActivity records = Robolectric.buildActivity(ParkRecordActivity.class, shadowOf(cars).getNextStartedActivity()).setup().get();
        // The record list holds 16 entries.
        assertEquals(16, ((ListView) records.findViewById(R.id.parkRecord_listView)).getCount());

        cars.findViewById(R.id.tingchejiaofei).performClick();
        PayForParkActivityst pay = Robolectric.buildActivity(PayForParkActivityst.class, shadowOf(cars).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.exchange_car).performClick();
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.carInfoList);
        // No row view is passed, and position 1 picks the second car in the popup's list.
        choices.performItemClick(null, 1, 1);
        assertEquals("京N12347", ((GridPasswordView) pay.findViewById(R.id.payForPark_carNum)).getPassWord());
        pay.findViewById(R.id.i_wantTo_pay).performClick();
        PayforParkActivity paying = Robolectric.buildActivity(PayforParkActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        // Two seconds of main looper time pass, so the countdown has ticked when its text is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("02:57", ((TextView) paying.findViewById(R.id.daojishi)).getText().toString());
        paying.findViewById(R.id.introduction_btn).performClick();
        assertTrue(paying.findViewById(R.id.introduction_content).isShown());

        // Built without an intent, this screen only has to show the no-fee text.
        Activity none = Robolectric.buildActivity(PayForNoparkActivity.class).setup().get();
        assertTrue(texts(none.getWindow().getDecorView()).contains("无需缴费"));
    }
}
