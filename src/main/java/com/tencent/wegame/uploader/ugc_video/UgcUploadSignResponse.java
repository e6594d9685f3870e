/*
 * Exposes the key only through getKey, which checks the result code first.
 */
package com.tencent.wegame.uploader.ugc_video;

import android.support.annotation.Keep;

/**
 * The video upload key (empty when the backend gives none).
 */
@Keep
public class UgcUploadSignResponse {
    private int result = -1;
    private String errmsg = "";
    private String key = "";

    public String getKey() {
        // Any result but 0 yields an empty string even if a key was sent, including the default -1
        // when the reply has no result.
        return result == 0 ? key : "";
    }
}
