/*
 * A single query answered by whatever screen hosts the player, so each host decides for itself.
 */
package com.tencent.wegamex.service.business.config

/**
 * What the screen hosting a cloud player decides about its controls: whether the user may switch
 * them (the controller and its full-screen switch) on.
 */
interface BusinessService {
    fun isSwitchEnabled(): Boolean
}
