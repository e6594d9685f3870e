/*
 * All three fields are nullable, so any of role text, tier name and mode may be missing from the
 * answer.
 */
package com.tencent.wegame.service.business.bean

import android.support.annotation.Keep

/**
 * The game role a user shows next to their name: role text, tier name and game mode.
 */
@Keep
class GameRoleInfo {
    var role_info: String? = null
    var tier_name: String? = null
    var mode: Int? = null
}
