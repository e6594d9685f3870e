/*
 * Mutable fields with no defaults. On failure only retCode and descMsg are filled, and the id and
 * both URLs stay null.
 */
package com.tencent.wegame.uploader.ugc_video.client;

/**
 * The result of publishing an uploaded video: retCode 0 with the video's id and the addresses of
 * the video and its cover, else the code and message of the failure.
 */
public class UgcPublishResult {
    public int retCode;
    public String descMsg;
    public String videoId;
    public String videoUrl;
    public String coverUrl;
}
