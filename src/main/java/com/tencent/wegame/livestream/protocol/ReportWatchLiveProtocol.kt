/*
 * Declares the watch report request and its empty result type.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.request.ResultResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Tells the server the user watches these lives (by live id).
 */
@Keep
interface ReportWatchLiveProtocol {
    @POST("live/watch/report")
    fun report(@Body param: ReportWatchLiveParam): Call<ReportWatchLiveResult>
}

/**
 * The ids go out as strings, not as the Long ids the other requests use.
 */
@Keep
class ReportWatchLiveParam(val live_ids: List<String>)

@Keep
class ReportWatchLiveResult : ResultResponse()
