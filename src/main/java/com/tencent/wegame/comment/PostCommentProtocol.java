package com.tencent.wegame.comment;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts a comment on a topic, or a reply to a comment (ProtocolTarget.COMMENT_LIST).
 */
interface PostCommentProtocol {
    @POST("comment/post_reply_comment")
    Call<PostReplyCommentResponseNew> postComment(@Body PostReplyCommentRequest request);
}
