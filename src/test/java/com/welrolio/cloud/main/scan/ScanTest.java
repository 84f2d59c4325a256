/*
 * Walks both ways a code reaches the page that reads it: the Now tab's add menu opens the scanner,
 * which is answered with a QR image written to the cache and handed back as a picked picture, and
 * the code input screen sends a typed number. Each path must start WeexPublicActivity with the
 * page url and the code as extras, which assertOpensCodePage checks. The scanned text goes to the
 * QR code url and the typed digits to the barcode url.
 */
package com.welrolio.cloud.main.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.demo.QRCodeEncoderUtil;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.Week.WeexPublicActivity;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A scanned or typed code goes through ScanResultUtil to the page that reads it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends StandInTest {

    /**
     * Takes, and so consumes, the next activity the screen started, then checks that it is the
     * code page with the url and scanResult extras; a page started with another url or without the
     * code fails here.
     */
    private static void assertOpensCodePage(Activity from, String url, String code) {
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(WeexPublicActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        assertEquals(code, page.getStringExtra("scanResult"));
    }

    @Test
    public void nowTabScansAPickedQrImageAndATypedCodeGoesTheSameWay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_add).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();

        File png = new File(app.getCacheDir(), "qr.png");
        FileOutputStream out = new FileOutputStream(png);
        QRCodeEncoderUtil.encodeQRCodeAsBitmap("sceneaccount-42", 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The scanner has asked for a picture; answering that request with the PNG's file uri is
        // what makes it decode the image and finish.
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertOpensCodePage(capture, ConstantValues.getQRCode(), "sceneaccount-42");
        assertTrue(capture.isFinishing());
        // Started activities are recorded on the application, so the scan's intents are cleared
        // before the input screen is checked.
        shadowOf(app).clearNextStartedActivities();

        InputQRCodeActivity input = Robolectric.setupActivity(InputQRCodeActivity.class);
        input.findViewById(R.id.bt_confirm).performClick();
        assertNull(shadowOf(input).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        ((EditText) input.findViewById(R.id.et_input)).setText("6901234567892");
        input.findViewById(R.id.bt_confirm).performClick();
        assertOpensCodePage(input, ConstantValues.getBarCode(), "6901234567892");
    }
}
