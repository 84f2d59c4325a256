/*
 * Maps a scroll offset to fixed alpha steps for a header: as scrollY grows, the weather icon and
 * texts fade from opaque white toward faint, while the search bar background goes from invisible
 * to opaque. The offset is matched against bands (0, 1–19, 20–39, 40–59, 60–89, 90–119, and 120
 * and up), and each band sets hard-coded values rather than interpolating.
 */
package com.welrolio.cloud.utils;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.cloud.R;

public class FineTitleGradientUtils {

    /**
     * 根据滚动距离渐变标题栏
     *
     * @param scrollY        滚动的距离
     * @param search_ll      头部顶部的search选框
     * @param weather_rl     天气栏
     * @param temperature_tv 气温文字
     * @param pollution_tv   污染等级文字
     * @param weather_tv     天气类型
     * @param weather_iv     天气图片
     */
    public static void setFineTitle(int scrollY, LinearLayout search_ll, RelativeLayout weather_rl, TextView temperature_tv,
                                    TextView pollution_tv, TextView weather_tv, ImageView weather_iv) {
            if (scrollY == 0) {  //没有滚动的时候
            // mutate() gives this view its own drawable state, so changing the alpha does not
            // affect other views that share the same background resource.
            search_ll.getBackground().mutate().setAlpha(0);
            weather_rl.getBackground().mutate().setAlpha(255);
            // Only the zero band sets the weather background and full-opacity text; the other
            // bands leave the weather background as it was.
            weather_rl.setBackgroundResource(R.mipmap.ease_title_bg);
            temperature_tv.setTextColor(Color.argb(255, 255, 255, 255));
            pollution_tv.setTextColor(Color.argb(255, 255, 255, 255));
            weather_tv.setTextColor(Color.argb(255, 255, 255, 255));
            weather_iv.setAlpha(255);
        } else if (scrollY > 0 && scrollY < 20) {
            weather_iv.setAlpha(200);
            weather_tv.setTextColor(Color.argb(200, 255, 255, 255));
            temperature_tv.setTextColor(Color.argb(200, 255, 255, 255));
            pollution_tv.setTextColor(Color.argb(200, 255, 255, 255));
            search_ll.getBackground().mutate().setAlpha(0);
        } else if (scrollY >= 20 && scrollY < 40) {
            weather_iv.setAlpha(160);
            weather_tv.setTextColor(Color.argb(160, 255, 255, 255));
                pollution_tv.setTextColor(Color.argb(160, 255, 255, 255));
                temperature_tv.setTextColor(Color.argb(160, 255, 255, 255));
                search_ll.getBackground().mutate().setAlpha(80);
            } else if (scrollY >= 40 && scrollY < 60) {
                weather_iv.setAlpha(120);
                weather_tv.setTextColor(Color.argb(120, 255, 255, 255));
                pollution_tv.setTextColor(Color.argb(120, 255, 255, 255));
                search_ll.getBackground().mutate().setAlpha(120);
                temperature_tv.setTextColor(Color.argb(120, 255, 255, 255));
            } else if (scrollY >= 60 && scrollY < 90) {
                weather_iv.setAlpha(80);
                weather_tv.setTextColor(Color.argb(80, 255, 255, 255));
                pollution_tv.setTextColor(Color.argb(80, 255, 255, 255));
                search_ll.getBackground().mutate().setAlpha(180);
                temperature_tv.setTextColor(Color.argb(80, 255, 255, 255));
            } else if (scrollY >= 90 && scrollY < 120) {
                weather_iv.setAlpha(40);
                weather_tv.setTextColor(Color.argb(40, 255, 255, 255));
                pollution_tv.setTextColor(Color.argb(40, 255, 255, 255));
                temperature_tv.setTextColor(Color.argb(40, 255, 255, 255));
                search_ll.getBackground().mutate().setAlpha(200);
            } else if (scrollY >= 120) {
                search_ll.getBackground().mutate().setAlpha(255);
        }
    }
}
