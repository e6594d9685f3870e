/*
 * Response model for a single feed request. The outer class carries the parsed feed bean and its
 * owner info. The nested Data holds raw feed fields and counters and is not referenced by the
 * outer fields.
 */
package com.tencent.wegame.moment.fmmoment.proto

import android.support.annotation.Keep

import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo

import app.request.ResultResponse

@Keep
class FeedData : ResultResponse() {
    var data: FeedBean? = null
    var owner_info: OwnerInfo? = null

    @Keep
    class Data {
        var data: String? = null

        var iid: String? = null

        var show_flag: Int = 0

        var in_repl_num: Int = 0

        var tiid: String? = null

        var source: String? = null

        var send_date: String? = null

        /**
         * These counters default to -1 rather than 0, so a field missing from the response stays
         * distinct from a real zero count.
         */
        var expose_num: Int = -1
        var comm_num: Int = -1

        var can_trend: Int = -1

        var hotrank: Int = -1

        var owner_fans_count: Int = -1

        var hot_score: Int = -1
        var time: Long = -1
        var game_id: Long = -1
        /**
         * game_name and prompt default to an empty string rather than null.
         */
        var game_name: String? = ""
        var tran_num: Int = -1
        var trend_num: Int = -1
        var prompt = ""
        var great_num: Int = -1
        var can_great: Int = -1
        var total_commenters: Int = -1
        var type: Int = -1
        var hot_comm_num: Int = -1
        var in_comm_num: Int = -1
        var now_time: Long = -1
    }
}
