/*
 * Holds the card while the user edits it, and travels between screens as a Parcelable. Only the
 * option texts go into the parcel, as an ordered string list, and they are read back into new
 * option objects. The title is written before that list and the duration after it, so the read
 * order and the write order must stay in step.
 */
package com.tencent.wegame.service.business.bean

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep

/**
 * The vote card the user builds before publishing: a title, its options and how long voting
 * stays open (0 = unlimited). A new card starts with the two required, empty options.
 */
@Keep
class VoteCardBuilderBean() : Parcelable {
    var title: String = ""
    var options: MutableList<VoteCardBuilderOption> =
            mutableListOf(VoteCardBuilderOption(), VoteCardBuilderOption())
    var expireDurationInSec: Int = 0

    /** A title and at least MIN_OPTION_COUNT non-blank options. */
    val valid: Boolean
        get() = title.isNotBlank() && options.count { it.text.isNotBlank() } >= MIN_OPTION_COUNT

    /**
     * With MAX_OPTION_COUNT at 10, a card that already has 10 options cannot add another.
     */
    val canAddOption: Boolean
        get() = options.size < MAX_OPTION_COUNT

    /**
     * With 2 options this is false; with 3 options one deletion is allowed.
     */
    val canDelOption: Boolean
        get() = options.size > MIN_OPTION_COUNT

    /**
     * Drops the blank options; true when any was dropped.
     */
    fun delInvalidOptions(): Boolean {
        // This can leave fewer than MIN_OPTION_COUNT options: ["a", "", " "] becomes ["a"], and
        // valid is false afterwards.
        return options.removeAll { it.text.isBlank() }
    }

    /**
     * Reads back in writeToParcel's order: title, then option texts, then duration. A null title
     * becomes empty.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString() ?: ""
        // The parsed texts replace the two default options, so a parcel holding one text yields a
        // card with one option.
        options = parcel.createStringArrayList()!!
                .map { VoteCardBuilderOption().apply { text = it } }
                .toMutableList()
        expireDurationInSec = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Only the text of each option is written, so any other state an option holds is not
        // carried across.
        parcel.writeStringList(options.map { it.text })
        parcel.writeInt(expireDurationInSec)
    }

    override fun describeContents(): Int = 0

    companion object {
        const val MIN_OPTION_COUNT = 2
        const val MAX_OPTION_COUNT = 10

        @JvmField
        val CREATOR = object : Parcelable.Creator<VoteCardBuilderBean> {
            override fun createFromParcel(parcel: Parcel): VoteCardBuilderBean = VoteCardBuilderBean(parcel)

            override fun newArray(size: Int): Array<VoteCardBuilderBean?> = arrayOfNulls(size)
        }
    }
}
