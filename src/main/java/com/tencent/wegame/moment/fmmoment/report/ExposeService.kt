/*
 * Retrofit interface for the exposure report. The caller serializes the ExposeParam to text
 * itself, and the reply is read as Any, so any body shape is accepted.
 */
package com.tencent.wegame.moment.fmmoment.report

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface ExposeService {

    /**
     * Sends one batch of exposed feed ids; the body is the JSON text of an ExposeParam.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/report_feed_expose")
    fun query(@Body json: String): Call<Any>
}
