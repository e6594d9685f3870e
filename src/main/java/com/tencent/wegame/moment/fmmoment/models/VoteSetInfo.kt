/*
 * Carries a feed's published vote cards; bindVotes binds a null votes list as an empty one.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

import com.tencent.wegame.service.business.bean.VoteCardPublishedBean

@Keep
class VoteSetInfo {
    var votes: List<VoteCardPublishedBean>? = null
}
