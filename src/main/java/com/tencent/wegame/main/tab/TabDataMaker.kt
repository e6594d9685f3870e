/*
 * Builds the bottom tab bar's tab list from a server config and falls back to a built-in set.
 * fetchConfig sends the request with CachePolicy.CacheThenNetwork. On success, createTabs turns
 * each TabConf into a TabItem through createTab, which picks the fragment class by numeric type,
 * and dispatchTabs hands the list to the TabsCallback. For one config the callback can fire twice:
 * first with isIconLoaded false, then with true once loadTabIcons has every remote icon. tabConfs,
 * tabs and tabMap hold the last accepted config and are replaced together whenever it changes.
 */
package com.tencent.wegame.main.tab

import android.app.Activity
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.text.TextUtils

import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.BuildConfig
import com.tencent.wegame.appbundle.widget.AabStubFragment
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.WebViewFragment
import com.tencent.wegame.core.util.CollectionUtils
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.gamestore.GameContainerFragment

import com.google.gson.Gson
import e.r.a0.log.AppLog
import app.request.ResponseCallback
import app.request.NetworkRequestHelper
import app.request.policy.CachePolicy

import org.json.JSONObject

import java.io.Serializable

import kotlin.reflect.KClass
import com.tencent.wegame.core.CoreContext

/**
 * Holds the tab state for one tab bar; callback receives every tab list this class produces.
 */
class TabDataMaker(activity: Activity, private val callback: TabsCallback) {
    /**
     * Last config accepted from the server; it stays empty until the first non-empty response,
     * which is what onSuccess and onFailure test before falling back to defaultTabs.
     */
    val tabConfs: MutableList<TabConf> = mutableListOf()
    /**
     * Tabs built from tabConfs, or defaultTabs when none of the confs has a known type.
     */
    val tabs: MutableList<TabItem> = mutableListOf()
    /**
     * Maps each conf of the latest createTabs run to its tab, so icon callbacks can find the tab
     * by conf; cleared at the start of every createTabs.
     */
    val tabMap: MutableMap<TabConf, TabItem> = mutableMapOf()

    /**
     * Only starts the request; tabs are produced later from onSuccess or onFailure below, never
     * returned.
     */
    fun fetchConfig() {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.GAME_HELPER)
                .create(BottomTabConfService::class.java).query()
        NetworkRequestHelper.execute(call, CachePolicy.CacheThenNetwork, object : ResponseCallback<BottomTabConfResponse> {
            override fun onSuccess(call: retrofit2.Call<BottomTabConfResponse>, response: BottomTabConfResponse) {
                // A null or empty list counts as no config: the current tabs stay, and defaults
                // are sent only if nothing was accepted before.
                if (CollectionUtils.isNotEmpty(response.list)) {
                    val list = response.list
                    // Same-size lists are compared position by position with TabConf.equals; for
                    // example, three confs equal to the stored three return early, so neither the
                    // callback nor the log line runs. A size difference always counts as a change.
                    if (list != null && list.size == tabConfs.size) {
                        // skip the update when the received config equals the current one
                        var changed = false
                        var i = 0
                        for (tabConf in response.list!!) {
                            if (tabConf != tabConfs[i]) {
                                changed = true
                                break
                            }
                            i++
                        }
                        if (!changed) {
                            return
                        }
                    }
                    val newTabConfs = response.list!!
                    // The stored confs are replaced before tabs are built, so the check in
                    // loadTabIcons later finds newTabConfs equal to tabConfs.
                    tabConfs.clear()
                    tabConfs.addAll(response.list!!)
                    val newTabs = createTabs(newTabConfs)
                    tabs.clear()
                    // If no conf type maps to a fragment class, createTabs returns an empty list
                    // and the defaults are shown instead; dispatchTabs then loads icons only if
                    // the default count happens to equal the conf count.
                    tabs.addAll(if (CollectionUtils.isEmpty(newTabs)) defaultTabs else newTabs)
                    dispatchTabs(tabs, newTabConfs, true)
                } else if (tabConfs.isEmpty()) {
                    // defaultTabs is a getter, so each fallback builds fresh TabItems; isConfReady
                    // false means no icon loading.
                    dispatchTabs(defaultTabs, null, false)
                }

                logger.info("onResponse ${Gson().toJson(response)}")
            }

            override fun onFailure(call: retrofit2.Call<BottomTabConfResponse>, code: Int, msg: String, t: Throwable) {
                // A failed request leaves any accepted tabs in place; only a bar with no config
                // yet gets the defaults.
                if (tabConfs.isEmpty()) {
                    dispatchTabs(defaultTabs, null, false)
                }
                logger.info("onFailure $msg")
            }
        }, BottomTabConfResponse::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * Built anew on every read. The comma list fixes which tabs appear and in what order, and each
     * name is matched in the when below; a name with no branch yields null and is filtered out at
     * the end.
     */
    val defaultTabs: MutableList<TabItem>
        get() {
            val newTabs = mutableListOf<TabItem?>()
            val context = AppContext.getApplicationContext()
            "Post,Booster,Me".split(",").forEach {
                newTabs += when (it) {
                    "Post" -> createTab(103).apply {
                        tabItem?.setTitle(AppInfo.getString(R.string.post))
                        tabItem?.setIcon(ResourcesCompat.getDrawable(context.resources, R.drawable.main_tabbar_icon_post_sel, null))
                    }
                    "Recommend" -> createTab(101).apply {
                        arguments = Bundle()
                        arguments!!.putString("topic_id", "1")
                        arguments!!.putLong("game_id", 26L)
                        tabItem?.setTitle(AppInfo.getString(R.string.recommend))
                        tabItem?.setIcon(ResourcesCompat.getDrawable(context.resources, R.drawable.main_tabbar_icon_info_sel, null))
                    }
                    "Live" -> createTab(105).apply {
                        tabItem?.setTitle(AppInfo.getString(R.string.live))
                        tabItem?.setIcon(ResourcesCompat.getDrawable(context.resources, R.drawable.main_tabbar_icon1_sel, null))
                    }
                    "Game" -> createTab(106).apply {
                        tabItem?.setTitle(AppInfo.getString(R.string.game))
                        tabItem?.setIcon(ResourcesCompat.getDrawable(context.resources, R.drawable.main_tabbar_icon2_sel, null))
                    }
                    "Booster" -> createTab(100).apply {
                        val featureName = context.getString(R.string.feature_launcher)
                        // Same arguments that createTab already sets for type 100, rebuilt here.
                        arguments = AabStubFragment.createArguments(featureName, "com.tencent.bootuphelper.fragment.LauncherFragment", BuildConfig.isAabEnable, null)
                        tabItem?.setTitle(AppInfo.getString(R.string.boost))
                        tabItem?.setIcon(ResourcesCompat.getDrawable(context.resources, R.drawable.main_tabbar_icon_assist_sel, null))
                    }
                    "Wiki" -> createTab(104).apply {
                        arguments = WebViewFragment.buildArguments("https://tactics-guide.example/lol/teamfight_tactics/#/", true, true, true, true)
                        // The safe calls skip these extra keys if buildArguments returned null.
                        arguments?.putBoolean("showBack", true)
                        arguments?.putString("title", AppInfo.getString(R.string.wiki))
                        tabItem?.setTitle(AppInfo.getString(R.string.wiki))
                        tabItem?.setIcon(ResourcesCompat.getDrawable(context.resources, R.drawable.main_tabbar_icon_tft_selector, null))
                    }
                    "Me" -> createTab(102).apply {
                        tabItem?.setTitle(AppInfo.getString(R.string.me))
                        tabItem?.setIcon(ResourcesCompat.getDrawable(context.resources, R.drawable.main_tabbar_icon_me_sel, null))
                    }
                    else -> null
                }
            }
            return newTabs.filterNotNull().toMutableList()
        }

    fun getCallback(): TabsCallback {
        return callback
    }

    /**
     * Turns confs into tabs in config order and drops every conf whose type createTab does not
     * know; for example, confs of types 102, 999 and 103 give two tabs. It also rebuilds tabMap,
     * so only confs of the returned tabs are keys.
     */
    private fun createTabs(newTabConfs: List<TabConf>?): MutableList<TabItem> {
        tabMap.clear()
        val newTabs = arrayListOf<TabItem>()
        newTabConfs?.forEach {
            val tab = createTab(it.type)
            if (tab.fragmentClass != null) {
                // A non-empty param must be a JSON object string, since the JSONObject constructor
                // throws JSONException otherwise. Each top-level key is copied into arguments and
                // overwrites any preset key of the same name.
                if (!TextUtils.isEmpty(it.param)) {
                    if (tab.arguments == null) {
                        tab.arguments = Bundle()
                    }
                    val json = JSONObject(it.param)
                    val names = json.keys()
                    names.forEach {
                        val value = json.opt(it)
                        // Values are stored by their runtime type; a Boolean falls into the
                        // Serializable branch, and a value of none of the listed types is not
                        // copied.
                        when (value) {
                            is Int -> tab.arguments?.putInt(it, value)
                            is Long -> tab.arguments?.putLong(it, value)
                            is String -> tab.arguments?.putString(it, value)
                            is Double -> tab.arguments?.putDouble(it, value)
                            is Float -> tab.arguments?.putFloat(it, value)
                            is Serializable -> tab.arguments?.putSerializable(it, value)
                        }
                    }
                }
                // Keeps the raw param under tabParam; when arguments is still null (no param and a
                // type without preset arguments), nothing is stored.
                tab.arguments?.putString("tabParam", it.param)
                // A null name becomes the text "null" through string concatenation.
                tab.tabItem?.setTitle(it.name + "")
                newTabs.add(tab)
                tabMap[it] = tab
            }
        }
        return newTabs
    }

    /**
     * Maps a type code to its fragment class; an unmatched code leaves fragmentClass null, which
     * createTabs takes as unknown. Each result gets a new, empty TabBarView.Tab for the caller to
     * fill.
     */
    private fun createTab(type: Int): TabItem {
        val tabItem = TabItem()
        var fragmentClass: KClass<out Fragment>? = null
        when (type) {
            105 -> fragmentClass = liveFragmentClass
            106 -> fragmentClass = gameFragmentClass
            101 -> fragmentClass = topicFragmentClass
            103 -> fragmentClass = momentFragmentClass
            102 -> fragmentClass = userCenterFragmentClass
            // Type 100 is the only type that comes with preset arguments, built from a feature
            // name and a fragment class name.
            100 -> {
                fragmentClass = AabStubFragment::class
                val featureName = AppContext.getApplicationContext().getString(R.string.feature_launcher)
                tabItem.arguments = AabStubFragment.createArguments(featureName, "com.tencent.bootuphelper.fragment.LauncherFragment", BuildConfig.isAabEnable, null)
            }
            104 -> {
                fragmentClass = webFragmentClass
            }
        }

        tabItem.tabItem = TabBarView.Tab()
        tabItem.fragmentClass = fragmentClass
        return tabItem
    }

    /**
     * Starts one TabIconLoader per conf and tracks the confs still pending. The second
     * onTabsReady, with isIconLoaded true, fires only after every conf has reported an icon.
     */
    private fun loadTabIcons(newTabs: List<TabItem>, newTabConfs: List<TabConf>) {
        if (newTabConfs.isEmpty()) return

        // A copy, so the removals below leave newTabConfs untouched; equal duplicate confs are
        // removed one per callback.
        val tabConfSet = mutableListOf<TabConf>()
        tabConfSet.addAll(newTabConfs)
        newTabConfs.forEach {
            TabIconLoader(it, object : TabIconCallback {
                override fun onIconLoaded(tabConf: TabConf, drawable: StateListDrawable) {
                    // The lookup goes through tabMap, so an icon for a conf replaced by a newer
                    // config finds nothing. The callback fires only while these confs are current.
                    tabMap[tabConf]?.tabItem?.setIcon(drawable)
                    tabConfSet.remove(tabConf)
                    // This == compares list contents with TabConf.equals, so if a different config
                    // was accepted in the meantime, this batch never announces its tabs.
                    if (tabConfSet.isEmpty() && newTabConfs == tabConfs) {
                        getCallback().onTabsReady(newTabs, true)
                    }
                }
            }, 2).loadIcons()
        }
    }

    /**
     * Always announces newTabs once with isIconLoaded false, so the bar can show at once. Remote
     * icons are fetched only for a server config whose tab count equals its conf count; for
     * example, four confs with one unknown type give three tabs, and icon loading is skipped.
     */
    private fun dispatchTabs(newTabs: List<TabItem>, newTabConfs: List<TabConf>?, isConfReady: Boolean) {
        callback.onTabsReady(newTabs, false)
        if (isConfReady) {
            if (newTabConfs != null && newTabs.size == newTabConfs.size) {
                loadTabIcons(newTabs, newTabConfs)
            }
        }
    }

    companion object {
        /**
         * Shared by all instances; logs each response as JSON and each failure message.
         */
        val logger = AppLog.TaggedLogger("TabDataMaker", "TabDataMaker-")

        /**
         * createTab picks among these by type code: 101, 103, 105, 106 and 102, plus 104 for
         * webFragmentClass.
         */
        val topicFragmentClass = com.tencent.wegame.gametopic.home.GameTopicViewPagerFragment::class
        val momentFragmentClass = com.tencent.wegame.moment.MomentMainFragment::class
        val liveFragmentClass = com.tencent.wegame.livestream.home.LiveAndMatchFragment::class
        val gameFragmentClass = GameContainerFragment::class
        val meFragmentClass = null
        val userCenterFragmentClass = com.tencent.wegame.individual.UserCenterFragment::class
        private val webFragmentClass = com.tencent.wegame.core.TitleWebViewFragment::class
    }
}
