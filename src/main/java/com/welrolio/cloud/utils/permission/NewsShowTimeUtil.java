package com.welrolio.cloud.utils.permission;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Keeps a news tip on screen for a few seconds, then hides it.
 */
public class NewsShowTimeUtil {
    private static final long SHOW_TIME_MS = 3000;

    private final TextView newsView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            newsView.setVisibility(View.GONE);
        }
    };

    public NewsShowTimeUtil(TextView newsView) {
        this.newsView = newsView;
    }

    /**
     * Shows the tip and starts its countdown; calling again restarts the countdown.
     */
    public void countTime() {
        handler.removeCallbacks(hideRunnable);
        newsView.setVisibility(View.VISIBLE);
        handler.postDelayed(hideRunnable, SHOW_TIME_MS);
    }

    /**
     * Stops the countdown and leaves the tip as it is.
     */
    public void cancelTimer() {
        handler.removeCallbacks(hideRunnable);
    }
}
