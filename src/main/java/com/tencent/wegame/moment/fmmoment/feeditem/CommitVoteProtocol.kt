/*
 * Retrofit endpoint that posts a CommitVoteReq as a UTF-8 JSON body to submit_vote and returns the
 * generic ResultResponse.
 */
package com.tencent.wegame.moment.fmmoment.feeditem

import android.support.annotation.Keep
import app.request.ResultResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface CommitVoteProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST(value = "mwg_feeds_proxy/submit_vote")
    fun req(@Body req: CommitVoteReq): Call<ResultResponse>

}
