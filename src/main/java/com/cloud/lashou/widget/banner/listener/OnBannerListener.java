package com.cloud.lashou.widget.banner.listener;

import android.view.View;

public interface OnBannerListener {

    /** position is the index in the list given to setImages. */
    void OnBannerClick(View v, int position);
}
