package com.tencent.wegame.moment.models

import android.support.annotation.Keep

/**
 * One tool entry of a game page: its title, its icon, and the link it opens (an app link or a web
 * address).
 */
@Keep
class GameTab {
    var name: String = ""
    var icon: String = ""
    var scheme: String = ""
}
