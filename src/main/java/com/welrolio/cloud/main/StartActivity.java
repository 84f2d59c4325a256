package com.welrolio.cloud.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

/**
 * The launcher: shows the start screen for a moment, then opens the home.
 */
public class StartActivity extends BaseActivity {

    private static final long SHOW_MILLIS = 1500;
    /**
     * Set when the home is opened from here; the home clears it on its first resume.
     */
    public static boolean isFirst;
    private final Handler handler = new Handler();
    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            isFirst = true;
            startActivity(new Intent(StartActivity.this, MainActivity.class)
                    .putExtra(MainActivity.From_START_OR_GUIDE_PAGE, true));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        handler.postDelayed(openMain, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }
}
