/*
 * Retrofit interface that sends a user's comment on a game as a form-encoded POST and answers with
 * the published comment's data.
 */
package com.tencent.wegame.gamestore;

import com.tencent.wegame.core.DataWrap;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Publishes (or replaces) the user's comment on a game (ProtocolTarget.COMMENT_LIST).
 */
interface PublishCommentService {
    /**
     * Each tag in the list is sent as its own tags field, and a null topicOwner is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("comment/publish_comment")
    Call<DataWrap<PublishedCommentResponse>> publishComment(@Field("appid") int appid,
                                                            @Field("topic_owner") Long topicOwner,
                                                            @Field("topicid") String topicId,
                                                            @Field("score") int score,
                                                            @Field("tags") List<String> tags,
                                                            @Field("content") String content);
}
