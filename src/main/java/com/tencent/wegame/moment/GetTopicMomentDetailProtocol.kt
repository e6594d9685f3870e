/*
 * Retrofit endpoint that POSTs a JSON GetTopicMomentDetailReq to the topic-detail proxy path and
 * returns a call yielding GetTopicMomentDetailRsp.
 */
package com.tencent.wegame.moment

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetTopicMomentDetailProtocol {
    @POST("mwg_feeds_proxy/universal_get_topic_detail")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun req(@Body req: GetTopicMomentDetailReq): Call<GetTopicMomentDetailRsp>
}
