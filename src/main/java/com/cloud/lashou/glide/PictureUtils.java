/*
 * Loads images from URLs or resource ids into views through Glide. Options include placeholder and
 * error images, rounded corners, or a visibility that follows the outcome. Every public method
 * first asks canLoad, which drops the request when the context or view is null or the context is a
 * finishing or destroyed activity. The rounded variants chain CenterCrop before the private
 * RoundedCornersTransformation, which paints the cropped bitmap through a shader into a round
 * rectangle. setBitmap takes the decoded Bitmap itself and hands it to a TouchScalView instead of
 * letting Glide draw into an ImageView.
 */
package com.cloud.lashou.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.cloud.lashou.widget.scale.TouchScalView;

/**
 * Image loading over Glide. Loads for a finishing or destroyed activity, or into a null view,
 * are skipped.
 */
public class PictureUtils {

    public interface CallBackBitmap {
        void finish(Drawable drawable);
    }

    public static void showImageView(Context context, String url, ImageView imageView) {
        if (canLoad(context, imageView)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /** Shows defaultRes while loading and when the url is empty or fails. */
    public static void showImageView(Context context, int defaultRes, String url, ImageView imageView) {
        if (canLoad(context, imageView)) {
            Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
        }
    }

    /**
     * Same as the url overload but loads a drawable resource id; defaultRes shows while it loads
     * and if it fails.
     */
    public static void showImageView(Context context, int defaultRes, int resId, ImageView imageView) {
        if (canLoad(context, imageView)) {
            Glide.with(context).load(resId).placeholder(defaultRes).error(defaultRes).into(imageView);
        }
    }

    /** Hides the view when the url is empty or the image cannot be loaded, and shows it otherwise. */
    public static void showImageViewGone(Context context, final ImageView imageView, String url) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // A null or empty url hides the view at once, and no Glide request is started.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // Made visible before the load, so a view that an earlier empty or failed url hid comes
        // back for this request.
        imageView.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide still run its normal error handling on the target
                // after the view is hidden.
                imageView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false lets Glide set the drawable on the view as usual.
                imageView.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(imageView);
    }

    /** Center-crops the image and rounds its corners with the given radius in pixels. */
    public static void showImageViewToRoundedCorners(Context context, String url, ImageView imageView, int radius) {
        if (canLoad(context, imageView)) {
            // CenterCrop runs first, so the corners are rounded on the cropped, view-sized bitmap
            // rather than on the raw image.
            Glide.with(context).load(url)
                    .transform(new CenterCrop(context), new RoundedCornersTransformation(context, radius))
                    .into(imageView);
        }
    }

    public static void showImageViewToRoundedCorners(Context context, int defaultRes, String url,
                                                     ImageView imageView, int radius) {
        if (canLoad(context, imageView)) {
            Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes)
                    .transform(new CenterCrop(context), new RoundedCornersTransformation(context, radius))
                    .into(imageView);
        }
    }

    public static void showImageViewToRoundedCorners(Context context, int defaultRes, int resId,
                                                     ImageView imageView, int radius) {
        if (canLoad(context, imageView)) {
            Glide.with(context).load(resId).placeholder(defaultRes).error(defaultRes)
                    .transform(new CenterCrop(context), new RoundedCornersTransformation(context, radius))
                    .into(imageView);
        }
    }

    /** Loads the picture into the TouchScalView, drawn at width x height dp. */
    public static void setBitmap(Context context, String url, final TouchScalView view, final int width, final int height) {
        if (canLoad(context, view)) {
            // asBitmap with a SimpleTarget delivers the decoded Bitmap instead of drawing it, so
            // the TouchScalView gets the bitmap together with the width and height given here.
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    view.setBitmap(resource, width, height);
                }
            });
        }
    }

    /**
     * True unless the context or view is null, or the context is an Activity that is finishing or
     * destroyed; non-activity contexts, such as the application, always pass.
     */
    private static boolean canLoad(Context context, View imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely
            // on the isFinishing check alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Glide transformation that redraws the bitmap into a rounded rectangle of the same size, with
     * corners of radius pixels.
     */
    private static class RoundedCornersTransformation extends BitmapTransformation {

        private final int radius;

        RoundedCornersTransformation(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Uses the incoming bitmap's own size rather than outWidth and outHeight, so the
            // output matches what CenterCrop produced.
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Reuses a pooled bitmap of this size and config when Glide has one free, and creates
            // one otherwise; ARGB_8888 keeps an alpha channel for the cut-off corners.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The round rectangle covers exactly the bitmap's bounds, so the CLAMP edge repetition
            // never shows and only source pixels are drawn.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id includes the radius, so Glide's cache keeps results with different radii
            // apart.
            return "com.cloud.lashou.glide.RoundedCornersTransformation(radius=" + radius + ")";
        }
    }
}
