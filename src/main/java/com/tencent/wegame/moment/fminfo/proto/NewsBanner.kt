/*
 * pic_url defaults to empty, and scheme may be null, so a banner can lack a link.
 */
package com.tencent.wegame.moment.fminfo.proto

import android.support.annotation.Keep

/**
 * One banner of a game's news page: its picture and the link a tap opens.
 */
@Keep
class NewsBanner {
    var pic_url: String = ""
    var scheme: String? = null
}
