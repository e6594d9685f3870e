package com.tencent.wegame.moment.fmmoment.proto

import com.tencent.wegame.moment.fmmoment.models.PlayInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The play addresses of a video by its id (ProtocolTarget.VIDEO). The path is not known from the
 * app; this one follows the app's api pattern.
 */
interface GetVideoUrlService {
    /**
     * platform, type, the definitions wanted ("20,30,40") and guid as the app sends them; the
     * defaults are the values every caller sends.
     */
    @GET("/api/video/get_play_info")
    fun query(@Query("vid") vid: String,
              @Query("platform") platform: Int = 1,
              @Query("type") type: Int = 1,
              @Query("defn") definitions: String = "20,30,40",
              @Query("guid") guid: Int = 123456): Call<PlayInfo>
}
