/*
 * Retrofit interface that posts a PraiseParam body and reads a PraiseResponse carrying the result
 * code and error text.
 */
package com.tencent.wegame.homepage

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Praises a content (optype 1) or takes the praise back (optype 2) for the signed-in user.
 */
interface RequestPraiseService {
    @POST("game_tab/praise")
    fun praise(@Body param: PraiseParam): Call<PraiseResponse>
}

class PraiseParam {
    var iid: String? = null
    var optype: Int = 0
}

class PraiseResponse {
    var result: Int = 0
    var errmsg: String? = null
}
