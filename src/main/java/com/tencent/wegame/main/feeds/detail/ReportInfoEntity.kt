/*
 * Entries go into RecommendReportParam.feedsBaseInfos, each with its own operation type and view
 * time.
 */
package com.tencent.wegame.main.feeds.detail

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.service.business.bean.BaseFeedsInfo

/**
 * One feed behaviour in a recommendation report: the feed, what the user did with it
 * (operType: 2 click, 3 action, 4 view) and how long it was viewed.
 */
@Keep
class ReportInfoEntity {
    @SerializedName("oper_type")
    var operType: Int = 0

    @SerializedName("view_time")
    var viewTime: Long = 0

    /**
     * Null until set; Gson leaves null fields out of the JSON by default, so an unset feed sends
     * no feed_base.
     */
    @SerializedName("feed_base")
    var baseFeedsInfo: BaseFeedsInfo? = null
}
