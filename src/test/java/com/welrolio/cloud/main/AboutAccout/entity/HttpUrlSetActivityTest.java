/*
 * Checks that a URL typed into HttpUrlSetActivity redirects HttpFactory. After OK, the base URL
 * ends in a slash and the screen finishes. A registration SMS request then reaches the
 * BackendServer, which keeps a six-character code for that number.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.HttpFactoryTest;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import stub.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUrlSetActivityTest {

    @Test
    public void typedUrlPointsHttpFactoryAtIt() {
        // Port 0 lets the server take any free port, and the finally block stops it even when an
        // assertion fails.
        BackendServer server = BackendServer.start(0);
        try {
            HttpUrlSetActivity activity = Robolectric.setupActivity(HttpUrlSetActivity.class);
            String url = "http://127.0.0.1:" + server.port();
            ((EditText) activity.findViewById(R.id.et_url)).setText(url);
            activity.findViewById(R.id.btn_ok).performClick();

            // The activity stores the typed URL with a trailing slash appended.
            assertEquals(url + "/", ConstantValues.getBaseUrl());
            assertTrue(activity.isFinishing());
            Object sent = HttpFactoryTest.await(HttpFactory.getInstance().getVerifySms("13800000003", ConstantValues.CODEREGISTER, ""));
            assertTrue(sent instanceof Response);
            assertEquals(6, server.lastSmsCode("13800000003").length());
        } finally {
            server.stop();
        }
    }
}
