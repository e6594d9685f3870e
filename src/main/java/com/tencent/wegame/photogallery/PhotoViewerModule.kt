/*
 * Hooks the image viewer into the module system: on init, one ImageWatcherService goes into
 * ServiceManager under ImageWatcherProtocol, the interface that callers look it up by.
 */
package com.tencent.wegame.photogallery

import android.content.Context
import com.tencent.wegame.service.business.imagegallery.ImageWatcherProtocol
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager

class PhotoViewerModule : ModuleInterface {

    /**
     * Registers the image viewer; each look-up gets the same instance.
     */
    override fun init(context: Context) {
        ServiceManager.getInstance().register(ImageWatcherProtocol::class.java, ImageWatcherService())
    }
}
