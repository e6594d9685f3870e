/*
 * Fields stay null, empty or 0 when the response leaves them out; link alone is non-null and
 * defaults to empty.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep

/**
 * A big-event banner card. start_time and end_time are in seconds; 0 means not set.
 */
@Keep
class BigEventBean : BannerBean() {
    var pic: String? = null
    var title: String? = null
    var type_name: String? = null
    var type: Int = 0
    var link: String = ""
    var publish_time: String? = null
    var comment_num: Int = 0
    var start_time: Long = 0
    var end_time: Long = 0
}
