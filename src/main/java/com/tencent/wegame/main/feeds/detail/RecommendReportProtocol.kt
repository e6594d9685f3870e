/*
 * Retrofit posts the Gson body and returns an unexecuted Call whose answer is a
 * RecommendReportRsp.
 */
package com.tencent.wegame.main.feeds.detail

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends feed behaviour reports to the recommendation service.
 */
interface RecommendReportProtocol {
    @POST("feeds/recommend/report")
    fun report(@Body param: RecommendReportParam): Call<RecommendReportRsp>
}
