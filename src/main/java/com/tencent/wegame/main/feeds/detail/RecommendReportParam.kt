/*
 * Gson serializes this as the body of RecommendReportProtocol.report, so one strategy, page
 * source, network type and flag apply to every entry in feedsBaseInfos.
 */
package com.tencent.wegame.main.feeds.detail

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A report of feed behaviours to the recommendation service: the strategy that recommended the
 * feeds, the page they were seen on, the connection (1 mobile, 2 Wi-Fi) and the King Card flag.
 */
@Keep
class RecommendReportParam {
    @SerializedName("strategy")
    var strategy: Int = 0

    @SerializedName("feeds_base_infos")
    var feedsBaseInfos: MutableList<ReportInfoEntity> = mutableListOf()

    @SerializedName("page_source")
    var page_source: String = ""

    @SerializedName("net_type")
    var net_type: Int = 0

    /**
     * Private with only a setter, so it is written here and read back only by Gson when the body
     * is built.
     */
    @SerializedName("wangka")
    private var wangka: Int = 0

    fun set_wangka(wangka: Int) {
        this.wangka = wangka
    }
}
