/*
 * Drops a null color and otherwise posts a ColorUpdateTask, carrying this callback and the color,
 * to the main-thread handler.
 */
package com.tencent.wegame.moment.background

import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.framework.common.util.ColorCallback

class ColorPostCallback internal constructor(internal val fetchListener: DominantColorHelper.ColorFetchListener) : ColorCallback {
    override fun onColorReceived(color: Int?) {
        if (color == null) return
        MainThreadPoster.getHandler().post(ColorUpdateTask(this, color))
    }
}
