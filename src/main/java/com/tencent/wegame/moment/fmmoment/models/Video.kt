/*
 * All four fields are nullable strings left null when the JSON omits them. third_id is meaningful
 * only together with source.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * The hosted video of a video feed: the id on the hosting site (third_id), that site (source, e.g.
 * "tencent" or "youtube"), its title and cover.
 */
@Keep
class Video {
    var third_id: String? = null
    var source: String? = null
    var title: String? = null
    var imgurl: String? = null
}
