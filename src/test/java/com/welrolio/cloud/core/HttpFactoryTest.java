/*
 * Sends HttpFactory requests through SmartCall to the per-test BackendServer from StandInTest and
 * checks the three outcomes: a response with a body, an HttpException carrying the server's code,
 * and an IOException when the server is down. await turns an asynchronous enqueue into a blocking
 * call by idling the main looper until a callback fires. register chains the SMS code request, the
 * code check and the sign-up.
 */
package com.welrolio.cloud.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cloud.lashou.retrofit.HttpException;
import com.cloud.lashou.retrofit.SmartCall;
import com.cloud.lashou.utils.DigestUtils;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.main.login.entity.CheckCode;
import com.welrolio.cloud.main.login.entity.PersonForRegist;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests through HttpFactory and SmartCall to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpFactoryTest extends StandInTest {

    /**
     * Waits on the main looper, where SmartCall delivers, for the call's outcome:
     * the response, or the failure.
     */
    public static <T> Object await(SmartCall<T> call) {
        // A one-slot array, so the anonymous callback can store the outcome; callbacks arrive on
        // the main looper, the same thread that polls it.
        final Object[] outcome = new Object[1];
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                outcome[0] = response;
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                outcome[0] = t;
            }
        }, false);
        long end = System.currentTimeMillis() + 30000;
        // Idling runs each callback posted from the network thread, and yield gives that thread a
        // turn between idles. After 30 s with no answer, the assertNotNull below fails.
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer from the server", outcome[0]);
        return outcome[0];
    }

    private static String md5(String password) {
        // Passwords go to the server as the hex MD5 of the default-charset bytes, so sign-up and
        // log-in must hash them the same way.
        return DigestUtils.md5Hex(password.getBytes());
    }

    private PersonInfo register(String phone, String password) {
        assertTrue(await(HttpFactory.getInstance().getVerifySms(phone, ConstantValues.CODEREGISTER, "")) instanceof Response);
        CheckCode check = new CheckCode();
        check.setPhone(phone);
        // The code is read from what the server issued for this phone on the request above, so no
        // SMS is needed.
        check.setCode(server.lastSmsCode(phone));
        check.setType(ConstantValues.CODEREGISTER);
        assertTrue(await(HttpFactory.getInstance().checkVerifySms(check)) instanceof Response);
        PersonForRegist person = new PersonForRegist();
        person.setPhone(phone);
        person.setPassword(md5(password));
        Response<?> registered = (Response<?>) await(HttpFactory.getInstance().userRegist(person));
        // The body is the new member's PersonInfo, whose id later calls use.
        return (PersonInfo) registered.body();
    }

    @Test
    public void acceptedReplyGivesTheBody() {
        PersonInfo member = register("13800000001", "abc123");
        Response<?> login = (Response<?>) await(HttpFactory.getInstance()
                .userLogin("13800000001", md5("abc123"), "", "", "imei", "APP"));
        assertEquals(member.getId(), ((PersonInfo) login.body()).getId());

        HttpFactory.createHttp(member.getId());
        Response<?> info = (Response<?>) await(HttpFactory.getInstance().getUserInfo(member.getId(), ""));
        assertEquals("13800000001", ((PersonInfo) info.body()).getPhonenum());
    }

    @Test
    public void refusedReplyGivesTheServersCode() {
        register("13800000002", "abc123");
        // The server's refusal arrives at onFailure as an HttpException, not as a Response,
        // carrying the server's numeric code and a message.
        HttpException wrongPassword = (HttpException) await(HttpFactory.getInstance()
                .userLogin("13800000002", md5("wrong1"), "", "", "imei", "APP"));
        assertEquals(100100, wrongPassword.getCode());
        assertNotNull(wrongPassword.getMessage());

        CheckCode check = new CheckCode();
        check.setPhone("13800000002");
        check.setCode("000000");
        check.setType(ConstantValues.CODEREGISTER);
        HttpException noCode = (HttpException) await(HttpFactory.getInstance().checkVerifySms(check));
        assertEquals(ConstantValues.CODE_LOST, noCode.getCode());
    }

    @Test
    public void unreachableServerReachesOnFailure() {
        // With the server stopped before the call, the connection fails and onFailure gets an
        // IOException instead of an HttpException.
        server.stop();
        Object outcome = await(HttpFactory.getInstance().getUserInfo("x", ""));
        assertTrue(outcome instanceof java.io.IOException);
    }
}
