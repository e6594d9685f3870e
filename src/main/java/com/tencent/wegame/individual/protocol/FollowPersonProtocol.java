/*
 * Declares the follow call. The caller first turns a FollowPersonParam into a JSON string, and the
 * header marks that raw string body as JSON.
 */
package com.tencent.wegame.individual.protocol;

import android.support.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Follows or unfollows a user (ProtocolTarget.PROFILE2); the body is a FollowPersonParam as JSON.
 * The path is not known from the app; this one follows the app's api pattern.
 */
@Keep
public interface FollowPersonProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_relation_svr/follow_person")
    Call<FollowPersonInfo> query(@Body String param);
}
