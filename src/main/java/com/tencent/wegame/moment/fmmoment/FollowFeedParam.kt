/*
 * A new instance already holds the first-page cursor: begin 0 and list_type 0.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep

/**
 * One page request of the followed people's feed: the user, the page cursor and the list the
 * cursor is in (next_list_type of the previous page; 0 for the first page).
 */
@Keep
class FollowFeedParam {
    var uid: Long = 0
    var begin: Long = 0
    var list_type: Int = 0
}
