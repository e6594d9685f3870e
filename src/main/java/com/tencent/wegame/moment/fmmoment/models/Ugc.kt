/*
 * Numbers default to 0 and strings to null when absent. filesize here is an Int, while ExtInfo's
 * is a string.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * A user-uploaded video: its id and play url, cover, name, size in pixels, duration and file size.
 */
@Keep
class Ugc {
    var vid: String? = null
    var video_url: String? = null
    var img_url: String? = null
    var name: String? = null
    var width: Int = 0
    var height: Int = 0
    var duration: Int = 0
    var filesize: Int = 0
}
