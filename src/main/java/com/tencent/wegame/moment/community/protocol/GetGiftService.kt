/*
 * Retrofit GET: both arguments go into the query string, so query(12, 0) requests
 * game_gift/get_gift_list?game_id=12&type=0.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@Keep
interface GetGiftService {

    /**
     * The gift packs of a game; type 1 asks for a PC game's packs, 0 for a mobile game's.
     */
    @GET("game_gift/get_gift_list")
    fun query(@Query("game_id") gameId: Int, @Query("type") type: Int): Call<GetGiftResponse>
}
