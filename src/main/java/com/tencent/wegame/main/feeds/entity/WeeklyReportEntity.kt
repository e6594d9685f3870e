/*
 * Weekly report feed entity: the cover image and scheme come from the "feed_report" payload,
 * giving "" and null respectively when that payload is missing.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.tencent.wegame.service.business.bean.ParentFeedsEntity

import com.google.gson.annotations.SerializedName

@Keep
class WeeklyReportEntity : ParentFeedsEntity() {
    @SerializedName("feed_report")
    var feedWeeklyReport: FeedWeeklyReport? = null

    override fun getCoverImage(): String {
        return feedWeeklyReport?.contentCover ?: ""
    }

    override fun getIntentString(): String? {
        return feedWeeklyReport?.scheme
    }
}
