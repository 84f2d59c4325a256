/*
 * Static helpers that open the main activity, either as a plain start or by clearing the task
 * above an existing instance.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.content.Intent;

import com.welrolio.cloud.main.MainActivity;

/**
 * 类描述：页面跳转工具类
 */
public class ActivityUtil {

    /**
     * 跳到其主Activity
     *
     * @param context
     */
    public static void startMainClearTopActivity(Context context) {
        Intent intents = new Intent();
        intents.setClass(context, MainActivity.class);
        // CLEAR_TOP removes activities above an existing main activity in the task. NEW_TASK lets
        // a non-activity context start it, and NO_ANIMATION suppresses the transition.
        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intents);
    }

    public static void startMainActivity(Context context) {
        Intent intents = new Intent();
        intents.setClass(context, MainActivity.class);
        context.startActivity(intents);
    }

}
