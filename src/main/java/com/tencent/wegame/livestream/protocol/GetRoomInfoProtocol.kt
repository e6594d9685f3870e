/*
 * Declares the room info request; the reply is a ChatInfoDetail.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A live room's details (ChatInfoDetail) by its live id.
 */
@Keep
interface GetRoomInfoProtocol {
    @POST("live/room/info")
    fun getRoomInfo(@Body param: ChatRoomInfoParam): Call<ChatInfoDetail>
}

@Keep
class ChatRoomInfoParam {
    /**
     * 0 unless the caller sets it before sending.
     */
    var live_id: Long = 0
}
