/*
 * Stand-in for the Umeng share SDK's image, which no registry serves: a thumbnail given as a
 * drawable resource or a bitmap. The system share sheet that ShareAction opens carries text only,
 * so the thumbnail is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
