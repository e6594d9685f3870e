/*
 * Ties four URL handlers to a lifecycle owner's visible period. Each handler is registered with
 * the shared AppRouter on ON_START and unregistered on ON_STOP, so the router only dispatches URLs
 * to them while the owner is started.
 */
package com.tencent.wegame.core.webhandler

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.webshare.ShareConfigUrlHandler
import com.tencent.wegame.webshare.ShareShowUrlHandler

class WebConfigObserver : LifecycleObserver {
    /**
     * Each handler is created once per observer, so the same instances that are registered on
     * start are the ones later unregistered.
     */
    private val hostMessageHandler = ShareShowUrlHandler()
    private val navigationHandler = ShareConfigUrlHandler()
    private val shareActionHandler = WebShareActionHandler()
    private val serviceHandler = UserProfileHandler()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        AppRouter.getInstance().register(navigationHandler)
        AppRouter.getInstance().register(hostMessageHandler)
        AppRouter.getInstance().register(shareActionHandler)
        AppRouter.getInstance().register(serviceHandler)
    }

    /**
     * 当Activity不可见的时候移除当前handler在路由中的注册
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        AppRouter.getInstance().unregister(navigationHandler)
        AppRouter.getInstance().unregister(hostMessageHandler)
        AppRouter.getInstance().unregister(shareActionHandler)
        AppRouter.getInstance().unregister(serviceHandler)
    }
}
