/*
 * Each constant pairs a fixed code, -1001 to -1003 in declaration order, with the message a
 * listener is shown. Both are set once in the constructor and only read afterwards.
 */
package com.tencent.wegame.uploader.video;

/**
 * Why a video upload failed: the code and message its listener is told.
 */
public enum UploadError {
    GETIP_FAILED(-1001, "no upload key"),
    UPLOAD_RSP_BODY_FAILED(-1002, "the upload key request failed"),
    UGC_UPLOAD_RSP_BODY_FAILED(-1003, "the video upload failed");

    private final int code;
    private final String message;

    UploadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
