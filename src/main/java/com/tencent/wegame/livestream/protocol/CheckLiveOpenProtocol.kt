/*
 * Declares the check-open request: a CheckLiveOpenReq goes out and a CheckLiveOpenRsp comes back.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.request.ResultResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks whether a live is open (on air) now.
 */
@Keep
interface CheckLiveOpenProtocol {
    @POST("live/check_open")
    fun get(@Body req: CheckLiveOpenReq): Call<CheckLiveOpenRsp>
}

@Keep
class CheckLiveOpenReq {
    /**
     * 0 until the caller sets it before sending.
     */
    var liveId: Long = 0

    override fun toString(): String = "CheckLiveOpenReq(liveId=$liveId)"
}

@Keep
class CheckLiveOpenRsp : ResultResponse() {
    /**
     * Stays false when the response leaves the field out.
     */
    var opened: Boolean = false

    /**
     * For logs: prints the base result and errmsg along with opened.
     */
    override fun toString(): String = "CheckLiveOpenRsp(result=$result, errmsg=$errmsg, opened=$opened)"
}
