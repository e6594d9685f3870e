/*
 * JSON request for submitting votes: the feed id as iid, the user id as uid, and one
 * CommitVoteItem per vote.
 */
package com.tencent.wegame.moment.fmmoment.feeditem

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommitVoteReq {

    @SerializedName("iid")
    var feedId: String = ""

    @SerializedName("uid")
    var userId: String = ""

    @SerializedName("votes")
    var items: List<CommitVoteItem> = emptyList()
}
