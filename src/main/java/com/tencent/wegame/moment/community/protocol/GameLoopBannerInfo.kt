/*
 * Response with an optional big-event list and optional match info, both null until filled.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep
import app.request.ResultResponse

@Keep
class GameLoopBannerInfo :ResultResponse() {
    var event_list: ArrayList<BigEventBean>? = null
    var match_info: MatchInfo? = null

}
