/*
 * Either field may be null. ShortVideoHelper skips a stream whose data is null or empty.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * One stream of a video: its play urls (the first is played) and what the stream is.
 */
@Keep
class VideoInfo {
    var data: List<String>? = null
    var info: ExtInfo? = null
}
