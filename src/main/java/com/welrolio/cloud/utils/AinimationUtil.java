/*
 * Starts and stops a rotation, loaded from the refresh_rotate animation resource, on a given view.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrolio.cloud.R;

public class AinimationUtil {

    /**
     * 开始旋转
     *
     * @param context
     */
    public static void startRotate(Context context, View rotateView) {
        // Clearing first means each start begins a fresh animation instead of continuing the
        // previous one.
        stopRotate(context, rotateView);

        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_rotate);
        rotateView.startAnimation(rotateAnimation);
    }

    /**
     * 停止旋转
     *
     * @param context
     */
    public static void stopRotate(Context context, View rotateView) {
        rotateView.clearAnimation();
    }
}
