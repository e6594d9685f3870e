/*
 * Downloader's single callback. When a reused file stands in for a transfer, both success and
 * existing are true.
 */
package com.tencent.wegame.core.net.download;

/**
 * Told on the main thread when a download ends: whether the file is there, and whether it was there
 * already (a task that reuses an existing file).
 */
public interface DownloadCallback {
    void onComplete(DownloadTask result, boolean success, boolean existing);
}
