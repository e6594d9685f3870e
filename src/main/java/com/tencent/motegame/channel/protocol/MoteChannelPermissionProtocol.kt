/*
 * Declares a Retrofit interface that posts a PermissionReq as UTF-8 JSON to the merge-stream stat
 * query path and returns an unexecuted Call for a ResultResponse.
 */
package com.tencent.motegame.channel.protocol

import android.support.annotation.Keep
import app.request.ResultResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface MoteChannelPermissionProtocol {

    @POST("proxy/index/mwg_report_svr/query_merge_stream_stat")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun getPermission(@Body req: PermissionReq): Call<ResultResponse>
}
