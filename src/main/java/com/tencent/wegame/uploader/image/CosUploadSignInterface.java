/*
 * A Retrofit service whose query posts the request body to the relative path upload/cos_sign. The
 * returned Call does nothing until it is executed or enqueued.
 */
package com.tencent.wegame.uploader.image;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the backend for a short-lived signature (bucket, region and session keys) to upload files
 * to the object store.
 */
public interface CosUploadSignInterface {
    @POST("upload/cos_sign")
    Call<CosUploadSignResponse> query(@Body CosUploadSignRequest request);
}
