/*
 * Request body fields for the topic feed list query, serialized as JSON.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep

@Keep
class TopicMomentFeedParam {
    var begin: Long = 0
    var sort_type: Int = 0
    var uid: Long = 0
    var topicid: String = ""
    var reqfrom: Int = 1

}
