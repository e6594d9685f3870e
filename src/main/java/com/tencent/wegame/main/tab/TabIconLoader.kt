/*
 * Loads a tab's two icon images in parallel, retrying each failed load, and returns one state
 * drawable once both sides have settled. loadIcons starts both requests. Each callback writes its
 * own icon field and then checks the other side, so whichever finishes last calls updateTabIcon. A
 * side counts as settled when its icon is set or its retry counter has gone negative. The drawable
 * reaches the callback on the main thread.
 */
package com.tencent.wegame.main.tab

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import com.tencent.wegame.core.executor.ThreadPools
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.core.AppContext
import app.request.log.Logger

/**
 * retries is the number of extra attempts each icon gets after its first failure.
 */
class TabIconLoader(val tabConf: TabConf, val callback:TabIconCallback, retries: Int){

    // remaining retry attempts for each icon; a negative value means that icon has given up
    var normalRetries = retries
    var selectedRetries = retries

    var normalIcon: Drawable? = null
    var selectedIcon: Drawable? = null

    fun loadIcons() {
        loadNormalIcon()
        loadSelectedIcon()
    }

    fun loadNormalIcon() {
        ImageLoader.with(AppContext.getApplicationContext())
                .load(tabConf.icon)
                .listen(object : ImageLoader.LoadCallback<String, Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: String?) {
                        Logger.info("TabIconLoader", "onResourceReady $model")
                        normalIcon = resource
                        // Builds only when the other side is also done, so the later of the two
                        // callbacks triggers the single update.
                        if(selectedIcon != null || selectedRetries<0) {
                            updateTabIcon()
                        }

                    }

                    override fun onLoadFailed(e: Exception?, model: String?) {
                        Logger.info("TabIconLoader", "onLoadFailed $model")
                        // With retries = 1, the first failure leaves 0 and retries, and the second
                        // leaves -1 and stops, so there are two attempts in all.
                        normalRetries--
                        if (normalRetries >= 0) {
                            loadNormalIcon()
                        } else if(selectedIcon != null || selectedRetries<0){
                            updateTabIcon()
                        }
                    }
                })
    }

    fun loadSelectedIcon() {
        ImageLoader.with(AppContext.getApplicationContext())
                .load(tabConf.icon2)
                .listen(object : ImageLoader.LoadCallback<String, Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: String?) {
                        Logger.info("TabIconLoader", "onResourceReady $model")
                        selectedIcon = resource
                        if(normalIcon != null || normalRetries<0) {
                            updateTabIcon()
                        }

                    }

                    override fun onLoadFailed(e: Exception?, model: String?) {
                        Logger.info("TabIconLoader", "onLoadFailed $model")
                        selectedRetries--
                        if (selectedRetries >= 0) {
                            loadSelectedIcon()
                        } else if(normalIcon != null || normalRetries<0){
                            updateTabIcon()
                        }
                    }
                })
    }

    fun updateTabIcon() {
        val drawable = StateListDrawable()
        // The negated attribute matches any state that lacks activated, so the normal icon shows
        // unless the tab is activated.
        drawable.addState(intArrayOf(-android.R.attr.state_activated), normalIcon)
        drawable.addState(intArrayOf(android.R.attr.state_activated), selectedIcon)
        ThreadPools.get().getMain().execute {
            callback.onIconLoaded(tabConf, drawable)
        }
    }

    companion object
}
