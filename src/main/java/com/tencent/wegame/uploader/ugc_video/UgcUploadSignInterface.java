/*
 * A Retrofit service posting the app id body to upload/ugc_sign. The returned Call runs only once
 * it is executed or enqueued.
 */
package com.tencent.wegame.uploader.ugc_video;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the backend for the key a short video is uploaded and published with.
 */
public interface UgcUploadSignInterface {
    @POST("upload/ugc_sign")
    Call<UgcUploadSignResponse> query(@Body UgcUploadSignRequest request);
}
