package com.tencent.wegame.moment.fmmoment.shortvideo

import android.support.annotation.Keep
import com.tencent.wegame.moment.models.FeedData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Posts the parameters as JSON and returns one page of the short-video feed that starts at a
 * feed. The endpoint path is a guess in the pattern of the other feed lists (mwg_feeds_proxy).
 */
@Keep
interface ShortVideoListService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/get_short_video_list")
    fun postReq(@Body param: ShortVideoListParam): Call<FeedData>
}
