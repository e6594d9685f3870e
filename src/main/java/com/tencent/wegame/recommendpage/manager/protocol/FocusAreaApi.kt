/*
 * Retrofit endpoint that posts a SetMyFocusAreasRequestBody as UTF-8 JSON to set focus areas and
 * returns a plain ResultResponse.
 */
package com.tencent.wegame.recommendpage.manager.protocol

import app.request.ResultResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface FocusAreaApi {
    @POST("proxy/index/wegameapp_gamesvr/set_my_focus_area")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun setMyFocusArea(@Body req: SetMyFocusAreasRequestBody): Call<ResultResponse>
}
