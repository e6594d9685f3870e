/*
 * All three fields are non-null and default to empty strings, so a missing name gives a blank tab.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep

/**
 * One feed category of a game: its id, its name shown on the tab, and the tag id its feed is
 * filtered by.
 */
@Keep
class CateInfo {
    var category_id: String = ""
    var category_name: String = ""
    var game_category: String = ""
}
