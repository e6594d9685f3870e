/*
 * Shows one mobile game ranking list inside GameMobileFragment's pager. It registers the item
 * factory for MobileGameData and gives a page name and exposure mode for reporting.
 */
package com.tencent.wegame.gamestore

import android.os.Bundle
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.report.PropertiesProvider
import lib.base.item.registry.EventBus

/**
 * 手游列表页面
 */
internal class GameMobileListFragment : DSListFragment(), PropertiesProvider {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getInstance().register(MobileGameData::class.java, MobileGameItemFactory)
    }


    /**
     * Does nothing until the list has an adapter, and then triggers the same refresh as a
     * pull-down.
     */
    fun computeAvailableHeight(){
        if (adapter != null){
            dispatchEvent("_evt_pull_down_to_refresh", true)
        }

    }

    override fun getPageName(): String {
        return "04007005"
    }

    override fun getPageType(): ExposureMode {
        return ExposureMode.EI_WITH_DURATION
    }
}
