/*
 * Retrofit declaration of the POST that fetches the home page's game areas.
 */
package com.tencent.wegame.main.feeds

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface GetHomeAreaList {
    @POST("proxy/index/wegameapp_gamesvr/get_home_area_list")
    fun postReq(@Body param: HomeAreaParam): Call<HomeAreaInfo>
}
