/*
 * setTime stores a duration in milliseconds and shows it. start runs a CountDownTimer over the
 * stored duration and replaces any timer already running. Calling start again restarts from the
 * full set time, not from where the count had reached. The timer is cancelled when the view is
 * detached.
 */
package com.welrolio.cloud.main.scenes.park.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down from the minutes and seconds set, showing mm:ss each second until 00:00.
 */
public class LYTimerView extends TextView {

    private long millis;
    private CountDownTimer timer;

    public LYTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int minutes, int seconds) {
        // For example, 2 minutes and 5 seconds give (120 + 5) * 1000 = 125000 ms; the long
        // literals keep the arithmetic in long.
        millis = (minutes * 60L + seconds) * 1000L;
        show(millis);
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    private void show(long left) {
        // Rounds up to whole seconds, so with 59001 ms left it shows 01:00, not 00:59, and 00:00
        // appears only at the end. Minutes are not capped, so more than 99 show three digits.
        long s = (left + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
