/*
 * Both fields stay null when absent. ShortVideoHelper.toStreamList turns data into player streams.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * The play addresses of a video by id: the default url (empty when nothing can be played) and
 * every stream.
 */
@Keep
class PlayInfo {
    var defaultUrl: String? = null
    var data: List<VideoInfo>? = null
}
