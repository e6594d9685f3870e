/*
 * desc may be null when the server sends no role text.
 */
package com.tencent.wegame.service.business.bean

/**
 * One game a developer is registered for; desc is the role text shown for that game.
 */
class DevGameReg {
    var desc: String? = null
}
