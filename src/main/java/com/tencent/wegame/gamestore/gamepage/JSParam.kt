/*
 * Bridge argument types of the game shop page, filled from JSON; every JSData field is an optional
 * string.
 */
package com.tencent.wegame.gamestore.gamepage

import android.support.annotation.Keep

/**
 * The JSON argument of the game shop page's bridge calls: what to open (data) and, for a login,
 * the page's function to call back with the ticket.
 */
@Keep
class JSParam {
    /**
     * Never null after construction, so JSON without a data key still yields an empty JSData.
     */
    var data: JSData = JSData()
    var callback: String? = null
}

/**
 * A game or article of the game shop page: ids, the page's url, the game's top class (1 and 3
 * open in the moment shop) and the comment version.
 */
@Keep
class JSData {
    var iid: String? = null
    var sid: String? = null
    var game_id: String? = null
    var url: String? = null
    var top_class: String? = null
    var version: String? = null
}
