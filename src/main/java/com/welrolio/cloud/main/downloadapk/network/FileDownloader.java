/*
 * The constructor sends a HEAD request to learn the size and range support and to pick the file
 * name. download then presizes the file, splits it into equal blocks, and starts one thread per
 * block that fetches its range and writes at its offset. The threads share downloadSize, counted
 * as bytes land, and failure, which also stops the other readers. The calling thread polls the
 * workers to report progress and rethrows a failure once all have ended.
 */
package com.welrolio.cloud.main.downloadapk.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a directory with OkHttp, split over several threads by byte range when the
 * server allows ranges. Construct and download off the main thread: both block.
 */
public class FileDownloader {
    /**
     * One client serves the HEAD request and every range request: 15 s to connect and 30 s between
     * reads before a call fails with an IOException.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final String url;
    private final File saveFile;
    private final int threadNum;
    /**
     * Held as an int, so the constructor refuses files over Integer.MAX_VALUE bytes.
     */
    private final int fileSize;
    /**
     * Bytes written so far across all threads; atomic because each worker adds to it.
     */
    private final AtomicInteger downloadSize = new AtomicInteger();
    /**
     * volatile so a worker's failure is seen at once by the other read loops and by the polling
     * thread.
     */
    private volatile IOException failure;

    /**
     * Asks the server for the file's size; the file keeps the URL's last path segment as its name.
     */
    public FileDownloader(Context context, String url, File saveDir, int threadNum) throws IOException {
        this.url = url;
        Response response = client.newCall(new Request.Builder().url(url).head().build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // A missing header defaults to -1; a non-numeric one throws NumberFormatException
            // rather than IOException.
            long length = Long.parseLong(response.header("Content-Length", "-1"));
            if (length <= 0 || length > Integer.MAX_VALUE) {
                throw new IOException("unknown file size for " + url);
            }
            fileSize = (int) length;
            boolean ranges = "bytes".equalsIgnoreCase(response.header("Accept-Ranges"));
            // Only an Accept-Ranges of bytes allows splitting, and otherwise a single thread
            // fetches the whole body. A requested threadNum of zero or less becomes 1.
            this.threadNum = ranges ? Math.max(1, threadNum) : 1;
        } finally {
            // Closes the HEAD response whether or not a check above threw.
            response.close();
        }
        String name = Uri.parse(url).getLastPathSegment();
        // A URL with no last path segment falls back to a timestamped name.
        if (TextUtils.isEmpty(name)) {
            name = "download_" + System.currentTimeMillis();
        }
        if (!saveDir.exists()) {
            // mkdirs creates missing parent directories as well.
            saveDir.mkdirs();
        }
        // An existing file of the same name is reused and overwritten by download.
        saveFile = new File(saveDir, name);
    }

    public int getFileSize() {
        return fileSize;
    }

    public File getSaveFile() {
        return saveFile;
    }

    /**
     * Blocks until the file is complete, telling the listener the bytes received about once a
     * second and once more with the full size at the end.
     *
     * @return the bytes downloaded, which equal the file size
     */
    public int download(DownloadProgressListener listener) throws Exception {
        // Presizing lets each thread seek to its own offset and write on its own; setLength also
        // cuts off any longer leftover file.
        RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
        try {
            file.setLength(fileSize);
        } finally {
            file.close();
        }
        // Ceiling division: 10 bytes over 3 threads gives blocks of 4, so the ranges are 0-3, 4-7
        // and 8-9.
        int block = (fileSize + threadNum - 1) / threadNum;
        Thread[] threads = new Thread[threadNum];
        for (int i = 0; i < threadNum; i++) {
            final long start = (long) i * block;
            // The last block is cut at the file end and is inclusive. With 2 bytes and 3 threads
            // the block is 1, and the third range becomes 2 to 1, which downloadRange skips.
            final long end = Math.min(fileSize, start + block) - 1;
            threads[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        downloadRange(start, end);
                    } catch (IOException e) {
                        // Only an IOException is recorded, and a later failure replaces an earlier
                        // one.
                        failure = e;
                    }
                }
            });
            threads[i].start();
        }
        for (Thread thread : threads) {
            // Joins each thread in turn, waking every second to report progress; reports stop once
            // a failure is recorded.
            while (thread.isAlive()) {
                thread.join(1000);
                if (thread.isAlive() && listener != null && failure == null) {
                    listener.onDownloadSize(downloadSize.get());
                }
            }
        }
        // Reached only after every worker has ended, so no thread is still writing when this
        // throws.
        if (failure != null) {
            throw failure;
        }
        // Catches a body that ended early: the read loop stops on -1 without an error and leaves
        // fewer bytes than expected.
        if (downloadSize.get() != fileSize) {
            throw new IOException("incomplete download: " + downloadSize.get() + " of " + fileSize);
        }
        if (listener != null) {
            listener.onDownloadSize(fileSize);
        }
        return fileSize;
    }

    private void downloadRange(long start, long end) throws IOException {
        // An empty range, as when there are more threads than bytes, sends no request.
        if (start > end) {
            return;
        }
        Request.Builder request = new Request.Builder().url(url);
        // A single thread sends no Range header, because its range is the whole file.
        if (threadNum > 1) {
            request.header("Range", "bytes=" + start + "-" + end);
        }
        Response response = client.newCall(request.build()).execute();
        RandomAccessFile out = null;
        try {
            out = new RandomAccessFile(saveFile, "rw");
            ResponseBody body = response.body();
            // With several threads only 206 Partial Content is accepted, since a 200 would carry
            // the whole file rather than the requested range.
            if (!response.isSuccessful() || body == null || (threadNum > 1 && response.code() != 206)) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            out.seek(start);
            InputStream in = body.byteStream();
            byte[] buffer = new byte[8192];
            // Reads are capped at the range length so a longer body never spills into the next
            // block.
            long remaining = end - start + 1;
            int read;
            // Stops early once any thread has failed, so one failure soon ends every download.
            while (remaining > 0 && failure == null
                    && (read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
                out.write(buffer, 0, read);
                remaining -= read;
                downloadSize.addAndGet(read);
            }
        } finally {
            // Closes the file and then the response, even when the status check or a read threw.
            if (out != null) {
                out.close();
            }
            response.close();
        }
    }
}
