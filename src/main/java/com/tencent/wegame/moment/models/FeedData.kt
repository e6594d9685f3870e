/*
 * Response model for one feed page: an is_finish flag, two Long cursors (latest, next) and two
 * lists of FeedBean entries, all defaulting to zero or empty.
 */
package com.tencent.wegame.moment.models

import android.support.annotation.Keep

import com.tencent.wegame.moment.fmmoment.models.FeedBean

import app.request.ResultResponse

@Keep
open class FeedData : ResultResponse(){
    var is_finish: Int = 0
    var latest: Long = 0L
    var next: Long = 0L
    var time_list: ArrayList<FeedBean> = arrayListOf()
    var tran_list: ArrayList<FeedBean> = arrayListOf()
}
