package com.tencent.wegame.comment;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The comment list of a topic (ProtocolTarget.COMMENT_LIST).
 */
interface GetCommentListProtocol {
    @POST("comment/get_comment_list")
    Call<GetCommentListResponse> getCommentList(@Body GetCommentListRequest request);
}
