/*
 * Request body for GetHomeAreaList; tgpid is 0 until set.
 */
package com.tencent.wegame.main.feeds

import android.support.annotation.Keep

/**
 * Asks for the home page's game areas of the user (tgpid).
 */
@Keep
class HomeAreaParam {
    var tgpid: Long = 0
}
