/*
 * Serializes to a body with a single app_id field, fixed once at construction.
 */
package com.tencent.wegame.uploader.image;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the upload-signature request: the app's id.
 */
@Keep
public class CosUploadSignRequest {
    @SerializedName("app_id")
    private final int appId;

    public CosUploadSignRequest(int appId) {
        this.appId = appId;
    }
}
