/*
 * Pauses Glide image requests for a context when the device is not on Wi-Fi and resumes them on
 * request; the Recursive variants also reach the requests of child fragments.
 */
package com.welrolio.cloud.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.cloud.lashou.utils.AppUtils;

/***************************************************************************************************
 *  图片加载控制：非WiFi网络下可暂停图片加载。
 **************************************************************************************************/

public class ImageAndVedioSwitchUtil {


    // 恢复图片加载
    public static void openNetForImage(Context activity) {
        Glide.with(activity).resumeRequestsRecursive();// 活动恢复后，也恢复图片加载
    }

    // 非WiFi网络时暂停图片加载
    public static void closeNetForImage(Context activity) {
        // On Wi-Fi this does nothing, so requests that were already paused stay paused until
        // openNetForImage runs.
        if (!AppUtils.isWifiNetwork(activity)) {
            Glide.with(activity).pauseRequestsRecursive(); // 暂停glide的加载请求
        }
    }

}
