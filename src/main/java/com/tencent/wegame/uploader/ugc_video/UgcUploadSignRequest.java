/*
 * Serializes to a body with a single app_id field, set once in the constructor.
 */
package com.tencent.wegame.uploader.ugc_video;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the video upload key request: the app's id.
 */
@Keep
public class UgcUploadSignRequest {
    @SerializedName("app_id")
    private final int appId;

    public UgcUploadSignRequest(int appId) {
        this.appId = appId;
    }
}
