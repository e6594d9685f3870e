/*
 * Start-up hook: once init has run, ServiceManager lookups of LiveStreamServiceProtocol return the
 * LiveStreamService object registered here.
 */
package com.tencent.wegame.livestream

import android.content.Context
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager

class LiveStreamModule : ModuleInterface {

    /**
     * Registers the one LiveStreamService object for the protocol.
     */
    override fun init(context: Context) {
        ServiceManager.getInstance().register(LiveStreamServiceProtocol::class.java, LiveStreamService)
    }
}
