package editor.utils;

import java.net.URL;

/**
 * Hears how an upload goes; all calls come on the main thread.
 */
public interface UploadLisener {
    /**
     * @param url where the server keeps the file, or null when its answer held no usable address
     */
    void onUploadingOk(URL url);

    /**
     * @param progress percent of the file sent, 0 to 100
     */
    void onProgress(int progress);

    void onUploadingError();
}
