package com.tencent.wegame.comment;

import android.support.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The replies of one comment of a topic, rstart (inclusive) to rend (exclusive)
 * (ProtocolTarget.COMMENT_LIST).
 */
interface GetReplyCommentListProtocol {

    @Keep
    class Request {
        int appid;
        String topicid;
        String cmt_id;
        int rstart;
        int rend;
    }

    @POST("comment/get_reply_comment_list")
    Call<GetReplyCommentListData> getReplyList(@Body Request request);
}
