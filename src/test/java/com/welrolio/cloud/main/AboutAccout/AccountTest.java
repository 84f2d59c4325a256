/*
 * Walks through the account screens as a member would, under Robolectric, with most tests signing
 * a new member up through Members.signUp against the BackendServer that StandInTest starts and
 * stops around each test. Screens are driven by clicking views and typing into them. Each next
 * screen is built from the intent the previous one started and is opened with start(), so
 * StandInTest destroys it after the test. Replies arrive on background threads, so checks wait
 * with waitFor for what a screen shows, for a toast or for isFinishing instead of asserting at
 * once. Where no screen shows the server's state, it is read back directly through
 * HttpFactoryTest.await.
 */
package com.welrolio.cloud.main.AboutAccout;

import static com.welrolio.cloud.Members.awaitToast;
import static com.welrolio.cloud.Members.awaitStarted;
import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.Members.type;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.lashou.widget.recycle.SlideRecycleView;

import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.HttpFactoryTest;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;
import com.welrolio.cloud.main.AboutAccout.entity.Orders;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.FavorateActivity;
import com.welrolio.cloud.main.routing.WebActivity;
import com.welrolio.cloud.main.selectphoto.SelectPhotoActivity;
import com.welrolio.cloud.pushservice.NotificationBroadcast;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import retrofit2.Response;

/**
 * The My tab and the member's own account (person info, e-mail, phone, password, settings, the
 * assistant) through the app's screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StandInTest {

    static MainActivity myTab() {
        // Built directly rather than through start(), so StandInTest does not destroy it after the
        // test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv4).performClick();
        // Clicking tv4 may post work; draining the looper lets it run before the caller looks at
        // the tab.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits until the screen shows the text. */
    static void awaitText(final Activity screen, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each visible TextView's text is matched on its own line, so a text split across
                // two views is never found.
                return texts(screen.getWindow().getDecorView()).contains(text);
            }
        });
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Drags a finger down the view, as a member pulls a list to refresh it. */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // All events share downTime t. Each move is 50 px lower and 50 ms later, going from y 10
        // to 1500, and the finger lifts at 1500 after 2 s, making a long, slow pull.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 1500; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 1500, 0));
    }

    private static PersonInfo memberOnServer() {
        // Reads the logged-in member straight from the server, bypassing whatever the screens
        // hold.
        return (PersonInfo) ((Response<?>) HttpFactoryTest.await(HttpFactory.getInstance().getUserInfo(Session.get().getUserId(), ""))).body();
    }

    @Test
    public void myTabShowsTheMembersNameScoreAndOrderCountsAndAPullReloadsThem() throws Exception {
        Members.signUp(server, "13708000001", "阿明", "abc123");
        final MainActivity main = myTab();
        // The name, score and two counts fill in as their replies arrive, so the wait continues
        // until all four match at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "阿明".equals(text(main, R.id.tv_user_name)) && "100".equals(text(main, R.id.tv_my_score_num))
                        && "4".equals(text(main, R.id.tv_dot_process)) && "1".equals(text(main, R.id.tv_dot_unevaluation));
            }
        });
        assertTrue(main.findViewById(R.id.iv_user_headimg).isShown());

        String id = Session.get().getUserId();
        // Renames the member and cancels each order in state f0 directly on the server; only a
        // reload can then show the new name and the lower processing count.
        PersonInfo renamed = new PersonInfo();
        renamed.setNickname("阿明明");
        HttpFactoryTest.await(HttpFactory.getInstance().changeUserInfo(id, renamed));
        Orders toPay = (Orders) ((Response<?>) HttpFactoryTest.await(HttpFactory.getInstance().getOrders(id, 1, 10, "processing"))).body();
        for (OrderDetail order : toPay.getOrders()) {
            if ("f0".equals(order.getStatus())) {
                HttpFactoryTest.await(HttpFactory.getInstance().orderCancel(id, order.getOrderId()));
            }
        }
        // The pull on mine_scroll must reload from the server, and the wait passes only when both
        // changes appear.
        pullDown(main.findViewById(R.id.mine_scroll));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "阿明明".equals(text(main, R.id.tv_user_name)) && "3".equals(text(main, R.id.tv_dot_process));
            }
        });
    }

    @Test
    public void personInfoChangesAvatarNicknameSexAndInterestsAndShowsThemAfterAReload() throws Exception {
        Members.signUp(server, "13708000011", "小红", "abc123");
        MainActivity main = myTab();
        main.findViewById(R.id.layout_logined).performClick();
        PersonInfoActivity info = start(PersonInfoActivity.class, shadowOf(main).getNextStartedActivity());
        awaitText(info, "13708000011");

        // Grants the permission that the photo change checks, so the click goes on to start
        // SelectPhotoActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ConstantValues.PERMISSION_COMMENT);
        info.findViewById(R.id.rl_change_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), picker.intent.getComponent().getClassName());
        File picked = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        // Returns a real 40 by 30 PNG in a temporary file as the picked image, under the mImgUrl
        // extra.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("mImgUrl", picked.getPath()));
        awaitToast("头像上传成功");
        String avatar = memberOnServer().getHeadImg();
        // Opens the avatar URL the server stored, to show the upload is served; only the first
        // byte is compared.
        try (InputStream served = new URL(avatar).openStream()) {
            assertEquals(0xff, served.read());
        }

        info.findViewById(R.id.rl_change_name).performClick();
        final ChangeNickNameActivity nick = start(ChangeNickNameActivity.class, shadowOf(info).getNextStartedActivityForResult().intent);
        type(nick, R.id.et_password, "小红红");
        nick.findViewById(R.id.btn_next).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the looper clock by a second, so work the screen posts with a
                // delay can run.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return nick.isFinishing();
            }
        });

        info.findViewById(R.id.rl_change_sex).performClick();
        // tv_male is the activity's own field, reachable because the test shares its package; the
        // screen is expected to show the awaited text afterwards.
        info.tv_male.performClick();
        awaitText(info, "女");

        info.findViewById(R.id.rl_change_favor).performClick();
        final FavorateActivity favorite = start(FavorateActivity.class, shadowOf(info).getNextStartedActivityForResult().intent);
        final ViewGroup tags = (ViewGroup) favorite.findViewById(R.id.fl_myfavors);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The interest tags load asynchronously, and the test waits until all eight are
                // present.
                return tags.getChildCount() == 8;
            }
        });
        // Toggles the five tags at indices 3 to 7.
        for (int i = 3; i < 8; i++) {
            tags.getChildAt(i).performClick();
        }
        favorite.findViewById(R.id.btn_next).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return favorite.isFinishing();
            }
        });

        // A fresh PersonInfoActivity rereads the member, so the checks see stored state and not
        // the old screen's.
        PersonInfoActivity reloaded = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        awaitText(reloaded, "小红红");
        String shown = texts(reloaded.getWindow().getDecorView());
        assertTrue(shown, shown.contains("女") && shown.contains("运动") && shown.contains("音乐") && shown.contains("读书"));
        // The later edits leave the avatar URL on the server unchanged.
        assertEquals(avatar, memberOnServer().getHeadImg());
    }

    /** Person info as the My tab's header opens it, once its e-mail state has arrived. */
    private static PersonInfoActivity personInfo() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.layout_logined).performClick();
        final PersonInfoActivity info = start(PersonInfoActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Clicking the e-mail row earlier would do nothing, because the listener is
                // missing until then.
                return info.findViewById(R.id.rl_change_email).hasOnClickListeners();
            }
        });
        return info;
    }

    @Test
    public void emailIsBoundWhenTheCheckMailsLinkIsFetched() throws Exception {
        Members.signUp(server, "13708000021", "小邮", "abc123");
        PersonInfoActivity info = personInfo();
        info.findViewById(R.id.rl_change_email).performClick();
        EmailBoxActivity box = start(EmailBoxActivity.class, shadowOf(info).getNextStartedActivity());
        type(box, R.id.email_editText, "abcdefg@example.com");
        box.findViewById(R.id.next_step).performClick();
        EmailCheckStep2Activity step2 = start(EmailCheckStep2Activity.class, awaitStarted(EmailCheckStep2Activity.class));
        // The notice masks part of the address; the masked form is compared literally.
        assertTrue(text(step2, R.id.notice1).contains("abcd******@example.com"));

        // The first save only starts the verification; the bind is not complete until the mailed
        // link has been fetched.
        step2.findViewById(R.id.right_saveBtn).performClick();
        awaitToast("正在验证...");
        // Fetching the link the server recorded for this address plays the member opening the
        // mail.
        try (InputStream page = new URL(server.lastMailLink("abcdefg@example.com")).openStream()) {
            assertTrue(page.read() > 0);
        }
        // The second save now finds the address confirmed and moves on to the success screen.
        step2.findViewById(R.id.right_saveBtn).performClick();
        EmailBindSuccActivity done = start(EmailBindSuccActivity.class, awaitStarted(EmailBindSuccActivity.class));
        assertEquals("通知：您abcd******@example.com的邮箱已绑定", text(done, R.id.bind_email_notice));
        assertEquals("修改绑定邮箱", text(done, R.id.bind_email_btn1));
        // The person info screen underneath shows the masked address as well.
        awaitText(info, "abcd******@example.com");
    }

    @Test
    public void phoneIsChangedFromTheMyTabByCodesToTheOldAndTheNewPhoneAndATakenOneIsRefused() throws Exception {
        // A first member takes the number that the change later tries, so that attempt is refused;
        // leave() logs out before the second sign-up.
        Members.signUp(server, "13708000033", "先来", "abc123");
        Members.leave();
        Members.signUp(server, "13708000031", "小手", "abc123");
        final MainActivity main = myTab();
        // Waits for the second member's name, so the tab no longer shows the first member.
        waitFor(() -> "小手".equals(text(main, R.id.tv_user_name)));
        main.findViewById(R.id.layout_logined).performClick();
        PersonInfoActivity info = start(PersonInfoActivity.class, shadowOf(main).getNextStartedActivity());
        info.findViewById(R.id.rl_change_phone).performClick();
        BindPhoneActivity bind = start(BindPhoneActivity.class, shadowOf(info).getNextStartedActivity());
        // The first step confirms the current phone with a code sent to it.
        type(bind, R.id.et_phone_num, "13708000031");
        bind.findViewById(R.id.btn_get_check_num).performClick();
        awaitToast("发送成功");
        type(bind, R.id.et_check_num, server.lastSmsCode("13708000031"));
        bind.findViewById(R.id.btn_next).performClick();
        ChangePhoneActivity change = start(ChangePhoneActivity.class, awaitStarted(ChangePhoneActivity.class));

        type(change, R.id.et_phone_num, "13708000033");
        change.findViewById(R.id.btn_get_check_num).performClick();
        awaitToast("该手机号已注册");
        type(change, R.id.et_phone_num, "13708000032");
        change.findViewById(R.id.btn_get_check_num).performClick();
        awaitToast("发送成功");
        String code = server.lastSmsCode("13708000032");
        // Makes a wrong code by changing only the first digit, 0 to 1 and anything else to 0: for
        // example, 482913 becomes 082913 and 082913 becomes 182913.
        type(change, R.id.et_check_num, code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1));
        change.findViewById(R.id.btn_next).performClick();
        awaitToast("验证码错误");
        type(change, R.id.et_check_num, code);
        change.findViewById(R.id.btn_next).performClick();
        awaitToast("修改成功");
        // A successful change finishes both screens and logs the member out; logging in with the
        // new phone and the old password then returns the same member.
        assertTrue(info.isFinishing() && change.isFinishing() && !Session.get().isLogin());
        assertEquals("小手", Members.logIn("13708000032", "abc123").getNickname());
    }

    @Test
    public void passwordIsChangedOnlyWithTheOldOneAndSetPswSetsOne() throws Exception {
        Members.signUp(server, "13708000041", "小密", "abc123");
        PersonInfoActivity info = personInfo();
        info.findViewById(R.id.rl_change_psw).performClick();
        ChangePswActivity change = start(ChangePswActivity.class, shadowOf(info).getNextStartedActivityForResult().intent);
        // The new password and its repeat match, so the refusal can only come from the wrong old
        // password.
        type(change, R.id.et_old_psw, "wrong123");
        type(change, R.id.et_new_psw, "new456");
        type(change, R.id.et_check_psw, "new456");
        change.findViewById(R.id.btn_confirm).performClick();
        awaitToast("原密码错误");
        type(change, R.id.et_old_psw, "abc123");
        change.findViewById(R.id.btn_confirm).performClick();
        awaitToast("密码修改成功");
        // leave() clears the session locally, so logIn starts from a logged-out state.
        Members.leave();
        assertEquals("小密", Members.logIn("13708000041", "new456").getNickname());

        // Opened directly for the member that logIn has just restored to the session.
        SetPswActivity set = Robolectric.buildActivity(SetPswActivity.class).setup().get();
        type(set, R.id.et_psw_num, "set789");
        // The repeat differs in its last character, so the screen refuses it.
        type(set, R.id.et_check_psw_num, "set788");
        set.findViewById(R.id.btn_next).performClick();
        awaitToast("两次密码不一致");
        type(set, R.id.et_check_psw_num, "set789");
        set.findViewById(R.id.btn_next).performClick();
        awaitToast("密码设置成功");
        Members.leave();
        assertEquals("小密", Members.logIn("13708000041", "set789").getNickname());
    }

    @Test
    public void settingsClearTheCacheOpenAboutAndKeepThePushSwitch() throws Exception {
        Members.signUp(server, "13708000051", "小设", "abc123");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        // A 20 KiB file in the cache directory makes the shown cache size begin with 20.
        Files.write(cached.toPath(), new byte[20 * 1024]);
        MainActivity main = myTab();
        main.findViewById(R.id.rl_setting).performClick();
        final SettingActivity settings = start(SettingActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(settings, R.id.tv_cache).startsWith("20");
            }
        });
        settings.findViewById(R.id.clear_cache).performClick();
        // Confirms the clearing through the dialog's right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        awaitToast("清除缓存成功");
        assertEquals("0KB", text(settings, R.id.tv_cache));
        // Clearing deletes the file itself, not only the figure shown.
        assertTrue(!cached.exists());

        settings.findViewById(R.id.rl_tianxia_cloud).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getStringExtra("banner_url").contains("about.html"));

        // The push switch works by enabling or disabling the NotificationBroadcast receiver
        // component.
        ComponentName receiver = new ComponentName(settings, NotificationBroadcast.class);
        settings.findViewById(R.id.switch_push).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                settings.getPackageManager().getComponentEnabledSetting(receiver));
        // Dropping the Session makes the new SettingActivity read the switch state from storage,
        // which shows the state was saved.
        Members.reset();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(!((CompoundButton) again.findViewById(R.id.switch_push)).isChecked());
        again.findViewById(R.id.switch_push).performClick();
        // Read through the first screen's package manager; the setting belongs to the app, so
        // either screen gives the same answer.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                settings.getPackageManager().getComponentEnabledSetting(receiver));
    }

    @Test
    public void assistantLogsTheMemberIntoImSendsTypedTextAndAsksAGuestToLogIn() throws Exception {
        // Opened before any sign-up, with no member, so the login prompt is shown.
        AssistantActivity guest = Robolectric.buildActivity(AssistantActivity.class).setup().get();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.login_ll).getVisibility());

        Members.signUp(server, "13708000061", "小助", "abc123");
        MainActivity main = myTab();
        main.findViewById(R.id.my_assistant).performClick();
        final AssistantActivity assistant = start(AssistantActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return assistant.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE;
            }
        });
        // The input panel's children are reached by index, with child 1 taking the text and child
        // 3 sending it, so reordering that layout breaks this test.
        ViewGroup input = (ViewGroup) assistant.findViewById(R.id.input_panel);
        ((TextView) input.getChildAt(1)).setText("怎么退款");
        input.getChildAt(3).performClick();
        final ListView chat = (ListView) assistant.findViewById(R.id.list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getView builds row 0 straight from the adapter, without the list laying it out;
                // the sent text must be the first message.
                return "怎么退款".equals(((TextView) chat.getAdapter().getView(0, null, chat)).getText().toString());
            }
        });
    }

    @Test
    public void myCollectionListsItsEntries() {
        // Opened directly, without a sign-up or start(), and then checked for the title and the
        // adapter's 30 entries.
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertEquals("我的收藏", text(collection, R.id.tv_titile));
        SlideRecycleView list = (SlideRecycleView) collection.findViewById(R.id.srv_mycollect_list);
        assertEquals(30, list.getRefreshableView().getAdapter().getItemCount());
    }
}
