/*
 * Declares the follow request and its body and response. Callers build the body by chaining opt
 * and tipsState on an AttentionOptParam.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.request.ResultResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Follows (opt true) or unfollows an anchor; tipsState true also turns on the anchor's live-start tips.
 */
@Keep
interface AttentionOptProtocol {
    @POST("live/attention/opt")
    fun set(@Body param: AttentionOptParam): Call<RecommendOptResponse>
}

/**
 * Both flags start at 0, so a param sent without any calls asks to unfollow with tips off.
 */
@Keep
class AttentionOptParam(val anchor_id: String) {
    var opt: Int = 0
    var tips_state: Int = 0

    /**
     * Returns this so calls chain: AttentionOptParam(id).opt(true).tipsState(true) sets opt to 1
     * and tips_state to 1.
     */
    fun opt(attention: Boolean): AttentionOptParam {
        opt = if (attention) 1 else 0
        return this
    }

    fun tipsState(on: Boolean): AttentionOptParam {
        tips_state = if (on) 1 else 0
        return this
    }
}

@Keep
class RecommendOptResponse : ResultResponse() {
    var msg: String? = null
}
