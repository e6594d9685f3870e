/*
 * When the module's init runs, registers a new WGVideoPlayerService with ServiceManager under
 * WGVideoPlayerServiceProtocol, whatever context is passed.
 */
package com.tencent.wegame.player

import android.content.Context
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager

class VideoPlayerModule : ModuleInterface {
    override fun init(context: Context?) {

        ServiceManager.getInstance().register(WGVideoPlayerServiceProtocol::class.java, WGVideoPlayerService())
    }

    companion object
}
