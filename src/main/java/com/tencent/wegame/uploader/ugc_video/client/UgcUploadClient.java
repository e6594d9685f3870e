/*
 * Chains three asynchronous steps. First the video is uploaded with CosImageUploader under
 * key/filename, then the cover is uploaded the same way, then a POST to upload/ugc_publish sends
 * both URLs with the key and gets back the video id. Each step starts from the success callback of
 * the one before, so they run strictly in order, and the first failure ends the chain. setCallback
 * must be called before upload, because every step reports to the stored callback.
 */
package com.tencent.wegame.uploader.ugc_video.client;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.uploader.image.CosImageUploader;

import java.io.File;

import app.request.NetworkRequestHelper;
import app.request.ResponseCallback;
import app.request.ResultResponse;
import app.request.policy.CachePolicy;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Uploads a short video and its cover to the object store (as the pictures go, CosImageUploader)
 * under the request's key, then publishes the video with that key: the backend gives it its id.
 * Every step's failure ends in onPublishComplete with a non-zero retCode.
 */
public class UgcUploadClient {

    /**
     * The publish body holds the key plus the two uploaded URLs, serialized as key, video_url and
     * cover_url.
     */
    @Keep
    static class PublishParam {
        String key;
        @SerializedName("video_url")
        String videoUrl;
        @SerializedName("cover_url")
        String coverUrl;
    }

    /**
     * Adds video_id to the result and errmsg that the base response carries; it stays empty when
     * the reply lacks it.
     */
    @Keep
    static class PublishResponse extends ResultResponse {
        @SerializedName("video_id")
        String videoId = "";
    }

    interface PublishInterface {
        @POST("upload/ugc_publish")
        Call<PublishResponse> publish(@Body PublishParam param);
    }

    private final Context context;
    private UgcUploadCallback callback;

    public UgcUploadClient(Context context) {
        this.context = context;
    }

    public void setCallback(UgcUploadCallback callback) {
        this.callback = callback;
    }

    public void upload(final UgcUploadRequest request) {
        final File video = new File(request.filePath);
        final long total = video.length();
        // The object name is the request key, a slash and the file's own name: key abc and
        // clip.mp4 give abc/clip.mp4. total is read before the upload starts and is 0 if the file
        // is missing.
        new CosImageUploader(context, video, request.key + "/" + video.getName(), new CosImageUploader.UploadCallback() {
            @Override
            public void reportProgress(int progress) {
                // Turns a percentage into bytes, capped at 100. For a 2,000,000-byte video, 45
                // gives 900,000 and 130 gives 2,000,000. Multiplying before dividing keeps integer
                // precision.
                callback.onProgress(total * Math.min(progress, 100) / 100, total);
            }

            @Override
            public void reportSuccess(int responseCode, final String videoUrl) {
                // A missing cover path, or one naming a nonexistent file, is not an error: the
                // video is published with an empty cover URL.
                File cover = TextUtils.isEmpty(request.coverPath) ? null : new File(request.coverPath);
                if (cover == null || !cover.exists()) {
                    publish(request.key, videoUrl, "");
                    return;
                }
                new CosImageUploader(context, cover, request.key + "/" + cover.getName(), new CosImageUploader.UploadCallback() {
                    // Cover progress is ignored, so the reported bytes stay those of the video and
                    // never pass its total.
                    @Override
                    public void reportProgress(int progress) {
                    }

                    @Override
                    public void reportSuccess(int responseCode, String coverUrl) {
                        publish(request.key, videoUrl, coverUrl);
                    }

                    @Override
                    public void reportFailure(String errorMessage) {
                        fail(-1, errorMessage);
                    }
                }).upload(null, 0, null);
            }

            @Override
            public void reportFailure(String errorMessage) {
                fail(-1, errorMessage);
            }
        }).upload(null, 0, null);
    }

    private void publish(String key, final String videoUrl, final String coverUrl) {
        PublishParam param = new PublishParam();
        param.key = key;
        param.videoUrl = videoUrl;
        param.coverUrl = coverUrl;
        // The publish request is built from the GAME_HELPER protocol target's Retrofit instance.
        Call<PublishResponse> call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.GAME_HELPER)
                .create(PublishInterface.class).publish(param);
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, new ResponseCallback<PublishResponse>() {
            @Override
            public void onSuccess(Call<PublishResponse> call, PublishResponse response) {
                // A reply that arrives with a non-zero result counts as failure and carries the
                // server's code and message.
                if (response.getResult() != 0) {
                    fail(response.getResult(), response.getErrmsg());
                    return;
                }
                UgcPublishResult result = new UgcPublishResult();
                result.retCode = 0;
                result.descMsg = "";
                result.videoId = response.videoId;
                // The URLs come from the upload steps, not from the reply; only the id is taken
                // from the server.
                result.videoUrl = videoUrl;
                result.coverUrl = coverUrl;
                callback.onPublishComplete(result);
            }

            @Override
            public void onFailure(Call<PublishResponse> call, int code, String msg, Throwable t) {
                // Transport and HTTP failures pass their own code through fail, which still turns
                // a 0 into -1.
                fail(code, msg);
            }
        });
    }

    private void fail(int code, String msg) {
        UgcPublishResult result = new UgcPublishResult();
        // Makes sure every failure has a non-zero retCode, so retCode == 0 always means success. A
        // code of 0 becomes -1, while 404 stays 404.
        result.retCode = code == 0 ? -1 : code;
        result.descMsg = msg;
        callback.onPublishComplete(result);
    }
}
