/*
 * Two tab subtypes that have a page. Each adds one field read from JSON and builds its page
 * through a service looked up in ServiceManager. Each also extends the base parcel form with that
 * field, written after the base ones.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep
import android.support.v4.app.Fragment
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.service.business.MomentServiceProtocol
import lib.base.service.core.ServiceManager

/**
 * A topic tab of type 1: the topic's live rooms, the live module's topic-page list for this tab
 * (LiveStreamServiceProtocol.createLiveFragment), filtered by the tab's feed id.
 */
@Keep
class LiveTopicTabBean : TopicTabBaseBean() {

    @SerializedName("feed_id")
    var feedId: String? = null

    override fun hasPage(): Boolean = true

    /**
     * The tab's numeric id is passed as text, so id 42 becomes "42"; feedId may be null.
     */
    override fun buildTabFragment(): Fragment =
        ServiceManager.getService(LiveStreamServiceProtocol::class.java).createLiveFragment(id.toString(), feedId)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written after the base fields and read back from the same place by CREATOR.
        super.writeToParcel(dest, flags)
        dest.writeString(feedId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveTopicTabBean> {
            // readFromParcel must come first, since the parcel holds the base fields before
            // feedId.
            override fun createFromParcel(source: Parcel): LiveTopicTabBean =
                LiveTopicTabBean().apply { readFromParcel(source); feedId = source.readString() }

            override fun newArray(size: Int): Array<LiveTopicTabBean?> = arrayOfNulls(size)
        }
    }
}

/**
 * A topic tab of type 2: the moments of the tab's game (MomentServiceProtocol.createGameIdFragment).
 */
@Keep
class MomentTopicTabBean : TopicTabBaseBean() {

    /**
     * Defaults to 0 when the JSON lacks game_id.
     */
    @SerializedName("game_id")
    var gameId: Int = 0

    override fun hasPage(): Boolean = true

    /**
     * The second argument is always null here.
     */
    override fun buildTabFragment(): Fragment =
        ServiceManager.getService(MomentServiceProtocol::class.java).createGameIdFragment(gameId, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(gameId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MomentTopicTabBean> {
            // Reads the base fields, then gameId, mirroring writeToParcel.
            override fun createFromParcel(source: Parcel): MomentTopicTabBean =
                MomentTopicTabBean().apply { readFromParcel(source); gameId = source.readInt() }

            override fun newArray(size: Int): Array<MomentTopicTabBean?> = arrayOfNulls(size)
        }
    }
}
