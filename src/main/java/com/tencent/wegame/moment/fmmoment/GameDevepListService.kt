/*
 * Retrofit GET that sends the whole param as one URL-encoded query value and yields the developer
 * data wrapped in a DataWrap.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep
import com.tencent.wegame.core.DataWrap
import com.tencent.wegame.moment.fmmoment.models.DevepData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * A game's developer list; param is the JSON text of a GameDevepListParam.
 */
@Keep
interface GameDevepListService {
    @GET("mwg_feeds_proxy/get_game_devep_list")
    fun get(@Query("param") param: String): Call<DataWrap<DevepData>>
}
