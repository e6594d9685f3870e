/*
 * Retrofit interface for reading a range of comments; Retrofit builds its implementation, and each
 * call sends a form-encoded POST.
 */
package com.tencent.wegame.gamestore;

import com.tencent.wegame.core.DataWrap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * A user's comments on a game (ProtocolTarget.COMMENT_LIST).
 */
interface ListCommentsService {
    /**
     * Every argument becomes a form field of the same name, and Retrofit leaves a null tgpid out
     * of the body.
     */
    @FormUrlEncoded
    @POST("comment/list_comments")
    Call<DataWrap<ListCommentsData>> queryListComments(@Field("appid") int appid,
                                                       @Field("tgpid") Long tgpId,
                                                       @Field("topicid") String topicId,
                                                       @Field("rstart") int rstart,
                                                       @Field("rend") int rend,
                                                       @Field("sorting") int sorting);
}
