/*
 * Fields the JSON omits stay null, and type and status stay 0, which reads as not following.
 * game_role_info and title_show carry the author's game role and identity.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep
import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.wegame.service.business.bean.GameRoleInfo

/**
 * Author of a feed. status is the signed-in user's follow state toward the author (0 not
 * following, 1 following, -1 shown without a follow button).
 */
@Keep
class OwnerInfo {
    var uid: String? = null
    var nick: String? = null
    var picurl: String? = null
    var type: Int = 0
    var status: Int = 0
    var game_role_info: GameRoleInfo? = null
    var title_show: IdentityBean? = null
}
