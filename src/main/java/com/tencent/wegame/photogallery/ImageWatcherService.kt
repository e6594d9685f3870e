package com.tencent.wegame.photogallery

import android.support.v4.app.FragmentActivity
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import com.tencent.wegame.service.business.imagegallery.ImageWatcherProtocol

/**
 * Full-screen image viewer for other modules, shown over the activity given to initImageWatcher.
 */
class ImageWatcherService : ImageWatcherProtocol {

    private var controller: ImageWatcherController? = null

    /**
     * A new activity replaces the previous one; the previous controller releases itself when its
     * activity is destroyed.
     */
    override fun initImageWatcher(activity: FragmentActivity) {
        controller = ImageWatcherController(activity)
    }

    override fun show(position: Int, urlList: List<String>) {
        val current = controller ?: throw IllegalStateException("initImageWatcher must be called before show")
        current.showImages(position, urlList)
    }
}
