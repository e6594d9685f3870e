/*
 * Holds the state of one published vote option. merge folds a fresher copy into it, and its
 * boolean tells the caller whether anything changed.
 */
package com.tencent.wegame.service.business.bean

import android.support.annotation.Keep

/**
 * One option of a published vote: its text, how many users chose it and whether the signed-in user
 * chose it (supportedByMe, as the server knows it; supportedByMeTemp, the pick not yet submitted).
 */
@Keep
class VoteCardOption {
    var id: String = ""
    var text: String = ""
    var supportedCount: Int = 0
    var supportedByMe: Boolean = false
    var supportedByMeTemp: Boolean = false

    /**
     * Copies the server state from other (an empty id or text never overwrites) and returns true if
     * anything changed. The unsubmitted pick is kept.
     */
    fun merge(other: VoteCardOption): Boolean {
        var diff = false
        // An empty id or text in other counts as unknown, so a partial update keeps the values
        // already held.
        if (this.id != other.id && other.id.isNotEmpty()) {
            this.id = other.id
            diff = true
        }
        if (this.text != other.text && other.text.isNotEmpty()) {
            this.text = other.text
            diff = true
        }
        // The count and the server-side pick are always taken, even at their defaults. Merging an
        // option built with only an id resets supportedCount to 0 and supportedByMe to false.
        if (this.supportedCount != other.supportedCount) {
            this.supportedCount = other.supportedCount
            diff = true
        }
        if (this.supportedByMe != other.supportedByMe) {
            this.supportedByMe = other.supportedByMe
            diff = true
        }
        return diff
    }
}
