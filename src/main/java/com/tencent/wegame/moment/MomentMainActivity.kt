package com.tencent.wegame.moment

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.tencent.framework_rn.WGEventDispatcher
import com.tencent.rn.container.event.EventDispatcher
import com.tencent.rn.mischneider.EventBridgeReceiver
import com.tencent.rn.mischneider.EventCallback
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.trace.TraceUtils
import com.tencent.wegame.player.VideoPlayerFactory

class MomentMainActivity : BaseActivity(), DefaultHardwareBackBtnHandler, EventBridgeReceiver {
    private lateinit var eventDispatcher: EventDispatcher

    /**
     * Forwards bridge events to the dispatcher created in initContent.
     */
    override fun onEvent(name: String, info: ReadableMap) {
        eventDispatcher.onEvent(name, info)
    }

    /**
     * The player is released and the slide-out animation set after super.finish(), so they run
     * only when this activity finishes and not on other teardown paths.
     */
    override fun finish() {
        super.finish()
        VideoPlayerFactory.instance.releaseCurrentPlayer()
        overridePendingTransition(0, R.anim.activity_slide_to_bottom)
    }

    override fun invokeDefaultOnBackPressed() {
        onBackPressed()
    }

    /**
     * The dispatcher is set only in initContent, so destroy can run before it exists; the
     * isInitialized check prevents an UninitializedPropertyAccessException there.
     */
    override fun onDestroy() {
        TraceUtils.onPageDestroy()
        // A failure while destroying the dispatcher is caught and logged so super.onDestroy()
        // still runs.
        try {
            if (::eventDispatcher.isInitialized) {
                eventDispatcher.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun initContent() {
        super.initContent()
        AppBaseUtils.initWindow(this)
        AppBaseUtils.setStatusBarLightMode(this, true)
        setContentView(R.layout.activity_moment_main)
        val fragment = MomentMainFragment()
        val fm = supportFragmentManager
        fm.beginTransaction()
                .add(R.id.moment_fragment, fragment)
                .commit()

        // Created after the content and fragment are set up; onEvent before this point would
        // throw because the lateinit is unset.
        eventDispatcher = WGEventDispatcher()
        eventDispatcher.setActivity(this)
        TraceUtils.onPageCreate()
    }

    override fun onEvent(name: String, info: ReadableMap, callback: EventCallback) {
        eventDispatcher.onEvent(name, info, callback)
    }
}
