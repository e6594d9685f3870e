/*
 * Reply of the tab list call, read by Gson, with each tab decoded through the registered
 * TopicTabBaseBean adapter.
 */
package com.tencent.wegame.gametopic.protocol

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.main.feeds.entity.TopicBanner

@Keep
class GetGameTopicTabListRsp {
    @SerializedName("result")
    var result: Int = 0

    @SerializedName("errmsg")
    var errmsg: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("banners")
    var banners: List<TopicBanner> = listOf()

    /**
     * Elements may be null, since a JSON array can hold nulls; nonEmptyTabs drops them and is
     * rebuilt on each read.
     */
    @SerializedName("tabs")
    var tabs: List<TopicTabBaseBean?> = listOf()

    /**
     * The tabs the page shows: missing entries and tabs without a page are left out.
     */
    val nonEmptyTabs: List<TopicTabBaseBean>
        get() = tabs.filterNotNull().filter { it.hasPage() }

    override fun toString(): String {
        // Logs only the counts of banners and tabs, not their contents.
        return "GetGameTopicTabListRsp(result=$result, errmsg='$errmsg', title='$title', banners=${banners.size}, tabs=${tabs.size})"
    }
}
