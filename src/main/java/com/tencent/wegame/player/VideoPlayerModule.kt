package com.tencent.wegame.player

import android.content.Context
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import e.r.y.c.ModuleInterface
import e.r.y.d.ServiceManager

class VideoPlayerModule : ModuleInterface {
    /**
     * Registers one shared WGVideoPlayerService instance for the protocol when the module loads.
     */
    override fun registerServices(context: Context?) {

        ServiceManager.getInstance().register(WGVideoPlayerServiceProtocol::class.java, WGVideoPlayerService())
    }

    companion object
}
