/*
 * Runs a 60-second countdown on a verification-code button. countTime disables the button and
 * schedules a java.util.Timer task that runs at once and then every 1000 ms on the timer's thread;
 * each tick decrements miao and posts the new value to a Handler, which updates the label. When
 * the count reaches 0, the handler cancels the timer and re-enables the button.
 */
package com.welrolio.cloud.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.cloud.lashou.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取验证码60秒倒计时 工具类
 */
public class CountDownUtil {
    private Timer timer;
    private TimerTask task;
    // 初始值为60秒
    private int miao = 60;
    private Button bt_get_sms_code;

    public CountDownUtil(Button bt_get_sms_code) {
        super();
        this.bt_get_sms_code = bt_get_sms_code;
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * this object; build it on the UI thread so button updates are legal.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reads the value sent in the message, not the field, so the label shows what
                    // the tick produced; the first tick shows 59.
                    int miao = (Integer) msg.obj;
                    bt_get_sms_code.setText("重新获取(" + miao + ")");
                    if (miao <= 0) {
                        cancelTimer();
                        bt_get_sms_code.setText("重新获取");
                        bt_get_sms_code.setEnabled(true);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public int getMiao() {
        return miao;
    }

    public void setMiao(int miao) {
        this.miao = miao;
    }

    public void countTime() {
        timer = new Timer();
        task = new TimerTask() {

            @Override
            public void run() {
                LogUtils.d("定时器倒计时==" + miao);
                miao--;
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = miao;
                handler.sendMessage(msg);
            }
        };
        // Overwrites any value set through setMiao, so every countdown starts at 60 and ends after
        // 60 ticks.
        miao = 60;
        timer.schedule(task, 0, 1000);
        bt_get_sms_code.setEnabled(false);
    }

    // 取消计时器
    public void cancelTimer() {
        // Nulls both references, so a second call does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
