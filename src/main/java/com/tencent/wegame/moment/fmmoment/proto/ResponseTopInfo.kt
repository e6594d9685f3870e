/*
 * Minimal response model that counts as successful when the inherited result equals 1; the nested
 * Data.result is not checked.
 */
package com.tencent.wegame.moment.fmmoment.proto

import android.support.annotation.Keep

import app.request.ResultResponse

@Keep
class ResponseTopInfo : ResultResponse() {

    var data: Data? = null

    var msg = ""

    override fun isSuccess(): Boolean {
        return result == 1
    }

    @Keep
    class Data {
        var result: Int = -1
    }
}
