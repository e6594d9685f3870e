/*
 * Response with an optional big event and optional match info. info_type stays -1 unless the
 * response sets it.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep
import app.request.ResultResponse

@Keep
class GameMainEventInfo : ResultResponse() {
    var big_event: BigEventBean? = null
    var match_info: MatchInfo? = null
    var info_type = -1
}
