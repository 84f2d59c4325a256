package com.cloud.lashou.widget.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Creates the view of one banner page and shows one entry of the banner's list in it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T view, int position);

    T createImageView(Context context);
}
