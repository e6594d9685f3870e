/*
 * Gson maps content_id and content_type onto the camel-case fields; contentType stays 0 when the
 * entry leaves it out.
 */
package com.tencent.wegame.service.business.bean

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The "feed_base" part of every feed entry: which content it is and of what kind.
 */
@Keep
class BaseFeedsInfo {
    @SerializedName("content_id")
    var contentId: String? = null

    @SerializedName("content_type")
    var contentType: Int = 0
}
