/*
 * Downloads a file from a URL with OkHttp into the app's external cache directory and reports
 * progress, success or failure through an OnDownloadListener. downloadPic stores the listener in a
 * field and enqueues the request. The OkHttp callback runs off the calling thread, writes the body
 * to disk and posts coded messages to the handler: -1 for failure, 0 for progress and 1 for
 * success. The handler then invokes the listener on the thread whose looper it is bound to, which
 * is the thread that constructed this object.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/********************一个网络图片下载工具类，主要用于下载网络图片*****************/
public class DownloadUtil {


    /**
     * Callbacks are invoked from the handler, not from the network thread, so they run on the
     * thread where this DownloadUtil was created.
     */
    public interface OnDownloadListener {
        // 下载成功时回调
        void onDownloadSuccess(File file);

        // 正在下载时回调
        void onDownloading(int progress);

        // 下载失败
        void onDownloadFailed();
    }

    private final OkHttpClient okHttpClient;


    public DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * One field is shared by all downloads: each downloadPic call replaces it, and the handler
     * reads whatever is set at the moment a message is handled.
     */
    private OnDownloadListener listener;

    /**
     * Created without an explicit Looper, so it binds to the looper of the constructing thread;
     * while no listener is set, messages are dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener != null) {
                switch (msg.what) {

                    case -1: { // 下载失败
                        listener.onDownloadFailed();
                        break;
                    }

                    case 0: { // 更新进度
                        listener.onDownloading((int) msg.obj);
                        break;
                    }

                    case 1: {// 下载成功
                        listener.onDownloadSuccess((File) msg.obj);
                        break;
                    }

                }
            }
        }
    };

    // 下载图片
    public void downloadPic(final Context context, String url, OnDownloadListener listener) {
        this.listener = listener;
        final File dir = context.getExternalCacheDir();
        // The name is the current time in milliseconds plus .png, so the extension is fixed
        // whatever the URL actually serves.
        final String destFileName = System.currentTimeMillis() + ".png";
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1); // 数据请求失败
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                File file = new File(dir, destFileName);
                try {

                    is = response.body().byteStream(); //获取输入流
                    // A non-2xx status is turned into an exception, so it takes the same path as a
                    // read error and ends in a failure message.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength(); //获取数据总长度
                    fos = new FileOutputStream(file); //创建输出流
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the length is unknown, and then no progress
                        // messages are sent. Example: 512 of 2048 bytes gives (int)(0.25 * 100) =
                        // 25.
                        if (total > 0) {
                            int progress = (int) (sum * 1.0f / total * 100); // 计算当前的下载进度
                            // 发送更新消息
                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = progress;
                            handler.sendMessage(message);
                        }
                    }
                    fos.flush();
                    // 发送下载成功的消息
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = file; // 将保存的文件回调回去
                    handler.sendMessage(message);

                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);

                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        handler.sendEmptyMessage(-1);
                    }
                }
            }
        });

    }


}
