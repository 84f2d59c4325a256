package com.cloud.lashou.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    private static final int DEFAULT_MAX_KB = 100;
    private static final int THUMBNAIL_MAX_SIDE = 150;

    /**
     * Decodes the file with the smallest power-of-two sample size that brings it within
     * maxWidth x maxHeight, or null when the file cannot be decoded.
     */
    public static Bitmap compressBySize(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static File compressImage(Bitmap bitmap) {
        return compressImage(bitmap, DEFAULT_MAX_KB);
    }

    /**
     * Writes the bitmap as a JPEG temp file, lowering the quality in steps of 10 until it is at
     * most maxKb kilobytes or the quality reaches 10. Null when the bitmap is null or the file
     * cannot be written.
     */
    public static File compressImage(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        FileOutputStream fos = null;
        try {
            File file = File.createTempFile("img_" + System.currentTimeMillis(), ".jpg");
            fos = new FileOutputStream(file);
            baos.writeTo(fos);
            fos.flush();
            return file;
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Scales the bitmap down, keeping its aspect ratio, so its longer side is at most 150 px. */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= THUMBNAIL_MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) THUMBNAIL_MAX_SIDE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
