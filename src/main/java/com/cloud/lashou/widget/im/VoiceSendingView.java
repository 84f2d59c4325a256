/*
 * A panel built in code that starts hidden and shows the recorded seconds above a hint line.
 * showRecording and showCancel make it visible and switch the hint between its plain look and a
 * red-backed warning, and release hides it again.
 */
package com.cloud.lashou.widget.im;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The floating hint shown while a voice message is recorded: the seconds recorded so far, and
 * whether releasing the finger sends or cancels it.
 */
public class VoiceSendingView extends LinearLayout {
    private final TextView tvTime;
    private final TextView tvHint;

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 16 dp in pixels. The corner radius and the hint padding are fractions of it.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(pad / 2f);
        setBackgroundDrawable(background);

        tvTime = new TextView(context);
        tvTime.setTextColor(Color.WHITE);
        tvTime.setTextSize(28);
        addView(tvTime);
        tvHint = new TextView(context);
        tvHint.setTextColor(Color.WHITE);
        tvHint.setPadding(pad / 2, pad / 2, pad / 2, pad / 4);
        addView(tvHint);
        setVisibility(GONE);
    }

    public void showRecording() {
        setVisibility(VISIBLE);
        tvHint.setText("手指上滑，取消发送");
        tvHint.setBackgroundColor(Color.TRANSPARENT);
    }

    public void showCancel() {
        setVisibility(VISIBLE);
        tvHint.setText("松开手指，取消发送");
        tvHint.setBackgroundColor(Color.parseColor("#cc3333"));
    }

    public void setSeconds(int seconds) {
        // A double-quote mark follows the number, so 5 shows as 5".
        tvTime.setText(seconds + "\"");
    }

    /**
     * Only the time is cleared. The hint is set again by the next show call.
     */
    public void release() {
        setVisibility(GONE);
        tvTime.setText("");
    }
}
