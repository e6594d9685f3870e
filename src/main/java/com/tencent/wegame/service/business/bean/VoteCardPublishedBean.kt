/*
 * Holds a published vote card parsed by Gson and derives its display state: remaining-time text,
 * whether it has expired, the option the user supports and the total vote count. Remaining time
 * compares the deadline with serverNowTimestampInSec, and formatDuration turns the gap into a day,
 * hour or minute string. merge folds a fresh copy into this instance in place and reports whether
 * anything changed.
 */
package com.tencent.wegame.service.business.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.framework.common.app.AppInfo
import app.resource.StringResources

@Keep
class VoteCardPublishedBean {
    @SerializedName("vote_id")
    var id: String = ""
    @SerializedName("title")
    var title: String = ""

    @SerializedName("options")
    var options: MutableList<VoteCardOption> = mutableListOf()

    @SerializedName("dead_line")
    var expiredTimestampInSec: Int = 0
      //server's timestamp

    var serverNowTimestampInSec: Int = 0
        get() {
            // Returns the stored value only when it is positive; 0 or a negative value falls back
            // to the device clock in seconds.
            val currentTimestampInSec =  System.currentTimeMillis()/SEC_IN_MS
            return if (field > 0) {
                field
            } else {
                currentTimestampInSec.toInt()
            }
        }


    val expireDurationText: String
        get() = if (expiredTimestampInSec == EXPIRED_TIMESTAMP_UNLIMITED) {
            AppInfo.getString(StringResources.vote_card_not_cutoff)
        } else  {
            // Int seconds times the Long constant gives milliseconds as a Long; e.g. deadline
            // 10000 and now 6400 give 3,600,000 ms, which formats as one hour.
            var duration =
                (expiredTimestampInSec - serverNowTimestampInSec) * SEC_IN_MS
            val durationInString = formatDuration(duration)

            // Less than a minute left, or a passed deadline, formats as empty and is shown as the
            // expired text.
            if (durationInString.isNotEmpty()) {
                AppInfo.getFormattedString(StringResources.vote_card_cutoff_after, durationInString)
            } else {
                EXPIRED_TEXT
            }
        }


    /**
     * Derived from the display text, so a card with less than a minute left already counts as
     * expired.
     */
    val expired: Boolean
        get() = expireDurationText == EXPIRED_TEXT

    /**
     * Index of the first option marked supportedByMe, or -1 when none is; supportedOptionIndexTemp
     * does the same with supportedByMeTemp.
     */
    val supportedOptionIndex: Int
        get() {
            for (i in options.indices) {
                if (options[i].supportedByMe) {
                    return i
                }
            }
            return -1
        }

    val supportedOptionIndexTemp: Int
        get() {
            for (i in options.indices) {
                if (options[i].supportedByMeTemp) {
                    return i
                }
            }
            return -1
        }

    val totalSupportedCount: Int
        get() {
            var count = 0
            for (option in options) {
                count += option.supportedCount
            }
            return count
        }

    /**
     * Fields are copied only when the incoming value is non-empty or not the unlimited 0, so blank
     * incoming data never clears known values; options are paired by index.
     */
    fun merge(other: VoteCardPublishedBean): Boolean {
        var diff = false
        if (this.id != other.id && other.id.isNotEmpty()) {
            this.id = other.id
            diff = true
        }

        if (this.title != other.title && other.title.isNotEmpty()) {
            this.title = other.title
            diff = true
        }

        if (this.expiredTimestampInSec != other.expiredTimestampInSec && other.expiredTimestampInSec != EXPIRED_TIMESTAMP_UNLIMITED) {
            this.expiredTimestampInSec = other.expiredTimestampInSec
            diff = true
        }

        // Additions and removals are collected and applied after the loop so indices stay stable
        // while iterating; e.g. 3 local and 2 incoming options merge the first two and drop the
        // third.
        val removedOptions = mutableListOf<VoteCardOption>()
        val addedOptions = mutableListOf<VoteCardOption>()
        for (index in 0 until (Math.max(this.options.size, other.options.size))) {
            if (index in options.indices && index in other.options.indices) {
                if (options[index].merge(other.options[index]))
                    diff = true
            } else if (index !in options.indices) {
                addedOptions.add(other.options[index])
                diff = true
            } else {
                //other.options[index] not exist
                removedOptions.add(options[index])
                diff = true
            }
        }
        options.removeAll(removedOptions)
        options.addAll(addedOptions)
        return diff
    }

    companion object {
        private val EXPIRED_TEXT = AppInfo.getString(StringResources.vote_card_cutoff)
        const val EXPIRED_TIMESTAMP_UNLIMITED = 0 //unlimited
        const val SEC_IN_MS = 1000L
        const val MIN_IN_MS = 60 * SEC_IN_MS
        const val HOUR_IN_MS = 60 * MIN_IN_MS
        const val DAY_IN_MS = 24 * HOUR_IN_MS

        /**
         * Uses the largest whole unit and truncates: 5,400,000 ms (90 minutes) gives one hour;
         * anything below 60,000 ms, including negatives, returns an empty string.
         */
        fun formatDuration(durationInMS: Long): String {
            return if (durationInMS >= DAY_IN_MS) {
                AppInfo.getFormattedString(StringResources.vote_card_day, durationInMS / DAY_IN_MS)
            } else if (durationInMS >= HOUR_IN_MS) {
                AppInfo.getFormattedString(StringResources.vote_card_hour, durationInMS / HOUR_IN_MS)
            } else if (durationInMS >= MIN_IN_MS) {
                AppInfo.getFormattedString(StringResources.vote_card_min, durationInMS / MIN_IN_MS)
            } else {
                ""
            }
        }
    }

}
