/*
 * Stand-in for the Umeng share SDK's image, which no registry serves: a thumbnail given as a
 * drawable resource or a bitmap. The system share sheet that ShareAction opens carries text only,
 * so the thumbnail is kept with the share but not sent.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final int resId;
    private final Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.resId = 0;
        this.bitmap = bitmap;
    }
}
