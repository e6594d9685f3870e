/*
 * result starts at -1, so a response that lacks the field does not read as success.
 */
package com.tencent.wegame.moment.fminfo.proto

import android.support.annotation.Keep

/**
 * A game's news page set-up: the banners shown on top of its feeds. Result 0 is success.
 */
@Keep
class NewsConfigResponse {
    var result: Int = -1
    var errmsg: String = ""
    var banners: List<NewsBanner>? = null
}
