/*
 * Callbacks through which DownloadTask reports download progress, completion or failure.
 */
package com.android.wallpaper.download;

public interface DownloadListener {
    void onProgress(int progress);

    void onComplete(String path, boolean offline);

    void onError();
}
