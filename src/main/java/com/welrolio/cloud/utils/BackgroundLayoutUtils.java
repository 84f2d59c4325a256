/*
 * Shows or hides an empty-state container depending on whether a list has data. When shown, the
 * container's image and caption are filled in first.
 */
package com.welrolio.cloud.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.cloud.R;

import java.util.List;

public class BackgroundLayoutUtils {
    private static void show(View container, String desc, int resId) {

        // A null container is ignored. The image and text views must exist inside it, since their
        // lookups are not checked.
        if (container != null) {
            ImageView imageView = (ImageView) container.findViewById(R.id.image_include);
            TextView textView = (TextView) container.findViewById(R.id.text_bellow);
            imageView.setImageResource(resId);
            textView.setText(desc);
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否显示失败页面
     *
     * @param data
     * @param container
     * @param desc
     * @param resId
     */
    public static void showOrNot(List data, View container, String desc, int resId) {
        // Null and empty lists both count as no data, so the placeholder appears. A list with any
        // element hides it.
        if (data == null || data.isEmpty()) {
            BackgroundLayoutUtils.show(container, desc, resId);
        } else {
            hide(container);
        }

    }

    private static void hide(View container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
