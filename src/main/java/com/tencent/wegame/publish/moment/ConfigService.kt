/*
 * Retrofit interface that posts a ConfigRequestParam as the body to App/getConfInfo and returns a
 * ConfigResponse call.
 */
package com.tencent.wegame.publish.moment

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ConfigService {
    @POST("App/getConfInfo")
    fun fetchConfig(@Body requestParam: ConfigRequestParam): Call<ConfigResponse>
}
