package com.tencent.wegame.moment.models

import android.support.annotation.Keep

/**
 * A user taking part in a game's discussion, shown by head picture.
 */
@Keep
class GameUserInfo {
    var user_icon: String = ""
}
