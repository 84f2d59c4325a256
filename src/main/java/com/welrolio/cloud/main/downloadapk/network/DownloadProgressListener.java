/*
 * Callback interface that reports download progress as an int size.
 */
package com.welrolio.cloud.main.downloadapk.network;

/**
 * 下载进度显示
 */

public interface DownloadProgressListener {
    void onDownloadSize(int size);
}
