/*
 * A plain mutable parameter bag. UgcUploadClient publishes without a cover when coverPath is empty
 * or names no existing file.
 */
package com.tencent.wegame.uploader.ugc_video.client;

/**
 * One short video to upload: the upload key, the video file and its cover picture; forceUpload
 * uploads it even when the same file was uploaded before.
 */
public class UgcUploadRequest {
    public String key;
    public String filePath;
    public String coverPath;
    public boolean forceUpload;
}
