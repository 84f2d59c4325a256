package com.cloud.lashou.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loader for banners of plain pictures: each page is an ImageView filling the page.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
