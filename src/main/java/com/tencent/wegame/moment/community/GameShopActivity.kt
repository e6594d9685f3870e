/*
 * Hosts a GameSwitchFragment and forwards React Native bridge events to a WGEventDispatcher.
 * initContent sets the layout, adds the fragment, and only then creates the dispatcher. Because of
 * that order, onEvent and onDestroy depend on initContent having run, or the lateinit field
 * throws. Page reports use exposure with duration and are tagged with the gameId from the launch
 * URI.
 */
package com.tencent.wegame.moment.community

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.tencent.framework_rn.WGEventDispatcher
import com.tencent.rn.container.event.EventDispatcher
import com.tencent.rn.mischneider.EventBridgeReceiver
import com.tencent.rn.mischneider.EventCallback
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.moment.R
import com.tencent.wegame.report.ExposureMode
import java.util.Properties

class GameShopActivity : BaseActivity(), DefaultHardwareBackBtnHandler, EventBridgeReceiver {
    override fun getPageType(): ExposureMode {
        return ExposureMode.EI_WITH_DURATION
    }

    override fun getPageName(): String {
        return "small_tools_second_page"
    }

    override fun getReportProperties(): Properties {
        return Properties().apply {
                // intent.data is read without a null check, so launching this page without a data
                // URI fails here; a missing gameId query parameter is reported as an empty value.
                setProperty("gameId", intent.data.getQueryParameter("gameId") ?: "")
                setProperty("title", "game")
        }
    }

    override fun initContent() {
        super.initContent()

        // The layout must be set before the transaction, because the fragment is added into its
        // fragment_switch container.
        setContentView(R.layout.activity_game_switch)
        AppBaseUtils.initWindow(this)

        val fragment = GameSwitchFragment()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_switch, fragment)
            .commit()
        eventDispatcher = WGEventDispatcher()
        eventDispatcher.setActivity(this)
    }

    /**
     * React Native calls this when JavaScript does not handle the back press, so the activity's
     * normal back handling takes over.
     */
    override fun invokeDefaultOnBackPressed() {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dispatcher is released after the base class finishes its own teardown.
        eventDispatcher.destroy()
    }

    override fun onEvent(name: String, info: ReadableMap) {
        eventDispatcher.onEvent(name, info)
    }

    override fun onEvent(name: String, info: ReadableMap, callback: EventCallback) {
        eventDispatcher.onEvent(name, info, callback)
    }

    /**
     * Assigned in initContent; using it earlier throws an uninitialized-property error.
     */
    private lateinit var eventDispatcher: EventDispatcher
}
