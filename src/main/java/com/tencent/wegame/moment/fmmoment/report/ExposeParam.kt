/*
 * Body of an exposure report. uid defaults to 0, and iid_list is empty, never null.
 */
package com.tencent.wegame.moment.fmmoment.report

import android.support.annotation.Keep

/**
 * One batch of feed exposures: the viewing user and the ids of the feeds shown.
 */
@Keep
class ExposeParam {
    var uid: Long = 0
    var iid_list: List<String> = emptyList()
}
