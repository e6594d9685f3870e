/*
 * Parsed from the server's game entries. Nullable fields may be left out of the answer, while Int,
 * Long and Boolean fields fall back to 0 or false.
 */
package com.tencent.wegame.service.business.bean

import android.support.annotation.Keep

/**
 * A game as the store and the search list it: names and pictures, its tags, classes and type,
 * prices (in units of 10^-accuracy), discount, release state, recommendation ratio (tenths of a
 * percent) and whether the user owns it.
 */
@Keep
class GameInfo {
    var game_id: String? = null
    /**
     * Whether the game has server areas to pick; null when not known.
     */
    var has_areas: Boolean? = null
    var game_name: String? = null
    var poster_url_h: String? = null
    var tag_list: ArrayList<GameTag>? = null
    var top_class: String? = null
    var third_class: String? = null
    var game_type: Int = 0
    var report_event_id: String? = null
    var recommend_ratio_visible: Boolean = false
    /**
     * Tenths of a percent, so 875 means 87.5%; read it together with recommend_ratio_visible.
     */
    var recommend_ratio: Int = 0
    var evaluation_num: Long? = null
    /**
     * Null when the entry has no release config; ItemReleaseConfig holds the sell, download and
     * play states.
     */
    var release_config: ItemReleaseConfig? = null
    var bought_flag: Boolean = false
    /**
     * Prices are integers scaled by accuracy: a cur_price of 1999 with accuracy 2 means 19.99, and
     * original_price uses the same scale.
     */
    var original_price: Int = 0
    var cur_price: Int = 0
    var accuracy: Int = 0
    var discount_type: Int = 0
    /** 0 on sale; any other value not yet. */
    var state: Int = 0
    /** Release time (seconds): 0 exact day, 1 month only, other values unknown. */
    var publish_time: Long = 0
    var release_time_unsure: Int = 0
    /** 4: the discount is a free demo. */
    var validity_type: Int = 0
    var cover_image: String? = null
    /** End of the discount and the server's time of the list (seconds). */
    var discount_end_time: Long = 0
    /**
     * The time left on a discount can be taken as discount_end_time minus svr_time, both from the
     * server: 1000 − 400 leaves 600 seconds.
     */
    var svr_time: Long = 0
}

/**
 * A tag of a game; num orders the tags.
 */
@Keep
class GameTag {
    var name: String = ""
    var num: Int = 0
}
