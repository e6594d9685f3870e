/*
 * Declares the push switch request and its empty result type.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.request.ResultResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Switches the live-start push of one live: type 0 keeps it on, type 1 closes it.
 */
@Keep
interface SetPushItemCloseProtocol {
    @POST("live/push/close")
    fun closePush(@Body param: SetPushItemCloseParam): Call<SetPushItemCloseResult>
}

@Keep
class SetPushItemCloseParam {
    /**
     * 0 unless the caller sets it.
     */
    var live_id: Long = 0
    /**
     * Defaults to 0, so a param with only live_id set keeps the push on.
     */
    var type: Int = 0
}

@Keep
class SetPushItemCloseResult : ResultResponse()
