/*
 * Receives each tab list; isIconLoaded tells whether remote icons are applied yet.
 */
package com.tencent.wegame.main.tab

interface TabsCallback {
    fun onTabsReady(tabItems: List<TabItem>, isIconLoaded: Boolean)
}
