/*
 * Fills in the React Native fragment's arguments from the hosting activity's link before the base
 * class's onCreate runs.
 */
package com.tencent.wegame.moment.community

import android.net.Uri
import android.os.Bundle
import com.tencent.framework_rn.WGRNFragment
import lib.common.react.config.ReactConfig
import org.json.JSONObject

/**
 * The React Native page of a game's shop and tools, in GameShopActivity (the moment_shop link): the
 * app's bundle with the GameSwitch entry, given the link's parameters (gameId, gameType, from, ...)
 * as a JSON object.
 */
class GameSwitchFragment : WGRNFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments that a caller has already set are kept; only a fragment created without them
        // gets the link-derived ones.
        if (arguments == null) {
            arguments = Bundle().apply {
                // When no current React config exists, bundleName is null and a null string is
                // stored.
                putString("bundle", ReactConfig.getCurrent()?.bundleName)
                putString("entry", ENTRY)
                putString("param", linkParams(activity?.intent?.data))
            }
        }
        // Runs only after the arguments are in place.
        super.onCreate(savedInstanceState)
    }

    private fun linkParams(link: Uri?): String {
        val params = JSONObject()
        // Each query parameter becomes a string field: ?gameId=12&from=home gives
        // {"gameId":"12","from":"home"}. A repeated name keeps its first value, and a null link
        // gives {}.
        link?.queryParameterNames?.forEach { params.put(it, link.getQueryParameter(it)) }
        return params.toString()
    }

    companion object {
        const val ENTRY = "GameSwitch"
    }
}
