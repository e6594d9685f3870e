/*
 * Request body of the like call; defaults are uid 0, empty iid, op 1.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.support.annotation.Keep

/**
 * A like (op 1) or unlike (op 2) of a feed by the user.
 */
@Keep
class FeedLikeParam {
    var uid: Long = 0
    var iid: String = ""
    var op: Int = 1
}
