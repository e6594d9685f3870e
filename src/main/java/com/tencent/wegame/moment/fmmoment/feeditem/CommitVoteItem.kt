/*
 * JSON body of one vote: the vote id and the chosen option ids, both empty by default.
 */
package com.tencent.wegame.moment.fmmoment.feeditem

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommitVoteItem {

    @SerializedName("vote_id")
    var id: String = ""

    @SerializedName("options")
    var optionIdList: List<String> = emptyList()
}
