/*
 * Serialized as OwnerFeedService's JSON body; fields left unset are sent as 0.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep

/**
 * One page request of one user's (dst_uid) feed, as seen by the viewing user (uid).
 */
@Keep
class OwnerFeedParam {
    var uid: Long = 0
    var dst_uid: Long = 0
    var begin: Long = 0
}
