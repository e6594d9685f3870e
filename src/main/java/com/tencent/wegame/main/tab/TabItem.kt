/*
 * One tab: the fragment class to show, its arguments, and the tab bar entry that holds title and
 * icon.
 */
package com.tencent.wegame.main.tab

import android.os.Bundle
import android.support.v4.app.Fragment

import com.tencent.gpframework.tabbar.TabBarView

import kotlin.reflect.KClass

class TabItem {
    var fragmentClass: KClass<out Fragment>? = null
    var arguments: Bundle? = null
    var tabItem: TabBarView.Tab? = null

}
