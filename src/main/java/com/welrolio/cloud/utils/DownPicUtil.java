/*
 * Downloads or decodes a picture on a worker thread, writes it under Pictures/welrolio with a
 * timestamp name, asks the media scanner to index it, then reports the path through the listener
 * on the main thread. downPic drives the flow: save fetches the bytes over HTTP or decodes them
 * from the data: URI, and picks the file extension through extension from the MIME type. Every
 * exception thrown inside save is caught in downPic, so the listener sees a failure only as a null
 * path.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.welrolio.cloud.WelroLioApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves a picture from the web (an http(s) address or a data: URI) into the public Pictures
 * folder, where the gallery picks it up.
 */
public class DownPicUtil {

    public interface DownFinishListener {
        /**
         * @param s the saved file's path, or null when the picture could not be saved
         */
        void getDownPath(String s);
    }

    /**
     * Works on a background thread and answers the listener on the main thread.
     */
    public static void downPic(final String url, final DownFinishListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                try {
                    // Any failure from save leaves path null, so the listener gets null. That
                    // includes a folder that cannot be made, an HTTP error or bad Base64.
                    path = save(url).getAbsolutePath();
                    Context context = WelroLioApplication.getContext();
                    if (context != null) {
                        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the main-thread Runnable can read it, since path
                // itself is assigned twice.
                final String result = path;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.getDownPath(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static File save(String url) throws IOException {
        // An existing folder is reused. IOException comes only when the folder is missing and
        // mkdirs fails.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "welrolio");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String type;
        byte[] bytes;
        if (url.startsWith("data:")) {
            // data:image/png;base64,....
            type = url.substring(5, Math.max(5, url.indexOf(';')));
            // Everything after the first comma is decoded. With no comma, indexOf is -1 and the
            // whole string from index 0 is decoded.
            bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
        } else {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body becomes an IOException, which downPic turns
                // into a null path.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                MediaType contentType = body.contentType();
                // A response without Content-Type yields "", which extension maps to ".jpg".
                type = contentType == null ? "" : contentType.type() + "/" + contentType.subtype();
                bytes = body.bytes();
            } finally {
                // Runs after the bytes are read and also when the status check throws, so the
                // connection is always released.
                response.close();
            }
        }
        File file = new File(dir, System.currentTimeMillis() + extension(type));
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * Only the end of the MIME type is checked. "image/png" gives ".png", while "image/jpeg", ""
     * or any unlisted type falls through to ".jpg".
     */
    private static String extension(String mimeType) {
        if (mimeType.endsWith("png")) {
            return ".png";
        } else if (mimeType.endsWith("gif")) {
            return ".gif";
        } else if (mimeType.endsWith("webp")) {
            return ".webp";
        }
        return ".jpg";
    }
}
