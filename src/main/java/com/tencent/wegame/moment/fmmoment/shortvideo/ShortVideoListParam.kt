/*
 * Body of ShortVideoListService.postReq, filled by HistoryPresenter from the list's context. Every
 * field defaults to 0 or empty.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import android.support.annotation.Keep

/**
 * One page request of the short-video list: the viewer, the game, the feed the list starts at and
 * the paging cursor (0 for the first page).
 */
@Keep
class ShortVideoListParam {
    var uid: Long = 0
    var game_id: Long = 0
    var iid: String = ""
    var begin: Long = 0
}
