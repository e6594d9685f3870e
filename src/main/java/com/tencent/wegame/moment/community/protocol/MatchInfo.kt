/*
 * Fields left out of the response stay null, so team_list may be null as well as empty; only
 * scheme_all defaults to an empty string.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep

/**
 * A match banner card: title, viewer count, the two teams, and the schemes of the match and of the
 * full schedule.
 */
@Keep
class MatchInfo : BannerBean() {
    var viewer_num: Int = 0
    var match_title: String? = null
    var match_scheme: String? = null
    var scheme_all: String = ""
    var team_list: List<Team>? = null

    @Keep
    class Team {
        var score: Int = 0
        var logo: String? = null
        var short_name: String? = null
    }
}
