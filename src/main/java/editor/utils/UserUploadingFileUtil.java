/*
 * uploadingFile wraps the file in ProgressBody and sends it as multipart field "image" through
 * HttpFactory.postImage. It then reports the server's address, or an error, to the listener.
 * ProgressBody counts bytes while okhttp writes the body and passes each change of whole percent
 * through progress onto the main handler. The listener field is read whenever a report is made, so
 * it can be set or replaced before the results arrive.
 */
package editor.utils;

import android.os.Handler;
import android.os.Looper;

import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.scenes.entity.UpLoadImageResponse;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads a local file to the server's image upload (multipart field "image") and tells the
 * listener how far it got and where the server put it.
 */
public class UserUploadingFileUtil {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadLisener uploadLisener;

    public void setUploadLisener(UploadLisener uploadLisener) {
        this.uploadLisener = uploadLisener;
    }

    public void uploadingFile(String fileName, String filePath) {
        File file = new File(filePath);
        // Progress counts only the file part, not the multipart headers and boundaries around it.
        RequestBody body = new ProgressBody(RequestBody.create(MediaType.parse("multipart/form-data"), file));
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", fileName, body);
        HttpFactory.getInstance().postImage(part).enqueue(new Callback<UpLoadImageResponse>() {
            @Override
            public void onResponse(Call<UpLoadImageResponse> call, Response<UpLoadImageResponse> response) {
                // Every response lands here, even a non-2xx one. A missing body, a missing url or
                // a malformed url gives onUploadingOk(null), not onUploadingError.
                URL url = null;
                UpLoadImageResponse body = response.body();
                if (body != null && body.getUrl() != null) {
                    try {
                        url = new URL(body.getUrl());
                    } catch (MalformedURLException e) {
                        url = null;
                    }
                }
                if (uploadLisener != null) {
                    uploadLisener.onUploadingOk(url);
                }
            }

            @Override
            public void onFailure(Call<UpLoadImageResponse> call, Throwable t) {
                // Reached when the call itself fails, not for HTTP error statuses.
                if (uploadLisener != null) {
                    uploadLisener.onUploadingError();
                }
            }
        }, false);
    }

    /**
     * Posted to the main looper because writeTo runs on the network thread.
     */
    private void progress(final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uploadLisener != null) {
                    uploadLisener.onProgress(percent);
                }
            }
        });
    }

    /**
     * Counts the bytes written and reports each new whole percent.
     */
    private class ProgressBody extends RequestBody {
        private final RequestBody delegate;

        ProgressBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // For a file body this is the file size. An unknown (-1) or zero length makes every
            // report 0.
            final long total = contentLength();
            // Sits between the delegate and okhttp's sink and sees each chunk on its way through.
            // Buffering it gives the delegate the BufferedSink it writes to.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // For example, 524288 bytes of 2097152 gives 524288*100/2097152 = 25.
                    // Multiplying before dividing keeps whole percents, and the long math cannot
                    // overflow for any realistic file size.
                    int percent = total > 0 ? (int) (written * 100 / total) : 0;
                    // lastPercent starts at -1, so the first write always reports. After that only
                    // changes are posted, and a repeated writeTo starts counting again from zero.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress(percent);
                    }
                }
            });
            delegate.writeTo(counting);
            // Pushes bytes still held in the counting buffer on to the real sink. Without it the
            // end of the file may not be written and the final percent never reported.
            counting.flush();
        }
    }
}
