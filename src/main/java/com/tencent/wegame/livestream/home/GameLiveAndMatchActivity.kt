/*
 * Opens a game's live and match page from a deep-link URI. It first fills in whichever of tab_id
 * and game_id is missing. It then builds a GameLiveAndMatchFragment whose arguments are the URI's
 * query parameters plus a fixed scheme host, and places that fragment in the content container.
 * The order matters because the fragment reads those arguments to decide its tabs, and any
 * TabDelegate fragment attached later is handed the rewritten URI.
 */
package com.tencent.wegame.livestream.home

import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import e.r.a0.log.AppLog
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.framework.common.tabs.TabDelegate
import com.tencent.wegame.livestream.LiveStreamIds
import com.tencent.wegame.livestream.LiveStreamLayoutIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.report.ExposureMode
import org.jetbrains.anko.bundleOf

class GameLiveAndMatchActivity : BaseActivity() {
    private val logger by lazy {
        AppLog.TaggedLogger("live", javaClass.simpleName)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Reads the current intent, so fragments attached after fixIntentParams see the rewritten
        // URI.
        intent?.data?.let { uri ->
            (fragment as? TabDelegate)?.handleUri(uri)
        }
    }

    override fun initContent() {
        super.initContent()

        // Must run before createContentFragment so that the fragment's arguments carry both ids.
        fixIntentParams()

        AppBaseUtils.initWindow(this)
        setContentView(LiveStreamLayoutIds.activity_game_live_and_match)

        replaceContentFragment(createContentFragment())
    }

    private fun fixIntentParams() {
        intent?.data?.let { uri ->

            val ori_tab_id = uri.getQueryParameter(Property.tab_id.name)
            var ori_game_id = uri.getQueryParameter(Property.game_id.name)

            val newUri: Uri? = when {
                // Example: tab_id=3_123 without a game_id appends game_id=123; a tab_id with no
                // underscore appends an empty game_id.
                ori_tab_id != null && ori_tab_id.isNotEmpty() && (ori_game_id == null || ori_game_id.isEmpty()) -> {
                    val gameId = ori_tab_id.split("_").getOrNull(1)
                    uri.buildUpon().appendQueryParameter(Property.game_id.name, gameId?:"").build()
                }
                // Example: game_id=123 without a tab_id appends tab_id=3_123; when both ids or
                // neither are present, the URI is left unchanged.
                ori_game_id != null && ori_game_id.isNotEmpty() && (ori_tab_id == null || ori_tab_id.isEmpty()) -> {
                    val tabId = "3_$ori_game_id"
                    uri.buildUpon().appendQueryParameter(Property.tab_id.name, tabId).build()
                }
                else -> null
            }

            newUri?.let {
                // Replaces the activity's intent with a copy that carries the new URI.
                intent = Intent(intent).setData(it)
            }
        }
    }

    private fun createContentFragment(): Fragment {
        val fragment = GameLiveAndMatchFragment()
        intent?.data?.let { uri ->

            uri.queryParameterNames?.map {
                it to uri.getQueryParameter(it)
            }?.toMap()?.let {
                val bundle = bundleOf(*(listOf(Property.scheme_host.name to "live_game_page_detail") + it.map { Pair<String, Any?>(it.key, it.value) }).toTypedArray())
                fragment.arguments = bundle

                // getTabs is called only after the arguments are set, because the fragment's lazy
                // game id is read from them; a URI path such as /live_page picks the starting tab,
                // and a path that matches no tab leaves tab_pos unset.
                val index = fragment.getTabs().indexOfFirst { it.key == intent?.data?.path }
                if (index >= 0) {
                    bundle.putInt(Property.tab_pos.name, index)
                }
            }
        }
        return fragment
    }

    private fun replaceContentFragment(fragment: Fragment) {
        logger.info("[replaceContentFragment] fragment=$fragment")
        try {
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved; any exception is printed and swallowed.
            supportFragmentManager.beginTransaction().replace(LiveStreamIds._fragment_container_, fragment).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getPageType(): ExposureMode = ExposureMode.NONE

    override fun getPageName(): String = ""
}
