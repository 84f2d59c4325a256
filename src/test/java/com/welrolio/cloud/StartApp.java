/*
 * Launches StartActivity under Robolectric with native graphics and advances two seconds of looper
 * time. It then starts MainActivity with the intent that StartActivity fired, draws its decor view
 * into target/home.png and prints each visible non-empty text. The backend is the address in the
 * "backend" system property or, if that is empty, a BackendServer started for this run and stopped
 * in the finally block.
 */
package com.welrolio.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.StartActivity;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stub.server.BackendServer;

/**
 * Starts the app from its launcher in Robolectric, pointed at the backend stand-in (the one at the
 * "backend" property's address, else one of its own), saves a screenshot of the home screen to
 * target/home.png and prints the texts it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String backend = System.getProperty("backend", "");
        // An empty or absent property starts a local server, and only that server is stopped
        // afterwards.
        BackendServer own = backend.isEmpty() ? BackendServer.start(0) : null;
        ConstantValues.changeEnvironment(own != null ? own.baseUrl() : backend, null);
        try {
            Activity start = Robolectric.setupActivity(StartActivity.class);
            // Runs work the start screen posted within two seconds, so that the next screen's
            // intent has been recorded.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Intent next = shadowOf(start).getNextStartedActivity();
            MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // About two seconds of real time, draining the looper every 20 ms, so replies from
            // network threads reach the home screen before it is drawn.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = home.getWindow().getDecorView();
            // setup has laid out the decor view, so its size gives the bitmap size; NATIVE
            // graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/home.png");
            // The path is relative to the working directory, so the target directory must already
            // exist or the stream fails to open.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home screen saved to " + png.getAbsolutePath() + "; its texts:");
            printTexts(root);
        } finally {
            if (own != null) {
                own.stop();
            }
        }
    }

    private static void printTexts(View view) {
        // isShown also requires every ancestor to be visible, so a hidden subtree is skipped as a
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
