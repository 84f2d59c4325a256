package com.welrolio.cloud.main.login;

import static com.welrolio.cloud.Members.awaitToast;
import static com.welrolio.cloud.Members.awaitStarted;
import static com.welrolio.cloud.Members.type;
import static com.welrolio.cloud.Members.typeCode;
import static com.welrolio.cloud.Members.typeTel;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.HttpFactoryTest;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.AboutAccout.SettingActivity;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.entity.PersonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Sign-up, log-in, fast log-in, password reset and log-out through the app's screens, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandInTest {

    /** The home on its My tab; left alive after the test, for replies still on their way to it. */
    private static MainActivity myTab() {
        // setup runs the activity through create, start and resume, so its views exist before the
        // tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv4).performClick();
        // Idling the main looper runs whatever the tab switch posted, so the My tab's views are in
        // place when the caller looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private PersonInfo memberOnServer(String id) {
        return (PersonInfo) ((Response<?>) HttpFactoryTest.await(HttpFactory.getInstance().getUserInfo(id, ""))).body();
    }

    @Test
    public void fastLoginSignsUpANewPhoneThroughNicknameSexAndInterests() throws Exception {
        Members.signUp(server, "13900000001", "小明", "abc123");
        Members.leave();

        MainActivity main = myTab();
        main.findViewById(R.id.btn_login).performClick();
        // The login button only records the intent for FastLoginActivity, so the test builds that
        // screen itself from it.
        FastLoginActivity fast = start(FastLoginActivity.class, shadowOf(main).getNextStartedActivity());
        Members.enterCode(server, fast, "13900000002");
        final NickAndSexSetActivity nick = start(NickAndSexSetActivity.class, awaitStarted(NickAndSexSetActivity.class));
        type(nick, R.id.et_nick_name, "小明");
        nick.findViewById(R.id.rb_female).performClick();
        type(nick, R.id.et_pwd, "abc123");
        nick.findViewById(R.id.btn_next).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.lv) != null;
            }
        });
        ListView suggestions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // The nickname taken in the first step comes back with a 1 appended as the first
        // suggestion, and tapping it picks that name.
        assertEquals("小明1", suggestions.getAdapter().getItem(0));
        shadowOf(suggestions).performItemClick(0);

        FavorateActivity favorite = start(FavorateActivity.class, awaitStarted(FavorateActivity.class));
        final ViewGroup tags = (ViewGroup) favorite.findViewById(R.id.fl_myfavors);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getChildCount() == 8;
            }
        });
        // Selecting five tags is enough for the next button to be enabled, as the following
        // assertion checks.
        for (int i = 0; i < 5; i++) {
            tags.getChildAt(i).performClick();
        }
        assertTrue(favorite.findViewById(R.id.btn_next).isEnabled());
        favorite.findViewById(R.id.btn_next).performClick();
        final FavorateActivity done = favorite;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves the main looper's clock on by one second, so work the screen
                // posts with a delay runs before isFinishing is checked again.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return done.isFinishing();
            }
        });

        PersonInfo member = memberOnServer(Session.get().getUserId());
        assertEquals("小明1", member.getNickname());
        // The female radio button is stored under this exact gender value.
        assertEquals("famale", member.getGender());
        assertEquals(5, member.getInterested().size());
        assertEquals("美食", member.getInterested().get(0).getTitle());
    }

    @Test
    public void wrongSmsCodeIsRefusedAndNothingLogsIn() throws Exception {
        FastLoginActivity fast = start(FastLoginActivity.class, null);
        typeTel(fast, "13900000003");
        fast.findViewById(R.id.bt_get_code).performClick();
        final FastLoginActivity host = fast;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The code field only appears once the send-code reply has been handled.
                return host.findViewById(R.id.smc_code) != null;
            }
        });
        String sent = server.lastSmsCode("13900000003");
        typeCode(fast, sent.equals("000000") ? "111111" : "000000");
        awaitToast("验证码错误");
        assertFalse(Session.get().isLogin());
        assertFalse(fast.isFinishing());
    }

    @Test
    public void passwordLogInShowsTheNicknameAndAfterThreeFailuresAsksForTheImageCode() throws Exception {
        Members.signUp(server, "13900000011", "阿花", "abc123");
        Members.leave();

        final MainActivity main = myTab();
        main.findViewById(R.id.btn_login).performClick();
        // The home starts login for a result, and the intent is kept so the result can be handed
        // back to the home at the end.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        final FastLoginActivity fast = start(FastLoginActivity.class, asked);
        // Switches to password login, and idling applies the switch before the phone and password
        // are typed.
        fast.findViewById(R.id.tv_user_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        typeTel(fast, "13900000011");
        type(fast, R.id.et_pwd, "wrong123");
        for (int i = 1; i <= 2; i++) {
            // reset clears the toasts recorded so far, so each of the two rounds needs a
            // wrong-password toast of its own.
            ShadowToast.reset();
            fast.findViewById(R.id.btn_login).performClick();
            awaitToast("密码错误");
        }
        // The third wrong attempt brings up LoginValidateDialog instead of a toast.
        fast.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof LoginValidateDialog;
            }
        });
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ImageView image = (ImageView) dialog.findViewById(R.id.img_vericode);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != null && image.getVisibility() == View.VISIBLE;
            }
        });
        type(fast, R.id.et_pwd, "abc123");
        // The right password with no picture code typed is still refused, with a toast asking for
        // the code.
        fast.findViewById(R.id.btn_login).performClick();
        awaitToast("请输入图形验证码");

        String code = server.imageCode("13900000011", "LOGIN");
        // While the picture is up, the dialog's content area stays invisible.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_content).getVisibility());
        final TextView typed = (TextView) dialog.findViewById(R.id.et_img_code);
        typed.setText(code.equals("0000") ? "1111" : "0000");
        dialog.findViewById(R.id.bt_confirm).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog.findViewById(R.id.dialog_content).getVisibility() == View.VISIBLE
                        && typed.length() == 0 && server.imageCode("13900000011", "LOGIN") != null;
            }
        });
        ((TextView) dialog.findViewById(R.id.et_img_code)).setText(server.imageCode("13900000011", "LOGIN"));
        // Confirming with the current code closes the dialog.
        dialog.findViewById(R.id.bt_confirm).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });

        // With the picture code accepted, the same password now logs in and the login screen
        // finishes.
        fast.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fast.isFinishing();
            }
        });
        // Robolectric does not pass results between activities, so the test hands RESULT_OK to the
        // home itself, which then shows the member's nickname.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "阿花".contentEquals(((TextView) main.findViewById(R.id.tv_user_name)).getText());
            }
        });
    }

    @Test
    public void registActivityRegistersAPhoneOnceOnly() throws Exception {
        RegistActivity regist = start(RegistActivity.class, null);
        type(regist, R.id.et_phone_num, "13900000021");
        regist.findViewById(R.id.btn_get_check_num).performClick();
        awaitToast("发送成功");
        type(regist, R.id.et_check_num, server.lastSmsCode("13900000021"));
        type(regist, R.id.et_password, "abc123");
        regist.findViewById(R.id.btn_next).performClick();
        // A finished registration goes on to the nickname screen, and by then the session already
        // holds the new member's id.
        awaitStarted(NickAndSexSetActivity.class);
        assertEquals("13900000021", memberOnServer(Session.get().getUserId()).getPhonenum());

        RegistActivity again = start(RegistActivity.class, null);
        type(again, R.id.et_phone_num, "13900000021");
        again.findViewById(R.id.btn_get_check_num).performClick();
        // A second registration of the same phone is refused when it asks for a code.
        awaitToast("该手机号已注册");
    }

    @Test
    public void forgottenPasswordIsResetByAnSmsCodeFromEachEntry() throws Exception {
        Members.signUp(server, "13900000031", "老王", "abc123");
        Members.leave();

        // First entry: the forget link on the password half of FastLoginActivity, which runs the
        // SMS code flow and then opens ResetPswActivity.
        FastLoginActivity fast = start(FastLoginActivity.class, null);
        fast.findViewById(R.id.tv_user_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fast.findViewById(R.id.tv_forget_psw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Members.enterCode(server, fast, "13900000031");
        ResetPswActivity reset = start(ResetPswActivity.class, awaitStarted(ResetPswActivity.class));
        type(reset, R.id.et_pwd, "new456");
        reset.findViewById(R.id.btn_next).performClick();
        awaitToast("密码修改成功");

        // Second entry: ForgetPswActivity, where the code goes into its own field and is confirmed
        // with the next button.
        ForgetPswActivity forget = start(ForgetPswActivity.class, null);
        type(forget, R.id.et_phone_num, "13900000031");
        forget.findViewById(R.id.btn_get_check_num).performClick();
        awaitToast("发送成功");
        type(forget, R.id.et_check_num, server.lastSmsCode("13900000031"));
        forget.findViewById(R.id.btn_next).performClick();
        reset = start(ResetPswActivity.class, awaitStarted(ResetPswActivity.class));
        type(reset, R.id.et_pwd, "new789");
        reset.findViewById(R.id.btn_next).performClick();
        awaitToast("密码修改成功");

        // Third entry: ValidateCodeActivity opened directly with the phone and type_from 1.
        ValidateCodeActivity validate = start(ValidateCodeActivity.class, new Intent()
                .putExtra("phone_num", "13900000031").putExtra("type_from", 1));
        // Moves the main looper's clock on by 61 seconds before the screen is asked for a code, so
        // anything it posted with a delay up to that long has run.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        validate.findViewById(R.id.btn_get_check_num).performClick();
        awaitToast("发送成功");
        typeCode(validate, server.lastSmsCode("13900000031"));
        reset = start(ResetPswActivity.class, awaitStarted(ResetPswActivity.class));
        type(reset, R.id.et_pwd, "third789");
        reset.findViewById(R.id.btn_next).performClick();
        awaitToast("密码修改成功");

        ShadowToast.reset();
        FastLoginActivity old = start(FastLoginActivity.class, null);
        old.findViewById(R.id.tv_user_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        typeTel(old, "13900000031");
        // new789 was replaced by third789 above, so this attempt is refused and no member info is
        // set.
        type(old, R.id.et_pwd, "new789");
        old.findViewById(R.id.btn_login).performClick();
        awaitToast("密码错误");
        assertNull(Session.get().getUserInfo());
        // LoginActivity with the latest password logs in, finishes with RESULT_OK and fills
        // Session with the member's info.
        final LoginActivity login = start(LoginActivity.class, null);
        typeTel(login, "13900000031");
        type(login, R.id.et_pwd, "third789");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("老王", Session.get().getUserInfo().getNickname());
    }

    @Test
    public void logOutFromSettingsLeavesNoMember() throws Exception {
        // This member stays logged in, so the My tab opens in its logged-in layout.
        Members.signUp(server, "13900000041", "小李", "abc123");
        final MainActivity main = myTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_logined).getVisibility());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小李".contentEquals(((TextView) main.findViewById(R.id.tv_user_name)).getText());
            }
        });
        main.findViewById(R.id.rl_setting).performClick();
        SettingActivity settings = start(SettingActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        settings.findViewById(R.id.tv_login_out).performClick();
        // Confirms the log-out dialog with its right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        awaitToast("退出成功");
        assertTrue(settings.isFinishing());
        assertFalse(Session.get().isLogin());

        // Switching to another tab and back makes the My tab refresh, and it now shows its
        // logged-out layout.
        main.findViewById(R.id.tv1).performClick();
        main.findViewById(R.id.tv4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_unlogin).getVisibility());
    }

    @Test
    public void myTabShowsTheMembersInfoAndTheScoreThatSignUpEarned() throws Exception {
        Intent interests = Members.signUp(server, "13900000051", "小张", "abc123");
        assertNotNull(interests);
        final MainActivity main = myTab();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小张".contentEquals(((TextView) main.findViewById(R.id.tv_user_name)).getText())
                        && "100".contentEquals(((TextView) main.findViewById(R.id.tv_my_score_num)).getText());
            }
        });
    }
}
