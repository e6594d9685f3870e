/*
 * Request parameters holding game_id and from, plus tgpid, which is read from the session's user
 * id and converted to Long whenever an instance is constructed.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep
import com.tencent.wegame.framework.common.util.LongConverter
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager

@Keep
class GameConfigParam(
    val game_id: Long,
    val from: Int
){
    var tgpid: Long = LongConverter.parse(ServiceManager.getService(SessionServiceProtocol::class.java).userId())
}
