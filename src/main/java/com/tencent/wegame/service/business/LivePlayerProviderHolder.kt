/*
 * LivePlayerProvider declares no members, so the page only keeps the provider and passes it on,
 * for example under "live_player_provider".
 */
package com.tencent.wegame.service.business

/**
 * A live list page that is handed the player provider by its container before its view is made.
 */
interface LivePlayerProviderHolder {
    fun setLivePlayerProvider(livePlayerProvider: LivePlayerProvider)
}
