/*
 * Adds a nullable identity to a left-image danmaku, stored and returned as given.
 */
package com.tencent.wegame.livestream.chatroom.danmaku

import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.wegame.videoplayer.common.danmaku.LeftImageDanmakuData

/**
 * A danmaku with the sender's avatar on the left and the sender's identity title.
 */
class IdentityDanmakuData : LeftImageDanmakuData() {

    /**
     * Null until setIdentity is called, and null again after setIdentity(null).
     */
    private var identity: IdentityBean? = null

    fun setIdentity(identity: IdentityBean?) {
        this.identity = identity
    }

    fun getIdentity(): IdentityBean? = identity
}
