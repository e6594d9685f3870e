/*
 * Progress is counted in bytes of the video file only. onPublishComplete is the final call, for
 * success and failure alike.
 */
package com.tencent.wegame.uploader.ugc_video.client;

/**
 * Told how far the video's upload has come (bytes) and, once it is published, the result.
 */
public interface UgcUploadCallback {
    void onProgress(long uploadSize, long totalSize);

    void onPublishComplete(UgcPublishResult result);
}
