/*
 * Response model for a list of uploaded content entries, each pairing file info with a list of
 * strings.
 */
package com.tencent.wegame.moment.fmmoment.proto

import android.support.annotation.Keep

import app.request.ResultResponse

@Keep
class ResponseUGCInfo : ResultResponse() {

    var data: ArrayList<Data>? = null

    var msg: String? = null

    var code: Int = -1

    /**
     * Only a non-null data counts, so an empty list is still a success, and code and msg are
     * ignored.
     */
    override fun isSuccess(): Boolean {
        return data != null
    }

    @Keep
    class Data {
        var info: Info? = null

        var data: ArrayList<String>? = null
    }

    @Keep
    class Info {
        /**
         * Size and dimensions arrive as strings and must be parsed before doing arithmetic.
         */
        var filesize: String? = null
        var filetype: String? = null
        var width: String? = null
        var height: String? = null
    }
}
