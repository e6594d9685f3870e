/*
 * Holds a follow-feed response: two cursors, several counters and two separate FeedBean lists,
 * each list starting empty so callers need no null checks.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep
import app.request.ResultResponse
import com.tencent.wegame.moment.fmmoment.models.FeedBean

@Keep
class FollowFeedResponse : ResultResponse() {
    var latest: Long = 0
    var next: Long = 0
    var next_list_type: Int = 0
    var follow_count: Int = 0
    var is_finish: Int = 0
    var exist_follow: Int = 0
    var tran_list: ArrayList<FeedBean> = arrayListOf()
    var time_list: ArrayList<FeedBean> = arrayListOf()
}
