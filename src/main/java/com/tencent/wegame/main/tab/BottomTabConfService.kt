/*
 * Retrofit interface for the bottom tab config: one form-encoded POST with no parameters that
 * returns a BottomTabConfResponse.
 */
package com.tencent.wegame.main.tab

import android.support.annotation.Keep

import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface BottomTabConfService {
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("conf/button/bottom")
    fun query(): Call<BottomTabConfResponse>
}
